/*
 * Base service that drops all its SubscriptionManager subscriptions once the platform's own
 * onDestroy has run.
 */
package com.mibelix.fakegps.base;

import android.app.Service;

import com.mibelix.fakegps.SubscriptionManager;

public abstract class BaseService extends Service {

    /**
     * A destroyed service stops receiving the bus events it subscribed to.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SubscriptionManager.unsubscribeAll(this);
    }
}
