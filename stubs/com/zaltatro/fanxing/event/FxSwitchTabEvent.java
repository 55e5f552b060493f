/* Stand-in for the host app's event: switch the main page to a tab. */
package com.zaltatro.fanxing.event;

public class FxSwitchTabEvent {
    public final String tab;

    public FxSwitchTabEvent(String tab) {
        this.tab = tab;
    }
}
