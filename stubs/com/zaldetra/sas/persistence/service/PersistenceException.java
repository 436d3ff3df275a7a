/*
 * Stand-in for the larger product's persistence failure.
 */
package com.zaldetra.sas.persistence.service;

public class PersistenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
