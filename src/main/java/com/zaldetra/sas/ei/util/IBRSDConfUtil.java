/*
 * Fills one shared static Properties from two files: IBRSD.conf in the conf directory that
 * EnvVariable resolves from the given home, then intelligentticketing.properties under the
 * environment-defined home's integrations/EventIntegrator directory. getProperty returns null
 * until loadIBRSDConf has run. A missing conf directory, a missing file or a read failure is
 * logged and thrown as InitializationException.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.ei.mapping.builder.InitializationException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is responsible for loading system properties 
 * such as ibrsd conf file paramters, intelligentticketing.properties parameters 
 * 
 * im.eventIntegrator.batchsize  , aprop_destination, bprop_destination, cprop_destination
 * im.eventIntegrator.threadcount, mc.event.ticket.identifier
 * 
 */
public class IBRSDConfUtil {

	private static Properties props;
	private static Log _logger = LogFactory.getLog(IBRSDConfUtil.class);

	public static final String IBRSD_CONF_FILE = "IBRSD.conf";
	private static final String BMC_PROACTIVENET_HOME = "BMC_PROACTIVENET_HOME";

	public static void loadIBRSDConf(String ibrsdHome)
			throws InitializationException {
		// The Properties object is replaced before any check. After a failed load, getProperty
		// therefore returns null for every key instead of the earlier values.
		props = new Properties();
		EnvVariable envVariable = EnvVariable.getInstance();
		envVariable.initialize(ibrsdHome);
		File conf = envVariable.getConf();
		if (conf != null && conf.exists()) {

			String path = conf.getAbsolutePath() + File.separator
										+ IBRSD_CONF_FILE;
			_logger.info(" opening file to load instruction " + path);
			File file = new File(path);
			if (!file.exists()) {
				String msg = "Map File " + path + " does not exists ";
				_logger.fatal(msg);
				throw new InitializationException(msg);
			}

			//load system property file
			String bmcProactivenetHome = System.getenv(BMC_PROACTIVENET_HOME);
			
			path = bmcProactivenetHome + File.separator + "integrations"
									+ File.separator + "EventIntegrator" + File.separator
									+ "intelligentticketing.properties";
			
			_logger.info(" opening file to load system properties " + path);

			File systemProps = new File(path);
			if (!systemProps.exists()) {
				String msg = "Map File " + path + " does not exists ";
				_logger.fatal(msg);
				throw new InitializationException(msg);
			}

			
			// Try-with-resources closes both streams even when a load fails.
			try (FileInputStream confIn = new FileInputStream(file);
					FileInputStream systemIn = new FileInputStream(systemProps)) {
				
				props.load(confIn);
				// This file loads second, so its values override IBRSD.conf entries with the same
				// key.
				props.load(systemIn);

			} catch (Exception e) {
				
				_logger.error("Error in reading IBRSD.conf file"
						+ e.getMessage());
				throw new InitializationException(
						"Error in reading IBRSD.conf file" + e.getMessage());
			}

		} else {
			_logger.error("IBRSD home is not set");
			throw new InitializationException("IBRSD home is not set");
		}

	}

	public static String getProperty(String propertyName) {
		String value = null;
		// props is null before the first load. Unknown keys also return null.
		if (null != props) {
			value = props.getProperty(propertyName);
		}
		return value;
	}

}
