/*
 * Part of the Remedy AR web-service stand-in: the AR user name and password of a request, the
 * base of each stub's AuthenticationInfo.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

public class ARAuthenticationInfo extends ARBean {

	public void setUserName(String value) {
		put("UserName", value);
	}

	public void setPassword(String value) {
		put("Password", value);
	}

	public String getUserName() {
		return str("UserName");
	}
}
