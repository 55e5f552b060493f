/* Stand-in for the host app's carrier free-flow (data plan) service: never on, so mobile data counts as paid traffic. */
package com.zaltatro.common.business.unicom;

public class UnicomFreeFlow {

    public static boolean isFreeFlowOn(boolean check) {
        return false;
    }
}
