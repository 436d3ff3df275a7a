/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

public class Service {

	private final ServiceAccessPointArrayList accessPoints = new ServiceAccessPointArrayList();

	public ServiceAccessPointArrayList getAccessPoints() {
		return accessPoints;
	}
}
