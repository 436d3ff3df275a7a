/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

import java.net.URL;

public class ServiceAccessPoint {

	private final URL accessPointUrl;

	public ServiceAccessPoint(URL accessPointUrl) {
		this.accessPointUrl = accessPointUrl;
	}

	public URL getAccessPointUrl() {
		return accessPointUrl;
	}
}
