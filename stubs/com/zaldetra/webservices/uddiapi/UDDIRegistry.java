/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

public class UDDIRegistry {

	final RegistryServerInfo info;

	UDDIRegistry(RegistryServerInfo info) {
		this.info = info;
	}

	/** No registry is reachable here: no service is ever found. */
	public ServiceArrayList findServices(User user, String business, String application, String service,
			String version) {
		return new ServiceArrayList();
	}
}
