package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sms.util.prop.ModifiableProperties;
import com.proactivenet.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * This class is responsible for loading the credentials for crosslaunch and pserver and
 * accesing the credentials whenever required.
 *
 */
public class CredentialHandler {

    private static final String CLASS_NAME = "CredentialHandler";

    private static Log log = Log.getLogInstance("jserver", false);

    static ModifiableProperties CROSSLAUNCH_CREDENTIALS = null;
  
    static ModifiableProperties PSERVER_CREDENTIALS = null;
    
    static ModifiableProperties KEYSTORE_CREDENTIALS = null;
    
    public static final String UDDI_HOST_NAME = "UDDIServer";

    public static final String UDDI_PORT = "UDDIPort";

    public static final String UDDI_USER_NAME = "UDDIUser";

    public static final String UDDI_PASSWORD = "UDDIPassword";
    
    public static final String CMDB_HOST_NAME = "CMDBServer";

    public static final String CMDB_PORT = "CMDBPort";

    public static final String CMDB_USER_NAME = "CMDBUser";

    public static final String CMDB_PASSWORD = "CMDBPassword";

    public static final String MID_TIER_PROTOCOL = "MidTierProtocol";

    public static final String MID_TIER_HOST_NAME = "MidTierServer";

    public static final String MID_TIER_PORT = "MidTierPort";

    public static final String CMDB_VERSION = "CMDBVersion";

    private static final String[] CROSSLAUNCH_ENCRIPT_KEYS = { UDDI_PASSWORD, CMDB_PASSWORD };

    private static final String[] PSERVER_ENCRIPT_KEYS = { CMDB_PASSWORD };
    
    private static final String CROSSLAUNCH_CONFIG_FILE_NAME = "cmdb_crosslaunch_credentials";
    
    private static final String PSERVER_CONFIG_FILE_NAME = "pserver";
    
    private static final String FILE_EXTENSION = ".conf";
    
    private static final String KEYSTORE_PASS_FILE_NAME = ".ks_pass";
    
    private static final String CROSSLAUNCH_CONFIG_FILE = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "custom" + File.separator + "conf" + File.separator + CROSSLAUNCH_CONFIG_FILE_NAME + FILE_EXTENSION;
    
    private static final String PSERVER_CONFIG_FILE = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "server" + File.separator + "etc" + File.separator + PSERVER_CONFIG_FILE_NAME + FILE_EXTENSION;
    
    private static final String KEYSTORE_PASS_FILE = System.getenv("BMC_PROACTIVENET_HOME") + File.separator + "pronto" + File.separator + "conf" + File.separator + KEYSTORE_PASS_FILE_NAME;
    
    public static final String PUBLISHING_MODE = "PublishingMode";
    
    public static void loadCrossLaunchCredentials(boolean force){
    	
    	if (force || CROSSLAUNCH_CREDENTIALS == null) {
    		
    		CROSSLAUNCH_CREDENTIALS = new ModifiableProperties();
    		
    		try {
    			CROSSLAUNCH_CREDENTIALS.setEncryptedKeys(CROSSLAUNCH_ENCRIPT_KEYS);
    			
    			File file = new File(CROSSLAUNCH_CONFIG_FILE);
    			if(file.exists()) {
    				FileInputStream fileins = new FileInputStream(file);		
    				CROSSLAUNCH_CREDENTIALS.load(fileins);
    				fileins.close();
    			}
    		} catch (Exception e) {
    			Log.logErr("jserver", "500000", e);
            }
    		
    	}
    }
    
    public static void loadPServerCredentials(boolean force){
    	
    	if (force || PSERVER_CREDENTIALS == null) {
    		
    		PSERVER_CREDENTIALS = new ModifiableProperties();
    		
    		try {
    			PSERVER_CREDENTIALS.setEncryptedKeys(PSERVER_ENCRIPT_KEYS);
    			
    			File file = new File(PSERVER_CONFIG_FILE);
    			if(file.exists()) {
    				FileInputStream fileins = new FileInputStream(file);		
    				PSERVER_CREDENTIALS.load(fileins);
    				fileins.close();
    			}
    		} catch (Exception e) {
    			Log.logErr("jserver", "500001", e);
            }
    	}
    }
    
    public static void loadKeyStoreCredentails(boolean force) {
    	if (force || KEYSTORE_CREDENTIALS == null) {
    		KEYSTORE_CREDENTIALS = new ModifiableProperties();
    		
    		try {
    			File file = new File(KEYSTORE_PASS_FILE);
    			if(file.exists()) {
    				FileInputStream fileins = new FileInputStream(file);		
    				KEYSTORE_CREDENTIALS.load(fileins);
    				fileins.close();
    			}
    		} catch (Exception e) {
    			Log.logErr("jserver", "500001", e);
            }
    	}
    }
    
    public static String getKeyStoreProperty(String key) {
    	loadKeyStoreCredentails(false);
    	return KEYSTORE_CREDENTIALS.getProperty(key);
    }
    
