/*
 * Sends incident events to a SOAP incident service and turns each reply or fault into a
 * DispatchStatus, keeping all settings, stubs and credentials in static fields that every caller
 * shares. The setters must run before configureServerConnection or configureServerConnection_301.
 * Those methods build the endpoint from configuration, create one of two generated stubs with the
 * timeout and an Authorization header, and store the matching authentication object. sendEvent
 * then calls processEvent, which picks the stub by BSR version, and repeats recoverable failures
 * after a sleep. checkARWebservice sends a test-connection action through the same stubs.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.ar.ARRequest;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.constants.Constants;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;
import com.zaldetra.sas.ei.util.encryption.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Set;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.apache.commons.httpclient.Header;

public class ITSMIncidentClient { 
	
	private static EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(ITSMIncidentClient.class);
	/**
	 * Stub used for BSR versions above BSR_VERSION_3_0_01. It stays null until
	 * configureServerConnection runs, and processEvent305 and checkARWebservice call through it.
	 */
	private static HPD_IncidentServiceInterfaceServiceStub CMEventStub = null;
	/**
	 * Stub used for BSR_VERSION_3_0_01 and below, set only by configureServerConnection_301.
	 */
	private static com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub  CMEventStub_301= null; 
	/**
	 * Credentials sent with every call on CMEventStub. Each populateHeaders call fills either this
	 * or _authData_301, choosing by BSR version.
	 */
	private static HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE _authData = null;
	private static com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE _authData_301 = null;
	 
	/**
	 * Read only on the endpoint failure path, to name the UDDI host in the exception message, so
	 * setConnectionDetails must run first for that message to be built.
	 */
	private static IntrServerInfo  cmdbConn =null; 
	private static String SUCCESS="0";
	private static String FAILURE="-1";
	/**
	 * Milliseconds, so 300000 is five minutes. It is read only when a stub is created, so a later
	 * change does not affect a stub that is already configured.
	 */
	private static long connectionTimeOut=300000;
	/**
	 * Milliseconds slept after each recoverable attempt in sendEvent, five minutes by default.
	 */
	private static long retryinterval=300000;
	private static int _totalRetryAttempts = 3;
	/**
	 * Last endpoint built. It is reset to null when building fails, and it is appended to the
	 * sendEvent failure message when set.
	 */
	private static String ITSM_endPointURL=null; 
	/**
	 * Error codes, parsed from fault messages, that mark a failure as recoverable. It must be set
	 * before a coded fault arrives, because the lookup in processEvent301 and processEvent305
	 * dereferences it.
	 */
	private static Set<Integer> retryableError = null;
	private static final String ITSM_SERVICE_DEFAULT_ERROR= "Please check the validity and availability of the service at ";
	
	public static void setConnectionDetails(IntrServerInfo  connDetls ){
		cmdbConn = connDetls;
		
	}
	public static void setConnectionTimeOut(long timeOut){
		connectionTimeOut = timeOut;
	}
	/**
	 * Attempt limit for sendEvent. With zero or less, sendEvent skips the loop and no request is
	 * sent.
	 */
	public static void setConnectionRetryAttempts( int retries){
		_totalRetryAttempts = retries;
		
	}
	public static void setRetryableError( Set<Integer> errors){
		retryableError = errors;
		
	}
	
	/**
	 * Builds the endpoint, creates the newer stub with connectionTimeOut and adds the auth header.
	 * An empty endpoint, or an AxisFault from stub creation, is reported as RemoteException, and
	 * populateHeaders may also throw when the AR password is not configured.
	 */
	public static void configureServerConnection() throws RemoteException{
		
		 try{
			    if(_logger.isTraceEnabled()){
			    _logger.logTrace(" BMC Remedy Incident  Management Configuration");}
			    String endPoint =null;
			    StringBuilder builder = new StringBuilder();
			    Exception exception =null;
			     // endPoint is always null at this point, so the endpoint is always rebuilt from
			     // configuration.
			     if (null == endPoint || endPoint.trim().isEmpty()){
			    	 endPoint=buildEndPoint();
			    	 if(null == endPoint || endPoint.trim().isEmpty()){
			    		 ITSM_endPointURL=null;
			    		 builder.append(" an error while retriving BMC Remedy Incident Management end point.\n");
			    	    		if (null != exception)
			    	    			builder.append("Exception: "+exception);
			    	    		builder.append("\nPlease check if UDDI at "+cmdbConn.getUddiHostName()+" is accessible and BMC Remedy Change Management end point is available.");
			    	    		throw new RemoteException(builder.toString());
			    		 
			    	 }
			     }
		        ITSM_endPointURL = endPoint;
			    System.out.println(" end point url " + ITSM_endPointURL);
			    // Each call replaces the shared stub, so all later sends use the new endpoint.
			    CMEventStub=new HPD_IncidentServiceInterfaceServiceStub(ITSM_endPointURL);
		        CMEventStub._getServiceClient().getOptions().setTimeOutInMilliSeconds(connectionTimeOut);// Setting connection time out and preventing the blocking.
		        // Must follow stub creation, because the header list goes into this stub's own
		        // Options. The authentication object is also built inside this call.
		        populateHeaders(CMEventStub._getServiceClient().getOptions());
			    }catch(AxisFault fault)
			    {
			    	System.err.println("Error while retriving the UDDI registry information."+fault);
			    	throw new RemoteException(fault.getMessage());
			    }
			    
	}
	
	/**
	 * Same steps as configureServerConnection, but for the bsr301 stub. populateHeaders still
	 * picks the authentication object by BSR version, so _authData_301 is filled only when the
	 * version is at or below BSR_VERSION_3_0_01.
	 */
	public static void configureServerConnection_301() throws RemoteException{
		
		 try{
			    if(_logger.isTraceEnabled()){
			    _logger.logTrace(" BMC Remedy Incident  Management Configuration");}
			    String endPoint =null;
			    StringBuilder builder = new StringBuilder();
			    Exception exception =null;
			     if (null == endPoint || endPoint.trim().isEmpty()){
			    	 endPoint=buildEndPoint();
			    	 if(null == endPoint || endPoint.trim().isEmpty()){
			    		 ITSM_endPointURL=null;
			    		 builder.append(" an error while retriving BMC Remedy Incident Management end point.\n");
			    	    		if (null != exception)
			    	    			builder.append("Exception: "+exception);
			    	    		builder.append("\nPlease check if UDDI at "+cmdbConn.getUddiHostName()+" is accessible and BMC Remedy Change Management end point is available.");
			    	    		throw new RemoteException(builder.toString());
			    		 
			    	 }
			     }
		        ITSM_endPointURL = endPoint;
			    System.out.println(" end point url " + ITSM_endPointURL);
			    CMEventStub_301=new com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub(ITSM_endPointURL);
		        CMEventStub_301._getServiceClient().getOptions().setTimeOutInMilliSeconds(connectionTimeOut);// Setting connection time out and preventing the blocking.
		        populateHeaders(CMEventStub_301._getServiceClient().getOptions());
			    }catch(AxisFault  fault)
			    {
			    	System.err.println("Error while retriving the UDDI registry information."+fault);
			    	throw new RemoteException(fault.getMessage());
			    }
			    
	}
	
    private static void populateHeaders( Options options ) throws RemoteException{
		
		// Collecting all HTTP configurations in single set and add to the config..
		ArrayList<Header> headerList= (ArrayList<Header>) options.getProperty("HTTP_HEADERS");
		if (null == headerList)
		{
			headerList = new ArrayList<Header>();
			options.setProperty("HTTP_HEADERS", headerList);
		}
		// Mid tier credentials used for basic authentication.
		String midtierUser=IBRSDConfUtil.getProperty("midtieruser");
		String midtierPass=IBRSDConfUtil.getProperty("midtierpassword");
		 // The stored mid tier password is kept encoded and is decoded here before the
		 // user:password pair is built.
		 midtierPass=EncryptHelper.getDecodedString( midtierPass );
		String encodedAuth="";
		try{
		// Basic credentials are the Base64 form of user:password in UTF-8. For user u and password
		// p, the bytes of u:p are encoded.
		encodedAuth = Base64.encode ((midtierUser + ":" + midtierPass ).getBytes("UTF-8"));
		 }catch(UnsupportedEncodingException ENCEx){
			 System.err.println("EUnsupportedEncodingException." + ENCEx);
		    	throw new RemoteException(ENCEx.getMessage());
		 }
		String auth_method=IBRSDConfUtil.getProperty("midtierauthmechanisum");
        // A missing or empty mechanism falls back to Basic, so the header value reads Basic, a
        // space, then the encoded pair.
        if ( auth_method == null || auth_method.length()==0 )
            auth_method="Basic";
		Header basicAuth = new Header("Authorization", auth_method+" " + encodedAuth);
        headerList.add(basicAuth);
		
		String arsUser=IBRSDConfUtil.getProperty("ARSServerUserName");
		String arPass=IBRSDConfUtil.getProperty("ARpassword");
		// Setup continues only when the configured AR password is non-empty. Otherwise the else
		// branch throws RemoteException and configuration stops.
		if  (null != arPass && !arPass.isEmpty() ){
		
	    arPass  = EncryptHelper.getDecodedString(arPass);
	     
		// A decoded BLANK_HOLDER becomes an empty password. The stored value itself cannot be
		// empty, because the check above rejects it.
		if("BLANK_HOLDER".equals(arPass)){
			arPass= "";
		}
		
		if(_logger.isDebugEnabled())
			_logger.logDbg("user " + arsUser+ " url "+ ITSM_endPointURL);
		// A null user, or a decode that yields null, falls back to user Demo with an empty
		// password.
		if ( null == arsUser || null ==arPass){
			arsUser="Demo";
			arPass="";
		}
		
		
		//Collecting authentication information.
		
		if( EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01 ){
			// Versions above BSR_VERSION_3_0_01 get the newer auth object. This is the same test
			// processEvent uses to pick a stub, so credentials and stub match.
			_authData=createAutheticationObject(arsUser.trim(),arPass.trim());
		}else{
			// Older versions fill only _authData_301, leaving _authData as it was.
			_authData_301=createAutheticationObject_301(arsUser.trim(),arPass.trim());
		}
		}else {//arpass is blank or null 
			 throw new RemoteException("Intelligent Ticketing is not configured correctly, use Post install Web ui [Service Desk Integration Conf]");
			 
		}
		
	}

	/**
	 * Fills the fallbackIncidentCreateSoapWSURL template by replacing every occurrence of each
	 * placeholder word with its configured value. With host mid1 and port 8080, a segment
	 * armidtierhost:armidtierport becomes mid1:8080. Only the server name is URL-encoded, by the
	 * one-argument URLEncoder.encode with the platform default charset, so a space becomes a plus
	 * sign. ARSServerName is replaced first, so its value is also scanned by the later
	 * replacements.
	 */
	private static String buildEndPoint( ){
		 
		   String arServer= IBRSDConfUtil.getProperty("ARSServerName");
		   String protocol= IBRSDConfUtil.getProperty("armidtierprotocol");
		   String host =  IBRSDConfUtil.getProperty("armidtierhost");
		   String port =  IBRSDConfUtil.getProperty("armidtierport");
		   arServer= URLEncoder.encode(arServer);
		    String endPoint=null;
			// The configured URL template holds placeholders replaced by the mid tier settings.
			String baseEndPoint=IBRSDConfUtil.getProperty("fallbackIncidentCreateSoapWSURL");
			endPoint=baseEndPoint.replace("ARSServerName", arServer);
			endPoint = endPoint.replace("armidtierprotocol",protocol );
			endPoint = endPoint.replace("armidtierhost",host );
			endPoint = endPoint.replace("armidtierport",port );
			if(_logger.isTraceEnabled()){_logger.logTrace(" Endpoint url " + endPoint);}
		return endPoint;
	}
	
	/**
	 * Wraps user and password in the bsr301 AuthenticationInfoE that process_Event takes.
	 * InstantiationException becomes RemoteException, while IllegalAccessException is only logged
	 * and the returned value is null.
	 */
	public  static com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE createAutheticationObject_301(String userName,String password) throws RemoteException{
		com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfo authInfo = new com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfo();
		com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE authData = null;
		authInfo.setUserName(userName);
		authInfo.setPassword(password);
		try{
		authData=com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE.class.newInstance();
		authData.setAuthenticationInfo(authInfo);
		}catch(InstantiationException instEx)
		{
			System.err.println("Failed to create the authentication object for ITSM"+instEx);
			throw new RemoteException("Failed to create integration authentication");
		}catch(IllegalAccessException illegalEx)
		{
			System.err.println("Failed to create the authentication object for ITSM"+illegalEx);
			_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,illegalEx,new Object[]{illegalEx.getMessage()});
			
		}
		
		return authData;
	}
	
	/**
	 * Same steps as createAutheticationObject_301, using the newer stub's types.
	 */
	public  static  HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE createAutheticationObject(String userName,String password) throws RemoteException{
		HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfo authInfo = new HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfo();
		HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE authData = null;
		authInfo.setUserName(userName);
		authInfo.setPassword(password);
		try{
		authData=HPD_IncidentServiceInterfaceServiceStub.AuthenticationInfoE.class.newInstance();
		authData.setAuthenticationInfo(authInfo);
		}catch(InstantiationException instEx)
		{
			System.err.println("Failed to create the authentication object for ITSM"+instEx);
			throw new RemoteException("Failed to create integration authentication");
		}catch(IllegalAccessException illegalEx)
		{
			System.err.println("Failed to create the authentication object for ITSM"+illegalEx);
			_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,illegalEx,new Object[]{illegalEx.getMessage()});
			
		}
		
		return authData;
	}
	
	/**
	 * Calls processEvent up to _totalRetryAttempts times, retrying only on RECOVERABLE_ERROR or on
	 * an exception thrown out of processEvent. With the defaults of 3 attempts and 300000 ms,
	 * three recoverable results give three sleeps, about fifteen minutes, and the last
	 * RECOVERABLE_ERROR status is returned. If any attempt threw, running out of attempts raises
	 * RemoteException with that exception's message, even when later attempts returned a status.
	 */
	public static DispatchStatus  sendEvent(ARRequest event)throws RemoteException{
	
		if(_logger.isTraceEnabled())
			_logger.logTrace(" sending evet to ITSM");
		int retry=0;
		Exception exception = null;
		DispatchStatus status=null;
		while (retry < _totalRetryAttempts){
			try {
					 // processEvent301 and processEvent305 catch their own exceptions, so this
					 // catch sees only what escapes them, such as an exception thrown inside their
					 // fault handling.
					 status = processEvent(event);
			  }catch (Exception e) {
				
				 if(_logger.isDebugEnabled())
					 _logger.logDbg("Exception while calling Change WS : "+e.getMessage() + ". Retrying..");
				 exception=e; 
				  } finally {
					// Only RECOVERABLE_ERROR, or an exception before any status, leads to a sleep and
					// another attempt. SUCCESS and every other status code leave the loop at once,
					// and that status is returned unchanged.
					if (status == null || !(DispatchStatus.StatusCode.SUCCESS.equals(status.getStatus()))&& (DispatchStatus.StatusCode.RECOVERABLE_ERROR.equals(status.getStatus())) ){
						//retry in case of failures..
						if (retry < _totalRetryAttempts) {
							// The guard above always holds inside the loop, so every retryable
							// outcome, including the last, increments retry and sleeps.
							retry += 1;
							_logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY, new Object[]{" "+retry});
							
							  try {
								  // An interrupt only ends this wait early; it is logged and the
								  // loop goes on.
								  Thread.sleep(retryinterval);
							  } catch (InterruptedException ex) {
								  if(_logger.isDebugEnabled())
									  _logger.logDbg("Thread sleep call is interrupted");
							  }
						  
						}
					}else{
						break;
					}
				}
			}
		 // True only when attempts ran out on retryable outcomes. The break leaves retry below the
		 // limit.
		 if (retry >= _totalRetryAttempts) {
			   if(_logger.isDebugEnabled())
				  _logger.logDbg("Unable to send event in  "+retry+" attepmts."); 
			   if (null != exception) {
				 
				   StringBuilder builder = new StringBuilder();
					builder.append( "Unable to send event in " +exception.getMessage());
					if ( null!=ITSM_endPointURL ){  
					  builder.append("\nPlease check the validity and availability of the service at "+ ITSM_endPointURL);
				   }
					throw new RemoteException(builder.toString()); 
			   }
			     }
		 		 
			if(_logger.isTraceEnabled())
				  _logger.logTrace("Integration send event result: "+ status.getStatus());
			
			// This is SUCCESS, a non-recoverable code, or RECOVERABLE_ERROR when attempts ran out
			// without any exception.
			return status;
		
	
	}
	/**
	 * Routes by BSR version: above BSR_VERSION_3_0_01 to the newer stub, otherwise to the bsr301
	 * stub. If the matching configure method has not run, the stub field is null and the call ends
	 * as OTHER.
	 */
	private static  DispatchStatus processEvent(ARRequest event) throws RemoteException{
		if( EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01 ){
			 return processEvent305(event);
		}else{
			return processEvent301(event);
		}
		  	
	}
	/**
	 * Sends the request's bsr301 event and maps the outcome to a status. A Request_ID gives
	 * SUCCESS with that id, no id gives DATA_ERROR, a fault is classified below, and any other
	 * exception gives OTHER. The finally block logs the final status and reason on every path.
	 */
	private static  DispatchStatus processEvent301(ARRequest event){
		 com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.Process_Event incidentEvent= event.getAr301Event();
		 DispatchStatus status=new DispatchStatus();
	        try
	        {
	        		 _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING);
	        		 com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.Process_EventResponse response= CMEventStub_301.process_Event(incidentEvent, _authData_301);
	        		 String reqID= response.getProcess_EventResponse().getRequest_ID();
	                 if(null == reqID)
	                 {
	                	status.setStatus(DispatchStatus.StatusCode.DATA_ERROR);
	                	status.setReason(" Responce object is null");
	                 }else{
	               
	                 status.setStatus(DispatchStatus.StatusCode.SUCCESS);
	                 status.setReason("Incident with id " + reqID + " processed successfully" );
	                 status.setResponseId(reqID);
	                 }
	        }
	        catch(AxisFault fault)
	        {	
	        	 String errormessage=fault.getMessage();
	        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,fault,new Object[]{errormessage});
	            boolean isRetryableerror = false;
	            status.setReason(errormessage);
	            //type<BMC><ERROR> (302) Entry does not exist in database 
	            if(errormessage.contains("ERROR"))
	            { 
	               // For a message such as "<BMC><ERROR> (302) Entry does not exist", the text
	               // between the "(" after "ERROR" and the next ")" gives 302. That code is
	               // then looked up in retryableError. The ERROR branch is tested before ARERR, so
	               // a message holding both is parsed by parentheses.
	               int pos1=errormessage.indexOf("(",errormessage.indexOf("ERROR"));
	               int pos2=errormessage.indexOf(")",pos1);
	               try {
	               	Integer errorCode = Integer.valueOf(errormessage.substring(pos1+1,pos2));
	               	// A code that is not in retryableError leaves the fault non-recoverable, and
	               	// the checks below classify it.
	               	isRetryableerror = retryableError.contains(errorCode);
	               } catch (IndexOutOfBoundsException | NumberFormatException e) {
	               	// no numeric code after ERROR: not a retryable error
	               }
	            	   
	            }else if (errormessage.contains("ARERR"))
	            {
	            	//type<BMC><ARERR> [550] User is not valid
	                int pos1=errormessage.indexOf("[",errormessage.indexOf("ARERR"));
	                int pos2=errormessage.indexOf("]",pos1);
	                try {
	                	// Same lookup as the ERROR branch, but the digits are taken between the [
	                	// and ] that follow ARERR.
	                	Integer errorCode = Integer.valueOf(errormessage.substring(pos1+1,pos2));
	                	isRetryableerror = retryableError.contains(errorCode);
	                } catch (IndexOutOfBoundsException | NumberFormatException e) {
	                	// no numeric code after ARERR: not a retryable error
	                }
	            }else if (errormessage.contains("Connection refused"))
	            {
	            	// Reached only when neither ERROR nor ARERR appears, and it marks the fault
	            	// recoverable without consulting retryableError.
	            	isRetryableerror =true;
	            }
	            
	           if ( isRetryableerror ){
	        	   
	        	  status.setStatus(DispatchStatus.StatusCode.RECOVERABLE_ERROR);
	        	  return status;
	           }else{
	        	   // The reason must equal Read timed out as a whole, ignoring case. A longer
	        	   // message containing that phrase falls through to the later checks.
	        	   if(null != status.getReason() && status.getReason().equalsIgnoreCase("Read timed out"))
	        	   {
	        		   status.setStatus(DispatchStatus.StatusCode.READ_TIMED_OUT) ;
	        		   return status;
	        	   }
	        	   else
	        	   {
	        		   Throwable tempException=fault.getCause();
	        		   // A fault caused by UnknownHostException means the host name did not
	        		   // resolve, and it is reported as INCIDENT_SYSTEM_DOWN.
	        		   if (null != tempException && (tempException instanceof UnknownHostException) ){
	        			   status.setStatus(DispatchStatus.StatusCode.INCIDENT_SYSTEM_DOWN);
	        			   status.setReason(" UnknownHostException for host "+errormessage);
	        			   return status;
	        		   }
	            
	        	   }
	        	   // Every other non-recoverable fault becomes DATA_ERROR, which sendEvent returns
	        	   // at once without retrying.
	        	   status.setStatus(DispatchStatus.StatusCode.DATA_ERROR) ;
	        	   return status; 
	           }
	        }catch(Exception e){
	        	String errormessage=e.getMessage();
	        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,e,new Object[]{errormessage});
	        	    status.setReason(errormessage);
	            	// OTHER is not RECOVERABLE_ERROR, so sendEvent stops on it.
	            	status.setStatus(DispatchStatus.StatusCode.OTHER);
	            	return status;
	        }finally{
	        	_logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE, new Object[]{status.getStatus(),status.getReason()});
	        }
	       // Reached only on the normal path after a response, carrying SUCCESS or DATA_ERROR.
	       return status; 
	}
	
	/**
	 * Same flow and fault classification as processEvent301, but through the newer stub and
	 * _authData. On success it also copies the incident status and CI name from the response into
	 * the status.
	 */
	private static  DispatchStatus processEvent305(ARRequest event){
		 HPD_IncidentServiceInterfaceServiceStub.Process_Event incidentEvent= event.getArEvent();
		 DispatchStatus status=new DispatchStatus();
	        try
	        {
	        		 _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING);
	        		 HPD_IncidentServiceInterfaceServiceStub.Process_EventResponse response= CMEventStub.process_Event(incidentEvent, _authData);
	        		 String reqID= response.getProcess_EventResponse().getRequest_ID();
	        		 String status_inci=response.getProcess_EventResponse().getIncident_status();
	        		 String CIName=response.getProcess_EventResponse().getHPD_CI();
	                 if(null == reqID)
	                 {
	                	status.setStatus(DispatchStatus.StatusCode.DATA_ERROR);
	                	status.setReason(" Responce object is null");
	                 }else{
	               
	                 status.setStatus(DispatchStatus.StatusCode.SUCCESS);
	                 status.setReason("Incident with id " + reqID + " processed successfully" );
	                 status.setResponseId(reqID);
	                 status.setIncidentStatus(status_inci);
	                 status.setCIName(CIName);
	                 }
	        }
	        catch(AxisFault fault)
	        {	
	        	 String errormessage=fault.getMessage();
	        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,fault,new Object[]{errormessage});
	            boolean isRetryableerror = false;
	            status.setReason(errormessage);
	            //type<BMC><ERROR> (302) Entry does not exist in database 
	            if(errormessage.contains("ERROR"))
	            { 
	               int pos1=errormessage.indexOf("(",errormessage.indexOf("ERROR"));
	               int pos2=errormessage.indexOf(")",pos1);
	               try {
	               	Integer errorCode = Integer.valueOf(errormessage.substring(pos1+1,pos2));
	               	// As in processEvent301, a message with (302) after ERROR yields 302, which is
	               	// checked against retryableError.
	               	isRetryableerror = retryableError.contains(errorCode);
	               } catch (IndexOutOfBoundsException | NumberFormatException e) {
	               	// no numeric code after ERROR: not a retryable error
	               }
	            	   
	            }else if (errormessage.contains("ARERR"))
	            {
	            	//type<BMC><ARERR> [550] User is not valid
	                int pos1=errormessage.indexOf("[",errormessage.indexOf("ARERR"));
	                int pos2=errormessage.indexOf("]",pos1);
	                try {
	                	Integer errorCode = Integer.valueOf(errormessage.substring(pos1+1,pos2));
	                	isRetryableerror = retryableError.contains(errorCode);
	                } catch (IndexOutOfBoundsException | NumberFormatException e) {
	                	// no numeric code after ARERR: not a retryable error
	                }
	            }else if (errormessage.contains("Connection refused"))
	            {
	            	// Refused connections are recoverable here too, so sendEvent sleeps and tries
	            	// again.
	            	isRetryableerror =true;
	            }
	            
	           if ( isRetryableerror ){
	        	   
	        	  status.setStatus(DispatchStatus.StatusCode.RECOVERABLE_ERROR);
	        	  return status;
	           }else{
	        	   if(null != status.getReason() && status.getReason().equalsIgnoreCase("Read timed out"))
	        	   {
	        		   status.setStatus(DispatchStatus.StatusCode.READ_TIMED_OUT) ;
	        		   return status;
	        	   }
	        	   else
	        	   {
	        		   Throwable tempException=fault.getCause();
	        		   if (null != tempException && (tempException instanceof UnknownHostException) ){
	        			   status.setStatus(DispatchStatus.StatusCode.INCIDENT_SYSTEM_DOWN);
	        			   status.setReason(" UnknownHostException for host "+errormessage);
	        			   return status;
	        		   }
	            
	        	   }
	        	   // DATA_ERROR ends the sendEvent loop immediately.
	        	   status.setStatus(DispatchStatus.StatusCode.DATA_ERROR) ;
	        	   return status; 
	           }
	        }catch(Exception e){
	        	String errormessage=e.getMessage();
	        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,e,new Object[]{errormessage});
	        	    status.setReason(errormessage);
	            	status.setStatus(DispatchStatus.StatusCode.OTHER);
	            	return status;
	        }finally{
	        	_logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE, new Object[]{status.getStatus(),status.getReason()});
	        }
	       return status; 
	}

