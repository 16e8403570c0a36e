/*
 * Extends MessageSink without adding methods; BaseToolbarLoadViewActivity implements it.
 */
package com.mibelix.fakegps.messaging;

public interface MessageReceiver extends MessageSink {
}