    public static String getCrossLaunchProperty(String key) {
    	loadCrossLaunchCredentials(false);
    	return CROSSLAUNCH_CREDENTIALS.getProperty(key);
    }
      
    public static boolean isCrossLaunchCredentialsExists() {    	 
        try {
			File file = new File(CROSSLAUNCH_CONFIG_FILE);
			if (file.exists()) {
				return true;
			}
        } catch (Exception e) {
            //don't do anything
        }
		return false;
    }

    public static void storeCrossLaunchCredentials(String uddiServerName, String uddiPort, String uddiUserName, String uddiPassword, String cmdbUserName,
			String cmdbPassword, String midTierProtocol, String midTierServerName, String midTierPort, String cmdbVersion){
    	try {
    		String header = null;
    		ModifiableProperties properties = new ModifiableProperties();
    		
    		File file = new File(CROSSLAUNCH_CONFIG_FILE);
    		if(file.exists()){
    			FileInputStream fileins = new FileInputStream(file);
    			properties.load(fileins);
    			fileins.close();
    		} else {
    			header = "##############################################################\n" +
    			         "# PLEASE DO NOT EDIT THIS FILE MANUALLY.                       #\n" + 
    					 "# The passwords WILL NOT get encrypted again if you do so.     #\n" + 
    			         "# Please use \"pw cmdb credentials\" command to edit this file.  #\n" +
    			         "################################################################\n";
    		}
    		    		
    		if (uddiServerName != null) {
    			properties.setProperty(UDDI_HOST_NAME, uddiServerName);
    		}
    		if (uddiPort != null) {
    			properties.setProperty(UDDI_PORT, uddiPort);
    		}    		
    		if (uddiUserName != null) {
    			properties.setProperty(UDDI_USER_NAME, uddiUserName);
    		}
    		if (uddiPassword != null) {
    			properties.setProperty(UDDI_PASSWORD, uddiPassword);
    		}
    		if (cmdbUserName != null) {
    			properties.setProperty(CMDB_USER_NAME, cmdbUserName);    			
    		}
    		if (cmdbPassword != null) {
    			properties.setProperty(CMDB_PASSWORD, cmdbPassword);
    		}
    		if (midTierProtocol != null){
    			properties.setProperty(MID_TIER_PROTOCOL, midTierProtocol);
    		}
    		if (midTierServerName != null){
    			properties.setProperty(MID_TIER_HOST_NAME, midTierServerName);
    		}
    		if (midTierPort != null){
    			properties.setProperty(MID_TIER_PORT, midTierPort);
    		}
    		if (cmdbVersion != null) {
        		properties.setProperty(CMDB_VERSION, cmdbVersion);
        	}
    		
    		
    		properties.setEncryptedKeys(CROSSLAUNCH_ENCRIPT_KEYS);
    		
            properties.store(new FileOutputStream(file), header);
    	} catch (Exception e) {
    		Log.logErr("jserver", "500002", e);
    	}
    }
    
    public static void storePServerCredentials(String cmdbServerName, String cmdbPort, String cmdbUserName, String cmdbPassword){
    	try {
    		ModifiableProperties properties = new ModifiableProperties();
    		
    		File file = new File(PSERVER_CONFIG_FILE);
    		if(file.exists()){
    			FileInputStream fileins = new FileInputStream(file);
    			properties.load(fileins);
    			fileins.close();
    		}
    		if (cmdbServerName != null) {
    			properties.setProperty(CMDB_HOST_NAME, cmdbServerName);
    		}
    		
    		if (cmdbPort != null) {
    			properties.setProperty(CMDB_PORT, cmdbPort);
    		}
    		
    		if (cmdbUserName != null) {
    			properties.setProperty(CMDB_USER_NAME, cmdbUserName);
    		}
    		
    		if (cmdbPassword != null) {
    			properties.setProperty(CMDB_PASSWORD, cmdbPassword);
    		}
    		
    		properties.setEncryptedKeys(PSERVER_ENCRIPT_KEYS);
    		
            properties.store(new FileOutputStream(file), null);
    	} catch (Exception e) {
    		Log.logErr("jserver", "500003", e);
    	}
    }
    
    public static boolean hasAllCredentials() {
    	try {
    		loadCrossLaunchCredentials(true);
    		String version = getCrossLaunchProperty(CMDB_VERSION);
    		String cmdbUsername = getCrossLaunchProperty(CMDB_USER_NAME);
    		String cmdbPassword = getCrossLaunchProperty(CMDB_PASSWORD);
    		
    		loadPServerCredentials(true);
    		String nServerName = PSERVER_CREDENTIALS.getProperty(CMDB_HOST_NAME);
    		String nServerPort = PSERVER_CREDENTIALS.getProperty(CMDB_PORT);
    		
    		if(version != null && cmdbUsername != null && cmdbPassword != null && nServerName != null && nServerPort != null) {
    			return true;
    		} else {
    			return false;
    		}
    	} catch (Exception e) {
    		System.err.println("Error while checking all the credentials are already available!");
    	}
    	return false;
    }
}
