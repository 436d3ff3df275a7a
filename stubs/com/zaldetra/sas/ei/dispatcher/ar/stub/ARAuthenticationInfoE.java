/*
 * Part of the Remedy AR web-service stand-in: the authentication header of a request, the base
 * of each stub's AuthenticationInfoE.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

public class ARAuthenticationInfoE extends ARBean {

	public void setAuthenticationInfo(ARAuthenticationInfo value) {
		put("AuthenticationInfo", value);
	}

	public String userName() {
		ARAuthenticationInfo info = (ARAuthenticationInfo) get("AuthenticationInfo");
		return info == null ? null : info.getUserName();
	}
}
