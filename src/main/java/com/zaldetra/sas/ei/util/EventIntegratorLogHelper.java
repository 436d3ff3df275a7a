package com.zaldetra.sas.ei.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is used to log Error, Warn and Info
 * messages to log files
 * 
 * 
 */
public class EventIntegratorLogHelper
{
	
	private static final String EI_FRAMEWORK_RESOURCE_BUNDLE = "EIFrameworkLogMessages";
	/**
	 * Loaded once, when the class is initialised. It stays null if the bundle is missing, and then
	 * every keyed message logs as "Missing Resource Bundle".
	 */
	private static ResourceBundle rb = getBundle();
	private Log log;
	private static final String MISSING_RESOURCE_BUNDLE = "Missing Resource Bundle";
	private static final String MISSING_RESOURCE_STRING = "Missing Resource String";
	
	
	/**
	 * The constructor
	 * 
	 * @param className
	 */
	public EventIntegratorLogHelper(Class className)
	{
		log = LogFactory.getLog(className);
	}

	/**
	 * Method to log error messages without Throwable object
	 * 
	 * @param key
	 */
	public void logErr(String key)
	{
		logErr(key, null, null);
	}

	/**
	 * Method to log error messages with Throwable object
	 * 
	 * @param key
	 * @param ex
	 */
	public void logErr(String key, Throwable ex)
	{
		logErr(key, ex, null);
	}

	/**
	 * Method to log error messages along with message parameters
	 * 
	 * @param key
	 * @param params
	 */
	public void logErr(String key, Object[] params)
	{
		logErr(key, null, params);

	}

	/**
	 * Method to log error messages with Throwable object and message parameters
	 * 
	 * @param key
	 * @param ex
	 * @param params
	 */
	public void logErr(String key, Throwable ex, Object[] params)
	{
		// The key is always written before the text, so a line still names its key when lookup
		// fails, e.g. "E100 Missing Resource StringE100".
		String msg = getMessage(key, params);

		if (ex != null)
			log.error(key + " " + msg, ex);
		else
			log.error(key + " " + msg);

	}

	/**
	 * Method to log warn messages without Throwable object
	 * 
	 * @param key
	 */
	public void logWarn(String key)
	{
		logWarn(key, null, null);
	}

	/**
	 * Method to log warn messages with Throwable object
	 * 
	 * @param key
	 * @param ex
	 */
	public void logWarn(String key, Throwable ex)
	{
		logWarn(key, ex, null);
	}

	/**
	 * Method to log warn messages along with message parameters
	 * 
	 * @param key
	 * @param params
	 */
	public void logWarn(String key, Object[] params)
	{
		logWarn(key, null, params);

	}

	/**
	 * Method to log warn messages with Throwable object and message parameters
	 * 
	 * @param key
	 * @param ex
	 * @param params
	 */
	public void logWarn(String key, Throwable ex, Object[] params)
	{
		String msg = getMessage(key, params);

		if (ex != null)
			log.warn(key + " " + msg, ex);
		else
			log.warn(key + " " + msg);

	}

	/**
	 * Method to log info messages without Throwable object
	 * 
	 * @param key
	 */
	public void logInfo(String key)
	{
		logInfo(key, null, null);
	}

	/**
	 * Method to log info messages with Throwable object
	 * 
	 * @param key
	 * @param ex
	 */
	public void logInfo(String key, Throwable ex)
	{
		logInfo(key, ex, null);
	}

	/**
	 * Method to log info messages along with message parameters
	 * 
	 * @param key
	 * @param params
	 */
	public void logInfo(String key, Object[] params)
	{
		logInfo(key, null, params);

	}

	/**
	 * Method to log info messages with Throwable object and message parameters
	 * 
	 * @param key
	 * @param ex
	 * @param params
	 */
	public void logInfo(String key, Throwable ex, Object[] params)
	{
		String msg = getMessage(key, params);

		if (ex != null)
			log.info(key + " " + msg, ex);
		else
			log.info(key + " " + msg);

	}
	
