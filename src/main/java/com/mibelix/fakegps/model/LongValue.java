/*
 * Holds one long, set at construction and returned by getMillis.
 */
package com.mibelix.fakegps.model;

public class LongValue {

	private long millis;

	public LongValue(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
