/*
 * Stand-in for the larger product's cell-service failure.
 */
package com.zaldetra.sas.ngp.im;

public class DataNotAvailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataNotAvailableException(String message) {
		super(message);
	}
}
