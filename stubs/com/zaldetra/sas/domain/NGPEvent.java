/*
 * Stand-in for the larger product's NGP event: an Event that the staging files serialize.
 */
package com.zaldetra.sas.domain;

import java.util.Map;

public class NGPEvent extends Event {

	private static final long serialVersionUID = 1L;

	public NGPEvent() {
	}

	public NGPEvent(String className, Map<String, ?> attributes) {
		super(null, className, attributes);
	}

	public NGPEvent(String cellName, String className, Map<String, ?> attributes) {
		super(cellName, className, attributes);
	}

	/** A copy of the given event: class, cell, enum, root class and slots. */
	public NGPEvent(NGPEvent other) {
		super(other.getCellName(), other.getClassName(), other.getAttributes());
		setEnum(other.getEnum());
		setRootClass(other.getRootClass());
	}
}
