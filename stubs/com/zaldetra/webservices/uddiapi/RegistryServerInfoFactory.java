/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

import java.net.URL;

public class RegistryServerInfoFactory {

	public static RegistryServerInfo newInstance(URL security, URL inquiry, URL publish, URL subscription) {
		return new RegistryServerInfo(inquiry);
	}
}
