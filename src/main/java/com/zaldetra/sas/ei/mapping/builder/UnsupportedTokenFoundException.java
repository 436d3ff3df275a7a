/*
 * Unchecked exception raised when a builder meets a token it cannot accept, such as a missing "("
 * after ToLower or ToUpper; its four constructors pass straight through to RuntimeException.
 */
package com.zaldetra.sas.ei.mapping.builder;

public class UnsupportedTokenFoundException extends RuntimeException {

	private static final long serialVersionUID = -160159676162522582L;

	public UnsupportedTokenFoundException() {
		super();
	}

	public UnsupportedTokenFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedTokenFoundException(String message) {
		super(message);
	}

	public UnsupportedTokenFoundException(Throwable cause) {
		super(cause);
	}

}
