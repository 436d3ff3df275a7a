/*
 * String codes shared as constants; the log helper that loads a resource bundle of this same base
 * name takes such strings as message keys.
 */
package com.zaldetra.sas.ei.util;

public interface EIPollerLogMessages  {
	
	 public  String RECEIVER_EXCEPTION = "1309";
	 public  String ERROR_IN_CREATING_RECEIVER = "1310";
	 public  String ARRECEIVER_SEND_START = "1314";
	 public  String ARRECEIVER_WS_CALL = "1315";
	 public  String ARRECEIVER_WS_EXCEPTION = "1316";	 
	 public  String ARRECEIVER_WS_RESPONSE = "1321";

}
