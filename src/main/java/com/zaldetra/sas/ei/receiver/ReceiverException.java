/*
 * Checked exception for receiver failures that can carry an optional ErrorCode alongside the usual
 * message and cause.
 */
package com.zaldetra.sas.ei.receiver;

/**
 *
 * ReceiverException class is the main exception object to propagate error from
 * a driver.
 *
 */
public class ReceiverException extends Exception {

	public enum ErrorCode{
		INCIDENT_SERVER_DOWN, ERROR_IN_FETCHING_DATA,NO_RECEIVER_IS_CONFIGURED,RECEIVER_NOT_FOUND,ERROR_IN_CREATING_RECEIVER
	}
	/**
	 * Stays null when built through the message-only, message-and-cause or cause-only
	 * constructors, so getErrCode can return null.
	 */
	private ErrorCode _errorCode = null;
	private static final long serialVersionUID = -4293051699705483242L;

	public ReceiverException(final String message) {
		super(message);
	}

	public ReceiverException(final String message, final Exception cause) {
		super(message, cause);
	}

	public ReceiverException(final ErrorCode errCode) {
		super(errCode.toString());
		this._errorCode = errCode;
	}
	
	public ReceiverException(final ErrorCode errCode,Throwable cause) {
		super(errCode.toString(),cause);
		this._errorCode = errCode;
	}

	public ReceiverException(final ErrorCode errCode,final String msg,Throwable cause) {
		// The code name and msg are joined with no separator, so RECEIVER_NOT_FOUND plus
		// "InstantiationException x" gives "RECEIVER_NOT_FOUNDInstantiationException x".
		super((errCode.toString() + msg),cause);
		this._errorCode = errCode;
	}
	
	public ErrorCode getErrCode() {
		return this._errorCode;
	}

	public ReceiverException(final Throwable cause) {
		super(cause);
	}
}
