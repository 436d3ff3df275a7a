/*
 * Stand-in for the larger product's credential properties file; no job reaches it.
 */
package com.zaldetra.sms.util.prop;

import java.util.Properties;

public class ModifiableProperties extends Properties {

	private static final long serialVersionUID = 1L;

	private String[] encryptedKeys = new String[0];

	public void setEncryptedKeys(String[] encryptedKeys) {
		this.encryptedKeys = encryptedKeys;
	}
}
