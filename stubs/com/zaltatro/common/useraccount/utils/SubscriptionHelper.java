/* Stand-in for the host app's Rx helper: ends the given subscriptions that are still running. */
package com.zaltatro.common.useraccount.utils;

import rx.Subscription;

public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    public static void unsubscribe(Subscription[] subscriptions) {
        for (Subscription s : subscriptions) {
            if (s != null && !s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
