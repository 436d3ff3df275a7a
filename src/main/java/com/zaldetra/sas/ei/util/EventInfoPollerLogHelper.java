package com.zaldetra.sas.ei.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps a commons-logging Log. Error, warn and info take bundle keys, while debug and trace take
 * raw text.
 */
public class EventInfoPollerLogHelper {
	private static final String EI_FRAMEWORK_RESOURCE_BUNDLE = "EIPollerLogMessages";
	/**
	 * Loaded once, when the class loads. It is null if the bundle is not on the class path, and
	 * then every keyed message reads "Missing Resource Bundle".
	 */
	private static ResourceBundle rb = getBundle(); //get the resource bundle (properties file )
	private Log log;
	private static final String MISSING_RESOURCE_BUNDLE = "Missing Resource Bundle";
	private static final String MISSING_RESOURCE_STRING = "Missing Resource String";

	/*
	 * Creates a EILog custom helper class that wraps the commons Log Helper
	 * class
	 */
	public EventInfoPollerLogHelper(Class clazz) {
		this.log = LogFactory.getLog(clazz);
	}

	/*
	 * Convenience method to log an error with no arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logErr(String messageKey) {
		logErr(messageKey, null, null);
	}

	/*
	 * Convenience method to log an error with an exception, no arguments
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logErr(String messageKey, Throwable throwable) {
		logErr(messageKey, throwable, null);
	}

	/*
	 * Convenience method to log an error with arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logErr(String messageKey, Object[] args) {
		logErr(messageKey, null, args);
	}

	/*
	 * Logs an error with optional exception and arguments
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logErr(String messageKey, Throwable throwable, Object[] args) {
		// Written as the key, a space, then the text, so the key still appears even when the text
		// is missing.
		String errorMessage = getMessage(messageKey, args);
		if (throwable != null) {
			log.error(messageKey + " " + errorMessage, throwable);
		} else {
			log.error(messageKey + " " + errorMessage);
		}

	}

	/*
	 * Convenience method to log an warn with no arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logWarn(String messageKey) {
		logWarn(messageKey, null, null);
	}

	/*
	 * Convenience method to log an warn with an exception, no arguments
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logWarn(String messageKey, Throwable throwable) {
		logWarn(messageKey, throwable, null);
	}

	/*
	 * Convenience method to log an warn with arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logWarn(String messageKey, Object[] args) {
		logWarn(messageKey, null, args);
	}

	/*
	 * Logs a warning with optional exception and arguments
	 * 
	 * @param String messageKey : the key to the properties file
	 * 
	 * @param args An array object arguments that will be used to substitute
	 * replacement variables in the log message
	 */
	public void logWarn(String messageKey, Throwable throwable, Object[] args) {
		String message = getMessage(messageKey, args);
		if (throwable != null) {
			log.warn(messageKey + " " + message, throwable);
		} else {
			log.warn(messageKey + " " + message);
		}

	}

	/*
	 * Convenience method to log an info with no arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logInfo(String messageKey) {
		logInfo(messageKey, null, null);
	}

	/*
	 * Convenience method to log an info with an exception, no arguments
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logInfo(String messageKey, Throwable throwable) {
		logInfo(messageKey, throwable, null);
	}

	/*
	 * Convenience method to log an info with arguments, no exception
	 * 
	 * @param String messageKey : the key to the message in the properties file
	 */
	public void logInfo(String messageKey, Object[] args) {
		logInfo(messageKey, null, args);
	}

	/*
	 * Logs an info message with optional exception and arguments
	 * 
	 * @param String messageKey : the key to the properties file
	 * 
	 * @param args An array object arguments that will be used to substitute
	 * replacement variables in the log message
	 */
	public void logInfo(String messageKey, Throwable throwable, Object[] args) {
		String message = getMessage(messageKey, args);
		if (throwable != null) {
			log.info(messageKey + " " + message, throwable);
		} else {
			log.info(messageKey + " " + message);
		}
	}

	/*
	 * Convenience method to log a debug message.
	 * 
	 * @param String debugMsg : the raw message to log to the log file
	 */
	public void logDbg(String debugMsg, Throwable throwable) {
		log.debug(debugMsg, throwable);
	}

	/*
	 * Convenience method to log a debug message.
	 * 
	 * @param String debugMsg : the raw message to log to the log file
	 */
	public void logDbg(String debugMsg) {
		log.debug(debugMsg);
	}

	/*
	 * Convenience method to log a trace message.
	 * 
	 * @param String traceMsg : the raw message to log to the log file
	 */
	public void logTrace(String traceMsg, Throwable throwable) {
		log.trace(traceMsg, throwable);
	}

	/*
	 * Convenience method to log a trace message.
	 * 
	 * @param String traceMsg : the raw message to log to the log file
	 */
	public void logTrace(String traceMsg) {
		log.trace(traceMsg);
	}

	/*
	 * This method is private to this class and is only used to look up the
	 * error message based on the message key passed in. It also formats
	 * replacement arguments if they are passed in.
	 * 
	 * @param String messageKey : the key to the properties file
	 * 
	 * @param args An array object arguments that will be used to substitute
	 * replacement variables in the log message
	 */
	private String getMessage(String messageKey, Object args[]) {
		String message = "";
		if (rb != null) {
			try {
				message = rb.getString(messageKey);
			} catch (MissingResourceException mre) {
				return MISSING_RESOURCE_STRING + messageKey;
			} catch (NullPointerException npe) {
				return MISSING_RESOURCE_STRING + messageKey;
			} catch (ClassCastException cce) {
				return MISSING_RESOURCE_STRING + messageKey;
			}

			if (message != null) {
				if (args != null && args.length > 0) {
					MessageFormat formatter = new MessageFormat(message);
					// Arguments become strings first, so MessageFormat does no locale formatting:
					// 1234 prints as "1234", not "1,234".
					message = formatter.format(getObjectsAsStrings(args));
				}
			} else {
				message = MISSING_RESOURCE_STRING + messageKey;
			}
		} else {
			message = MISSING_RESOURCE_BUNDLE;
		}
		return message;
	}

	/*
	 * This method fetches the ResourceBundle from EIPollerLogMessages.properties
	 */
	private static ResourceBundle getBundle() {
		ResourceBundle bundle = null;
		try {
			// Looks up EIPollerLogMessages by base name on the class path. A
			// MissingResourceException becomes null.
			bundle = ResourceBundle.getBundle(EI_FRAMEWORK_RESOURCE_BUNDLE);
		} catch (MissingResourceException e) {
			bundle = null;
		}
		return bundle;
	}

	/**
	 * Converts the caller's array in place. Null elements stay null and print as "null".
	 */
	private Object[] getObjectsAsStrings(Object[] args) {
		if (args != null) {
			for (int count = 0; count < args.length; count++) {
				if (args[count] != null) {
					args[count] = (args[count]).toString();
				}
			}
		}
		return args;
	}

	/**
	 * Manual check. The output depends on how commons-logging is configured.
	 */
	public static void main(String[] args) {
		EventInfoPollerLogHelper ccLogger = new EventInfoPollerLogHelper(
				EventInfoPollerLogHelper.class);
		ccLogger.logDbg("Test");
	}

	/**
	 * Lets callers skip building debug strings when debug is off.
	 */
	public boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public boolean isTraceEnabled() {
		return log.isTraceEnabled();
	}

	public boolean isInfoEnabled() {
		return log.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return log.isErrorEnabled();
	}

	public boolean isWarnEnabled() {
		return log.isWarnEnabled();
	}

}
