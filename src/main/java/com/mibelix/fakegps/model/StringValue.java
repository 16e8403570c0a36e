/*
 * Holds one string, set at construction and returned by getValue.
 */
package com.mibelix.fakegps.model;

public class StringValue {

	private String value;

	public StringValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
