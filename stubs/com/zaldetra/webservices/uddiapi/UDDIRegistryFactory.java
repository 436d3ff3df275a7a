/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

public class UDDIRegistryFactory {

	public static UDDIRegistry newInstance(RegistryServerInfo info) {
		return new UDDIRegistry(info);
	}
}
