/*
 * Configures log4j once per process. The singleton constructor loads a properties resource through
 * the system class loader. It then points the eventIntegrator file appender at a logs directory
 * under an environment-defined home plus the framework instance name, creates that directory, and
 * passes the properties to PropertyConfigurator. getInstance is the only entry point, and the
 * first call to it triggers the configuration, so it must come before any code that depends on
 * that appender. I/O errors are only printed to standard out, so callers never see an exception.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.ei.EIFrameworkManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * This class is used to provide handle to logging facilities
 * 
 *
 */
public class EventIntegratorLogger
{
	private static EventIntegratorLogger logger = null;

	/**
	 * Return handle to Logging Facility singleton
	 * 
	 * @return
	 */
	public static EventIntegratorLogger getInstance()
	{
		// This unsynchronized check lets calls after creation skip the lock. The repeated check
		// inside the lock makes sure that two threads racing here create only one instance, so
		// log4j is configured once.
		if (logger == null)
		{
			synchronized (EventIntegratorLogger.class)
			{
				if (logger == null)
				{
					logger = new EventIntegratorLogger();

				}
			}
		}
		return logger;

	}

	/**
	 * Private Constructor
	 */
	private EventIntegratorLogger()
	{

		// Configuration runs inside construction, so it happens at most once for the singleton.
		loadProperty();

	}

	/**
	 * Method to load properties required by Log4j
	 */
	private void loadProperty()
	{
		InputStream is = null;

		try
		{
			ClassLoader classLoader = ClassLoader.getSystemClassLoader();

			if (classLoader != null)
			{
				// Load properties resource
				URL log4jPropertyURL = classLoader
				.getResource("eventIntegrator_log4j.properties");

				// If the bare resource name is not found, the leading-slash form is tried as a
				// fallback.
				if (null == log4jPropertyURL)
				{
					log4jPropertyURL = classLoader
					.getResource("/eventIntegrator_log4j.properties");
				}

				// When neither lookup finds the resource, this class leaves log4j unconfigured and
				// reports no error.
				if (null != log4jPropertyURL)
				{
					is = log4jPropertyURL.openStream();

					Properties props = new Properties();

					props.load(is);

					System.out.println("Property log4j.appender.eventIntegrator.file "
							+ props.getProperty("log4j.appender.eventIntegrator.file"));
				
					String bmcProactivenetHome = System.getenv("BMC_PROACTIVENET_HOME");
					//create the log directory
					File logDir = new File(bmcProactivenetHome + File.separator	+ "integrations"
					+ File.separator + "EventIntegrator" + File.separator
					+ "logs" + EIFrameworkManager.getInstance().getInstanceName());					
					
				
					if(!logDir.exists()){
						logDir.mkdirs();
					}
					
					// This overrides the file path given in the resource. The value printed above
					// is therefore the resource's own path, not the one log4j ends up using.
					props.setProperty("log4j.appender.eventIntegrator.file", logDir.getAbsolutePath() + File.separator +"eventIntegrator.log");
				
					PropertyConfigurator.configure(props);
					
				}
			}

		}
		catch (IOException ioex)
		{
			System.out.println("EventIntegrator::loadProperty::IOException:: "
					+ ioex.getMessage());
		}
		finally
		{

			// is stays null when no resource was opened, so the close is skipped.
			if (null != is)
			{
				try
				{
					is.close();
				}
				catch (IOException ex)
				{
					System.out.println("In finally :" + ex.getMessage());
				}

			}

		}

	}
}
