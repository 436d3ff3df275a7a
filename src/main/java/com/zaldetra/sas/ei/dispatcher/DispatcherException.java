package com.zaldetra.sas.ei.dispatcher;

/**
 * DispatcherException extends the class Exception and is used as custom
 * Exception class. It defines ENUM for different types of error code.
 * 
 *
 */
public class DispatcherException extends Exception {

	/**
	 * ENUM type for different types of Dispatcher Exception
	 */
	public enum ErrorCode {
		INCIDENT_SERVER_DOWN, ERROR_IN_FETCHING_DATA, NO_DISPATCHER_IS_CONFIGURED, DISPATCHER_NOT_FOUND, ERROR_IN_CREATING_DISPATCHER
	}

	/**
	 * This stays null for exceptions built from a message, a cause, or a Throwable only. Only the
	 * ErrorCode constructors set it.
	 */
	private ErrorCode _errorCode = null;

	private static final long serialVersionUID = -4293051699705483241L;

	/**
	 * Exception custom constructor
	 * 
	 * @param message
	 */
	public DispatcherException(String message) {
		super(message);
	}

	/**
	 * Exception custom constructor
	 * 
	 * @param message
	 * @param cause
	 */
	public DispatcherException(String message, Exception cause) {
		super(message, cause);
	}

	/**
	 * Constructor for custom Exception class
	 * 
	 * @param code
	 *            ENUM ErrorCode
	 */
	public DispatcherException(ErrorCode code) {
		// A null code throws NullPointerException here.
		super(code.toString());
		_errorCode = code;
	}

	/***
	 * Constructor for custom Exception class
	 * 
	 * @param code
	 *            ENUM ErrorCode
	 * @param cause
	 */
	public DispatcherException(ErrorCode code, Throwable cause) {
		super(code.toString(), cause);
		_errorCode = code;

	}

	/**
	 * Constructor for custom Exception class
	 * 
	 * @param code
	 * @param detail
	 * @param cause
	 */
	public DispatcherException(ErrorCode code, String detail, Throwable cause) {
		// detail is appended with no separator. For example, DISPATCHER_NOT_FOUND plus
		// "ClassNotFoundException a.B" gives "DISPATCHER_NOT_FOUNDClassNotFoundException a.B".
		super(code.toString() + detail, cause);
		_errorCode = code;

	}

	public ErrorCode getErrCode() {
		return _errorCode;
	}

	public DispatcherException(Throwable cause) {
		super(cause);

	}

}
