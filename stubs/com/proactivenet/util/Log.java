/*
 * Stand-in for the larger product's server log; no job reaches it. Errors go to standard error.
 */
package com.proactivenet.util;

public class Log {

	private final String name;

	private Log(String name) {
		this.name = name;
	}

	public static Log getLogInstance(String name, boolean append) {
		return new Log(name);
	}

	public static void logErr(String component, String messageId, Exception e) {
		System.err.println(component + " " + messageId + ": " + e);
	}
}
