/*
 * Stand-in for the larger product's cell event domain class: a class name, the cell it came
 * from, and its slots.
 */
package com.zaldetra.sas.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cellName;
	private String className;
	private Object enumValue;
	private String rootClass;
	private Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public Event() {
	}

	public Event(String cellName, String className, Map<String, ?> attributes) {
		this.cellName = cellName;
		this.className = className;
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	public String getCellName() {
		return cellName;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Object getEnum() {
		return enumValue;
	}

	public void setEnum(Object enumValue) {
		this.enumValue = enumValue;
	}

	public String getRootClass() {
		return rootClass;
	}

	public void setRootClass(String rootClass) {
		this.rootClass = rootClass;
	}

	/** The event's id in the cell: its mc_ueid slot. */
	public String getEventID() {
		return getAttributeStringValue("mc_ueid");
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = new LinkedHashMap<String, Object>();
		if (attributes != null) {
			this.attributes.putAll(attributes);
		}
	}

	public String getAttributeStringValue(String name) {
		Object value = attributes.get(name);
		return value == null ? null : value.toString();
	}

	public String[] getAttributeNames() {
		return attributes.keySet().toArray(new String[0]);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public void setAttribute(String name, int value) {
		attributes.put(name, Integer.valueOf(value));
	}

	public String toString() {
		return className + attributes;
	}
}
