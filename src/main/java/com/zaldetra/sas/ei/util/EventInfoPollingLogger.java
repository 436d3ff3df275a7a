/*
 * Sets up log4j once for the event info poller from eventInfoPoller_log4j.properties on the system
 * class path, trying the name both with and without a leading slash. It then points the
 * eventInfoPoller file appender at eventInfoPoller.log in integrations/EventIntegrator/logs under
 * BMC_PROACTIVENET_HOME, creating that directory if needed. getInstance builds the object on its
 * first call, and the constructor does the loading. If the resource is not found, nothing is
 * configured and nothing is printed.
 */
package com.zaldetra.sas.ei.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * Configures log4j for the event info poller. The log4J properties are loaded
 * in Singleton's constructor.
 * 
 * 
 */
public class EventInfoPollingLogger {
	private static EventInfoPollingLogger logger = null;

	public static EventInfoPollingLogger getInstance() {
		if (null == logger) {
			synchronized (EventInfoPollingLogger.class) {
				if (null == logger) {
					logger = new EventInfoPollingLogger();
				}
			}
		}

		return logger;
	}

	private EventInfoPollingLogger() {
		loadProperty();
	}

	private void loadProperty() {
		InputStream in = null;
		try {
			ClassLoader cl = ClassLoader.getSystemClassLoader();

			if (cl != null) {
				// Looked up by plain name first; the slash-prefixed name is tried only if this
				// returns null.
				URL url = cl.getResource("eventInfoPoller_log4j.properties");

				if (null == url) {
					url = cl.getResource("/eventInfoPoller_log4j.properties");
				}

				if (null != url) {					
					in = url.openStream();
					Properties proper = new Properties();					
					proper.load(in);
					// Prints the path from the file before it is replaced below.
					System.out.println("Property log4j.appender.eventInfoPoller.file " + proper.getProperty("log4j.appender.eventInfoPoller.file"));
					String bppmHome = System.getenv("BMC_PROACTIVENET_HOME");
					File logdir = new File(bppmHome + File.separator +
							"integrations" + File.separator +  "EventIntegrator" + 
							File.separator + "logs");
						
					if(!logdir.exists()){
						logdir.mkdirs();
					}						
						
					// Replaces whatever path the resource gave, so the log file always lands under
					// BMC_PROACTIVENET_HOME.
					proper.setProperty("log4j.appender.eventInfoPoller.file", logdir.getAbsolutePath()+ 
							File.separator + "eventInfoPoller.log");					
					PropertyConfigurator.configure(proper);
				}
			} 
		} catch (IOException e) {
			// The failure is only printed; log4j keeps its earlier configuration.
			System.out.println("eventInfoPoller::loadProperty::IOException:: " + e.getMessage());
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					System.out.println("In finally :" + e.getMessage());
				}
			}
		}
	}

	
}
