/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

public class UserFactory {

	public static User newInstance(String name, String password) {
		return new User(name);
	}
}
