/* Stand-in for the host's holder of app-wide Rx subscriptions. */
package com.zaltatro.shortvideo.rx.manager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager {
    private static final SubscriptionManager INSTANCE = new SubscriptionManager();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static SubscriptionManager getInstance() {
        return INSTANCE;
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
