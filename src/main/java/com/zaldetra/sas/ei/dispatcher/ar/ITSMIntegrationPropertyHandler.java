/*
 * Builds the connection details for the ITSM integration by joining two sources: user names,
 * passwords, host and port come from the cross-launch credentials through CredentialHandler, while
 * the UDDI service, version, application and business names and the fallback SOAP URLs come from
 * IBRSDConfUtil. The filled IntrServerInfo is then checked for required fields before it is handed
 * back.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.ar.stub.IntrServerInfo;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.rmi.RemoteException;

public class ITSMIntegrationPropertyHandler {
    /**
     * Property names looked up through IBRSDConfUtil, not through the credentials file, to fill
     * the UDDI lookup and fallback URL fields.
     */
    public static String ITSM_UDDI_SERVICE_LOOKUP_KEY = "itsmIncidentServiceName";
    public static String ITSM_UDDI_SERVICE_VERSION_LOOKUP_KEY = "itsmIncidentServiceVersion";
    public static String ITSM_UDDI_APPLICATION_LOOKUP_KEY = "itsmIncidentApplicationName";
    public static String ITSM_UDDI_BUSINESS_LOOKUP_KEY = "itsmIncidentBusinessName";
    public static String INCIDENT_FALLBACK_SOAP_URL = "fallbackIncidentCreateSoapWSURL";
    public static String INCIDENT_OUTBOUND_SOAP_URL = "fallbackIncidentOutboundSoapWSURL";
    public static String OUTAGE_FALLBACK_SOAP_URL = "fallbackOutageCreateSoapWSURL";

    /**
     * Returns null when the cross-launch credentials file is absent. Otherwise it returns a
     * populated IntrServerInfo or throws the RemoteException raised by validateParameters.
     */
    public static IntrServerInfo getAtriumServerDatails()throws RemoteException {
        IntrServerInfo intrSrvInfo = null;
        if(CredentialHandler.isCrossLaunchCredentialsExists()){
            intrSrvInfo = new IntrServerInfo();
            String cmdbPass;
            System.out.println("getAtriumServerDatails + before loadCrossLaunchCredentials ");
        	// The forced reload rereads the file on every call. Without it, getCrossLaunchProperty
        	// would reuse the cached properties loaded by an earlier call.
        	CredentialHandler.loadCrossLaunchCredentials(true);
        	intrSrvInfo.setCmdbUserName(CredentialHandler.getCrossLaunchProperty(CredentialHandler.CMDB_USER_NAME));
            System.out.println("Credential loader CMDB_USER_NAME " + CredentialHandler.getCrossLaunchProperty(CredentialHandler.CMDB_USER_NAME));
            cmdbPass = CredentialHandler.getCrossLaunchProperty(CredentialHandler.CMDB_PASSWORD);
            // Null or whitespace-only passwords are stored as an empty string, so "  " becomes "".
            // Passwords are not checked by validateParameters, so an empty one still passes.
            if(cmdbPass == null || cmdbPass.trim().length() == 0){
                cmdbPass = "";
            }
            intrSrvInfo.setCmdbPassword(cmdbPass);
            // Only whether the password is empty is logged; any non-empty value is printed as a
            // mask.
            System.out.println("Credential loader cmdbPass " + (cmdbPass.length() == 0 ? "<empty>" : "****"));
            intrSrvInfo.setUddiHostName(CredentialHandler.getCrossLaunchProperty(CredentialHandler.UDDI_HOST_NAME));
            intrSrvInfo.setUddiUserName(CredentialHandler.getCrossLaunchProperty(CredentialHandler.UDDI_USER_NAME));
            String ud=CredentialHandler.getCrossLaunchProperty(CredentialHandler.UDDI_PASSWORD);
            if(ud == null || ud.trim().length() == 0){
            	ud = "";
            }
            intrSrvInfo.setUddiPassword(ud);
            intrSrvInfo.setUddiPort(CredentialHandler.getCrossLaunchProperty(CredentialHandler.UDDI_PORT));
            // Each of these six values may be null if the key is not configured. Validation covers
            // only the service name, version and business name, so a missing application name or
            // fallback URL is accepted.
            intrSrvInfo.setUddiServiceName(IBRSDConfUtil.getProperty(ITSM_UDDI_SERVICE_LOOKUP_KEY));
            intrSrvInfo.setUddiServiceVersion(IBRSDConfUtil.getProperty(ITSM_UDDI_SERVICE_VERSION_LOOKUP_KEY));
            intrSrvInfo.setUddiApplicationName(IBRSDConfUtil.getProperty(ITSM_UDDI_APPLICATION_LOOKUP_KEY));
            intrSrvInfo.setUddiBusinessName(IBRSDConfUtil.getProperty(ITSM_UDDI_BUSINESS_LOOKUP_KEY));
            intrSrvInfo.setDefaultItsmSoapUrl(IBRSDConfUtil.getProperty(INCIDENT_FALLBACK_SOAP_URL));
            intrSrvInfo.setDefaultOutageSoapUrl(IBRSDConfUtil.getProperty(OUTAGE_FALLBACK_SOAP_URL));
            // Runs only after every setter above, so the checks see the complete object.
            validateParameters(intrSrvInfo);
            }
        return intrSrvInfo;
    }

    /**
     * Checks the fields in a fixed order and reports only the first one that is null or blank
     * after trimming. For example, a CMDB user name of "  " trims to length 0 and is reported even
     * if the UDDI fields are also missing.
     */
    private static void validateParameters(IntrServerInfo intrSrvInfo) throws RemoteException {
        RemoteException rte = null;
        // Validation CMDB Username:
        if(intrSrvInfo.getCmdbUserName() == null || intrSrvInfo.getCmdbUserName().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : cmdbUserName. Value is either null or empty"));
        }
        // Validation UDDI Username:
        else if(intrSrvInfo.getUddiUserName() == null || intrSrvInfo.getUddiUserName().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : uddiUserName. Value is either null or empty"));
        }
        //Validation UDDI HOST NAME:
        else if(intrSrvInfo.getUddiHostName() == null || intrSrvInfo.getUddiHostName().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : uddiServerHostName. Value is either null or empty"));
        }
        // Validation UDDI Port:
        else if(intrSrvInfo.getUddiPort() == null || intrSrvInfo.getUddiPort().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : uddiPort. Value is either null or empty"));
        }
        //Validation ITSM service name:
        else if(intrSrvInfo.getUddiServiceName() == null || intrSrvInfo.getUddiServiceName().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : ITSM service Name. Value is either null or empty"));
        }
        //Validation ITSM Business name:
        else if(intrSrvInfo.getUddiBusinessName() == null || intrSrvInfo.getUddiBusinessName().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter :ITSM Business Name. Value is either null or empty"));
        }
        //Validation ITSM service version:
        else if(intrSrvInfo.getUddiServiceVersion() == null || intrSrvInfo.getUddiServiceVersion().trim().length() <= 0){
            rte = new RemoteException("Validation Error: ", new Throwable("Missing Parameter : ITSM service version. Value is either null or empty"));
        }
        // The exception is built inside the else-if chain and thrown once here, so at most one
        // missing field is reported per call.
        if(rte != null){
            throw rte;
        }
    }

}