	/**
	 * Method to log debug messages with Throwable object
	 *
	 * @param msg
	 * @param ex
	 */
	public void logDbg(String msg, Throwable ex)
	{		
		// Debug and trace take literal text; there is no bundle lookup.
		log.debug(msg, ex);
	}

	/**
	 * Method to log debug messages
	 *
	 * @param msg
	 */
	public void logDbg(String msg)
	{		
		log.debug(msg);
	}	

	/**
	 * Method to log trace messages with Throwable object
	 *
	 * @param msg
	 * @param ex
	 */
	public void logTrace(String msg, Throwable ex)
	{		
		log.trace(msg, ex);
	}

	/**
	 * Method to log trace messages
	 *
	 * @param msg
	 */
	public void logTrace(String msg)
	{		
		log.trace(msg);
	}	
	/**
	 * Method to return formatted string
	 * 
	 * @param key
	 * @param params
	 * @return
	 */
	private String getMessage(String key, Object[] params)
	{
		String formatedString = "";
		// With no bundle the key is not appended to the text; the callers still put the key at the
		// front of the line.
		if (rb != null)
		{
			try
			{
				formatedString = rb.getString(key);
			}
			catch (MissingResourceException ex)
			{
				// A missing key, a null key or a non-string value each give the constant with the
				// key attached directly, with no separator.
				return MISSING_RESOURCE_STRING + key;
			}
			catch (NullPointerException ex)
			{
				return MISSING_RESOURCE_STRING + key;
			}
			catch (ClassCastException ex)
			{
				return MISSING_RESOURCE_STRING + key;
			}
			if (null != formatedString)
			{
				// Without parameters the pattern is logged as stored, so MessageFormat quoting
				// such as '' is not collapsed.
				if (params != null && params.length > 0)
				{				
					MessageFormat fmt = new MessageFormat(formatedString);
					// Arguments reach MessageFormat as strings, so a typed placeholder such as
					// {0,number} throws IllegalArgumentException; plain {n} is expected.
					formatedString = fmt.format(getObjectsAsStrings(params));
				}
			}
			else
			{
				formatedString = MISSING_RESOURCE_STRING + key;
			}
		}
		else
		{
			formatedString = MISSING_RESOURCE_BUNDLE;
		}
		return formatedString;
	}

	/**
	 * Method to load resource bundle
	 * 
	 * @return
	 */
	private static ResourceBundle getBundle()
	{
		ResourceBundle rb = null;
		try
		{
			// Resolved for the default locale.
			rb = ResourceBundle.getBundle(EI_FRAMEWORK_RESOURCE_BUNDLE);
		}
		catch (MissingResourceException ex)
		{
			return null;
		}
		return rb;
	}

	

	/**
	 * Converts each non-null parameter to its string form in place
	 * 
	 * @param params
	 * @return
	 */
	private Object[] getObjectsAsStrings(Object[] params)
	{
		if (params != null)
		{

			for (int i = 0; i < params.length; i++)
			{
				if (params[i] != null)
				{
					// This writes into the caller's array. Null entries stay null and are
					// formatted as "null".
					params[i] = params[i].toString();
				}
			}
		}
		return params;

	}
	
	public static void main(String[] args) {
		EventIntegratorLogHelper eil = new	EventIntegratorLogHelper(EventIntegratorLogHelper.class);	
		
		
		eil.logDbg("Test");
		
	}
	

	/**
	 * Lets callers skip building a debug string when the level is off.
	 */
	public boolean isDebugEnabled(){
		
		return log.isDebugEnabled();
	}

	public boolean isTraceEnabled(){
		
		return log.isTraceEnabled();
	}
	
	public boolean isInfoEnabled(){
		
		return log.isInfoEnabled();
	}

	public boolean isErrorEnabled(){
		
		return log.isErrorEnabled();
	}
	
	public boolean isWarnEnabled(){
		
		return log.isWarnEnabled();
	}
}
