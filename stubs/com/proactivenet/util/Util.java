/*
 * Stand-in for the larger product's installation helper: the home comes from
 * BMC_PROACTIVENET_HOME.
 */
package com.proactivenet.util;

public class Util {

	private static final Util INSTANCE = new Util();

	public static Util getInstance() {
		return INSTANCE;
	}

	public static String getPronetHome() {
		return System.getenv("BMC_PROACTIVENET_HOME");
	}
}
