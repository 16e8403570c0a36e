/*
 * Groups Rx subscriptions by Context in a static, synchronized map so that all of a context's
 * subscriptions can be cancelled at once. addSubscription creates the list for a context on first
 * use and skips duplicates. unsubscribeAll cancels every subscription that is still active and
 * then drops the context's entry.
 */
package com.mibelix.fakegps;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * 按 Context 管理 Rx 订阅
 *
 */
public final class SubscriptionManager {

    /**
     * HashMap keys are strong references, so each context stays reachable until unsubscribeAll is
     * called for it.
     */
    private static Map<Context, List<Subscription>> subscriptionsByContext;

    static {
        subscriptionsByContext = new HashMap<>();
    }

    public static synchronized Subscription addSubscription(Context context, Subscription subscription) {
        List<Subscription> subscriptions = subscriptionsByContext.get(context);
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
            subscriptionsByContext.put(context, subscriptions);
        }
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
        // Returned unchanged so that callers can wrap a subscribe call inline.
        return subscription;
    }

    public static synchronized void unsubscribeAll(Context context) {
        List<Subscription> subscriptions = subscriptionsByContext.get(context);
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
            // Removed afterwards so the context is not kept, a repeat call does nothing and later
            // adds start from an empty list.
            subscriptionsByContext.remove(context);
        }
    }


}
