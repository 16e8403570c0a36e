/*
 * Extends MessageSink without adding any methods of its own.
 */
package com.mibelix.fakegps.messaging;

public interface MessageTarget extends MessageSink{
}
