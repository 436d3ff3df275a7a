/*
 * Part of the Remedy AR web-service stand-in: the base of its request and response beans. A
 * bean keeps its fields by name and writes them as child elements of an OMElement.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;

public abstract class ARBean {

	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void put(String name, Object value) {
		fields.put(name, value);
	}

	public Object get(String name) {
		return fields.get(name);
	}

	public String str(String name) {
		Object value = fields.get(name);
		return value == null ? null : text(value);
	}

	/** The fields set on this bean, by name, in the order they were set. */
	public Map<String, Object> fields() {
		return fields;
	}

	public OMElement getOMElement(QName qName, OMFactory factory) {
		OMElement element = factory.createOMElement(qName);
		for (Map.Entry<String, Object> field : fields.entrySet()) {
			if (field.getValue() instanceof ARBean) {
				element.addChild(((ARBean) field.getValue()).getOMElement(
						new QName(qName.getNamespaceURI(), field.getKey()), factory));
			} else if (field.getValue() != null) {
				OMElement child = factory.createOMElement(new QName(qName.getNamespaceURI(), field.getKey()));
				child.setText(text(field.getValue()));
				element.addChild(child);
			}
		}
		return element;
	}

	static String text(Object value) {
		if (value instanceof Calendar) {
			return ((Calendar) value).toInstant().toString();
		}
		if (value instanceof ARValue) {
			return ((ARValue) value).getValue();
		}
		return String.valueOf(value);
	}

	public String toString() {
		return getClass().getSimpleName() + fields;
	}
}
