/* Stand-in for the host app's message-center badge helper: there is no message center here. */
package com.zaltatro.common.msgcenter.helper;

public class MsgCenterHelper {
    public void update() {
    }
}
