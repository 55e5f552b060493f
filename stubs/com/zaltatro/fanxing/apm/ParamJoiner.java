/* Stand-in for the host app's statistics parameter helper: joins values with commas. */
package com.zaltatro.fanxing.apm;

public class ParamJoiner {

    public static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }
}
