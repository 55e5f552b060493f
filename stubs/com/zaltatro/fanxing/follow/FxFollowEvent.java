/* Stand-in for the host app's follow change event (EventBus): followState 1 followed, 0 not. */
package com.zaltatro.fanxing.follow;

public class FxFollowEvent {
    public final long userId;
    public final int followState;

    public FxFollowEvent(long userId, int followState) {
        this.userId = userId;
        this.followState = followState;
    }
}