public static  long getRetryinterval() {
		return retryinterval;
	}

	public static void setRetryinterval(long retryinterval) {
		ITSMIncidentClient.retryinterval = retryinterval;
	}
	/*
	 * Web service test. Input event with action = test connection  
	 * 
	 */
	public  static boolean checkARWebservice(){
		// Stays false unless the service answers the test action with a Request_ID equal to
		// SUCCESS, ignoring case. Faults, a null stub and other exceptions are logged and also
		// give false.
		boolean flag=false;
		HPD_IncidentServiceInterfaceServiceStub.Process_Event input= new HPD_IncidentServiceInterfaceServiceStub.Process_Event();
		String errormessage =null;
		try
        {
			    HPD_IncidentServiceInterfaceServiceStub.InputMapping10 inputMapping= new  HPD_IncidentServiceInterfaceServiceStub.InputMapping10();
			    // The test action travels in the same Process_Event message as real events, so a
			    // reply proves that the endpoint, headers and credentials work.
			    inputMapping.setAction("EVENT_TESTCONNECTION");
			    input.setProcess_Event(inputMapping);		        		 
        		_logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING);
        		// The stub and auth object are picked by BSR version, as in processEvent.
        		String reqID;
        		if( EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01 ){
        		HPD_IncidentServiceInterfaceServiceStub.Process_EventResponse response= CMEventStub.process_Event(input, _authData);
        		 reqID= response.getProcess_EventResponse().getRequest_ID();
        		}else{
        			com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.InputMapping10 inputMapping301= new com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.InputMapping10();
        			inputMapping301.setAction("EVENT_TESTCONNECTION");
        			com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.Process_Event input301= new com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub.Process_Event();
        			input301.setProcess_Event(inputMapping301);
        			// The bsr301 message types differ from the newer ones, so the test input is
        			// rebuilt with them.
        			reqID= CMEventStub_301.process_Event(input301, _authData_301).getProcess_EventResponse().getRequest_ID();
        		}
                if(null != reqID && reqID.equalsIgnoreCase("SUCCESS"))
                {
                	flag=true;
                }
                 
        }
        catch(AxisFault fault)
        {	
        	errormessage=fault.getMessage();
        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,fault,new Object[]{errormessage});
        }catch(Exception e){
        	errormessage=e.getMessage();
        	_logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,e,new Object[]{errormessage});
        	
        }finally{
        	// Logs the flag together with the exception message; errormessage stays null when a
        	// reply arrived.
        	_logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE, new Object[]{flag ,errormessage});
        }
		return flag;
	}
}
