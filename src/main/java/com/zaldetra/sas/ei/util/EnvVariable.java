/*
 * Resolves the IBRSD home directory once, from the IBRSD_HOME environment variable or, if that is
 * blank, from the system property of the same name. initialize(instanceName) then sets the
 * configuration directory to the home directory plus /conf and the instance name. getInstance
 * creates the single instance on its first call.
 */
package com.zaldetra.sas.ei.util;

import java.io.File;

/**
 * Utility class to store the ProactivaNet environment variable and their
 * respective directories.
 * 
 * 
 */
public class EnvVariable {

	public static EnvVariable getInstance() {
		if (null == _instance) {
			synchronized (EnvVariable.class) {
				if (null == _instance) {
					_instance = new EnvVariable();
				}
			}
		}
		return _instance;
	}

	/**
	 * Must be called before getConf, which otherwise returns null. For example, "/inst1" gives
	 * <home>/conf/inst1.
	 */
	public void initialize(String instanceName) {
		this.instanceName = instanceName;
		_configDir = new File(_homeDir + "/conf" + instanceName);
	}

	private EnvVariable() {
		setEIHome();
	}

	public File getHome() {
		return _homeDir;
	}

	public File getConf() {
		return _configDir;
	}

	public File getLib() {
		return _cloudAdapterLibDir;
	}

	public File getLog() {
		return _logDir;
	}

	private void setEIHome() {
		String envBPPMVar = null;
		String envBPPMDir = null;
		try {
			envBPPMVar = "IBRSD_HOME";
			envBPPMDir = System.getenv(envBPPMVar);
			// The environment variable wins; the system property is tried only when the variable
			// is null or blank.
			if (envBPPMDir == null || envBPPMDir.trim().length() == 0) {
				envBPPMDir = System.getProperty(envBPPMVar);
				if (null == envBPPMDir || envBPPMDir.trim().length() == 0) {
					System.out.println("Please set IBRSD Home : "
							+ envBPPMVar);
				}
			}
			// If both sources are null, new File(null) throws NullPointerException. The generic
			// catch prints it and leaves _homeDir null.
			_homeDir = new File(envBPPMDir);
		} catch (SecurityException se) {
			System.out.println("SecurityException : " + se.getMessage());
		} catch (IllegalArgumentException e) {
			System.out.println("IllegalArgumentException : " + e.getMessage());
		} catch (Exception ex) {
			System.out.println("Exception : " + ex.getMessage());
		}
	}

	/**
	 * volatile so the double-checked locking in getInstance publishes the finished instance.
	 */
	private static volatile EnvVariable _instance = null;
	private String instanceName;
	private File _homeDir = null;
	private File _configDir = null;
	private File _logDir = null;
	private File _cloudAdapterLibDir = null;
}
