/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

import java.util.ArrayList;

public class ServiceAccessPointArrayList extends ArrayList<ServiceAccessPoint> {

	private static final long serialVersionUID = 1L;
}
