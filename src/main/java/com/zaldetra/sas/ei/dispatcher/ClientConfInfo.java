/*
 * Holds a retry count, a retry interval and the rfusername and rfSecureKey strings as plain
 * mutable fields with no validation; the strings stay null and the numbers zero until set.
 */
package com.zaldetra.sas.ei.dispatcher;

public class ClientConfInfo {

	private int retrycount;

	private long retryinterval;

	private String rfusername = null;

	private String rfSecureKey = null;

	public int getRetrycount() {
		return retrycount;
	}

	public void setRetrycount(int retrycount) {
		this.retrycount = retrycount;
	}

	public long getRetryinterval() {
		return retryinterval;
	}

	public void setRetryinterval(long retryinterval) {
		this.retryinterval = retryinterval;
	}

	public String getRfusername() {
		return rfusername;
	}

	public void setRfusername(String rfusername) {
		this.rfusername = rfusername;
	}

	public String getRfSecureKey() {
		return rfSecureKey;
	}

	public void setRfSecureKey(String rfSecureKey) {
		this.rfSecureKey = rfSecureKey;
	}
}
