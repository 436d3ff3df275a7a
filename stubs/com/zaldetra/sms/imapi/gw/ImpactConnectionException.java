/*
 * Stand-in for the cell gateway's connection failure.
 */
package com.zaldetra.sms.imapi.gw;

public class ImpactConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImpactConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
