/*
 * Part of the Remedy AR web-service stand-in: the base of its enumerated field values.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

public abstract class ARValue {

	private final String value;

	protected ARValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value;
	}

	/**
	 * @return the one of the given values whose text is value
	 * @throws IllegalArgumentException when none is
	 */
	@SafeVarargs
	protected static <T extends ARValue> T fromValue(String value, T... values) {
		for (T candidate : values) {
			if (candidate.getValue().equals(value)) {
				return candidate;
			}
		}
		throw new IllegalArgumentException("Not a valid value: " + value);
	}
}
