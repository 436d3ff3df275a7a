/*
 * Plain stand-in for the UDDI registry client API; no job reaches the registry.
 */
package com.zaldetra.webservices.uddiapi;

import java.net.URL;

public class RegistryServerInfo {

	final URL inquiry;

	RegistryServerInfo(URL inquiry) {
		this.inquiry = inquiry;
	}
}
