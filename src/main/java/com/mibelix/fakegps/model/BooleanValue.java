/*
 * Holds one boolean flag, set at construction and read through isEnabled.
 */
package com.mibelix.fakegps.model;

public class BooleanValue {

	boolean enabled;

	public BooleanValue(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
