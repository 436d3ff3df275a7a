/*
 * Keeps one shared logger that, when first created, sets up log4j from ei.log4j.properties in the
 * conf directory under the EIInstallPath environment variable. It then sends each message to a
 * Commons Logging log named after this class. Callers get it through getInstance, because the
 * private constructor is where the configuration is loaded. If loading fails, the error is printed
 * to standard output and logging goes on with whatever log4j configuration is already in place.
 * Each log method puts the context string and " - " in front of the message.
 */
package com.zaldetra.sas.ei.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

/**
 * Custom EI Logger class. It uses Commons Logger to do the log operations. The
 * log4J properties are loaded in Singleton's constructor.
 * 
 * 
 */
public class EILogger {
	/**
	 * volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile EILogger loggerInstance = null;
	private Log _logger;
	/**
	 * Example: info("Poller", "started") logs "Poller - started".
	 */
	private static String delimiter = " - ";
	private static String eiConf = null;

	public static EILogger getInstance() {
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each creating an instance.
		if (null == loggerInstance) {
			synchronized (EILogger.class) {
				if (null == loggerInstance) {
					loggerInstance = new EILogger();
				}
			}
		}
		return loggerInstance;
	}	

	private EILogger() {		
		_logger = LogFactory.getLog(EILogger.class);
		try {
			eiConf = System.getenv("EIInstallPath") + File.separator + "conf";
			loadProperty(eiConf);		

		} catch (Exception e) {

			// On any load failure the logger keeps log4j's current configuration.
			System.out.println("Could not load the log4j property file "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	private void loadProperty(String location) throws Exception {
		InputStream in = null;
		try {

			// A null or blank location is rejected with a plain Exception before any file is
			// opened.
			if (null != location && location.trim().length() != 0) {
				Properties prop = new Properties();
				String fileName = location + File.separator
						+ "ei.log4j.properties";
				in = new FileInputStream(fileName);
				prop.load(in);
				// Applies the properties to log4j's global configuration, so every log4j logger in
				// the process is affected.
				PropertyConfigurator.configure(prop);
			} else
				throw new Exception("Invalid property location : " + location);
		} catch (IOException e) {
			System.out.println("EILogger::loadProperty::IOException:: "
					+ e.getMessage());
			// Rethrows as a plain Exception so the constructor's catch handles it, which prints
			// the message a second time.
			throw new Exception("IOException : " + e.getMessage());
		} finally {
			// Closes the stream whether or not loading succeeded; a failure to close is only
			// printed.
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					System.out.println("In finally :" + e.getMessage());
				}
			}
		}
	}

	public void warn(String context, String message) {
		_logger.warn(context + delimiter + message);
	}

	public void info(String context, String message) {
		_logger.info(context + delimiter + message);
	}

	public void error(String context, String message) {
		_logger.error(context + delimiter + message);
	}
	
	public void error(String context, String message, Exception e) {
		// Passes the exception on, so its stack trace is logged with the message.
		_logger.error(context + delimiter + message, e);
	}

	public void debug(String context, String message) {
		_logger.debug(context + delimiter + message);
	}

	public void trace(String context, String message) {
		_logger.trace(context + delimiter + message);
	}

	public void fatal(String context, String message) {
		_logger.fatal(context + delimiter + message);
	}

	/**
	 * Lets callers skip building message strings when the level is off.
	 */
	public boolean isDebugEnabled() {
		return _logger.isDebugEnabled();
	}

	public boolean isTraceEnabled() {
		return _logger.isTraceEnabled();
	}

	public boolean isInfoEnabled() {
		return _logger.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return _logger.isErrorEnabled();
	}

	public boolean isFatalEnabled() {
		return _logger.isFatalEnabled();
	}

	public boolean isWarnEnabled() {
		return _logger.isWarnEnabled();
	}	
}
