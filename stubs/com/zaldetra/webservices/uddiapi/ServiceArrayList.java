/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

import java.util.ArrayList;

public class ServiceArrayList extends ArrayList<Service> {

	private static final long serialVersionUID = 1L;
}
