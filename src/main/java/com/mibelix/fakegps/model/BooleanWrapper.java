/*
 * Holds one private boolean flag, set at construction and read through isEnabled.
 */
package com.mibelix.fakegps.model;

public class BooleanWrapper {

	private boolean enabled;

	public BooleanWrapper(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
