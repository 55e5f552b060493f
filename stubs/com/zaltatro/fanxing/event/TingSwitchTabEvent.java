/* Stand-in for the host app's event asking its main page to switch to a tab. */
package com.zaltatro.fanxing.event;

public class TingSwitchTabEvent {
    public final int tab;

    public TingSwitchTabEvent(int tab) {
        this.tab = tab;
    }
}
