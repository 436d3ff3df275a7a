/*
 * Stand-in for the larger product's cell data object: a data class and its slots.
 */
package com.zaldetra.sas.domain;

import java.util.Map;

public class NGPData extends Event {

	private static final long serialVersionUID = 1L;

	public NGPData(String cellName, String className, Map<String, ?> attributes) {
		super(cellName, className, attributes);
	}
}
