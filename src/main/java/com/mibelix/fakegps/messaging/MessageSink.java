/*
 * Contract for objects that can show a message given a string resource id.
 */
package com.mibelix.fakegps.messaging;

import android.support.annotation.StringRes;

public interface MessageSink {
    public void showMessage(@StringRes int messageRes);
}
