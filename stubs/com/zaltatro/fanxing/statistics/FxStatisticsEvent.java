/* Stand-in for the host app's statistics event names. */
package com.zaltatro.fanxing.statistics;

public class FxStatisticsEvent {
    public static final String SHOW_LOGIN_DIALOG = "fx_show_login_dialog";
}
