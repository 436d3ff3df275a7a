/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

public class User {

	final String name;

	User(String name) {
		this.name = name;
	}
}
