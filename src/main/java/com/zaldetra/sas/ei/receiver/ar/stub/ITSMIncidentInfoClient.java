package com.zaldetra.sas.ei.receiver.ar.stub;

import com.zaldetra.sas.ei.dispatcher.ar.stub.IntrServerInfo;
import com.zaldetra.sas.ei.receiver.EventInforeceiveObject;
import com.zaldetra.sas.ei.receiver.ReceiveStatus;
import com.zaldetra.sas.ei.receiver.ar.OutboundARRequest;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.AuthenticationInfo;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.AuthenticationInfoE;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.GetEvents;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.GetEventsResponse;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.GetListValues_type0;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.UpdateTimestamp;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub.UpdateTimestampResponse;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;

import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.axis2.AxisFault;

/**
 *
 * Builds the WS request and sends the request to fetch the Action Request System(BMC Remedy)
 * outbound Incident Management object for the given timestamp.
 * Builds the WS request and sends the request update the last updated time/last processed time.
 */
public class ITSMIncidentInfoClient {
    /**
     * All connection state is static and shared by every caller. configureServerConnection must
     * run before sendrequest or sendrequestForUpdateTimeStamp, because it creates the stub and the
     * authentication data they use.
     */
    private static EventInfoPollerLogHelper _logger = new EventInfoPollerLogHelper(ITSMIncidentInfoClient.class);
    private static HPD_IncidentOutboundEventServiceStub CMEventStub = null;
    private static AuthenticationInfoE _authData = null;
    private static IntrServerInfo cmdbConn = null;

    private static String SUCCESS = "0";
    private static String FAILURE = "-1";
    /**
     * Passed to the Axis2 client in milliseconds: 5*60*1000 = 300000 ms, which is 5 minutes.
     */
    private static long connectionTimeOut = 5*60*1000L;
    /**
     * Sleep between retries in milliseconds; the default of 300000 ms is 5 minutes.
     */
    private static long retryinterval = 5*60*1000L;//5minutes
    private static int _totalRetryAttempts = 3;
    private static String ITSM_endPointURL = null;
    private static Set<Integer> retryableError = null;

    private static final String ITSM_SERVICE_DEFAULT_ERROR = "Please check the validity and availability of the service at ";

    /**
     *To set the ARSystem configuration details.
     * @param cmdbConn
     */
    public static void setConnectionDetails(IntrServerInfo cmdbConn) {
        ITSMIncidentInfoClient.cmdbConn = cmdbConn;
    }

    /**
     *To set the connection timeout.
     * @param connectionTimeOut
     */
    public static void setConnectionTimeOut(long connectionTimeOut) {
        ITSMIncidentInfoClient.connectionTimeOut = connectionTimeOut;
    }

    /**
     *To set the outboundevents getting retry attempt count.
     * @param connectionRetryAttempts
     */
    public static void setConnectionRetryAttempts(int connectionRetryAttempts) {
        // Counts only RECOVERABLE_ERROR results. A value of 0 or less skips the loop, so no
        // request is sent.
        ITSMIncidentInfoClient._totalRetryAttempts = connectionRetryAttempts;
    }

    /**
     *To set the retryable error codes.
     * @param retryableError
     */
    public static void setRetryableError(Set<Integer> retryableError) {
        ITSMIncidentInfoClient.retryableError = retryableError;
    }

    /**
     * Get the ARS server information and then call the Axis2 WS call with the correct endpoint URL
     * The endpoint URl is build based on config.properties file's value {fallbackIncidentOutboundSoapWSURL}
     * and the ARSserver details
     */
    public static void configureServerConnection() throws RemoteException {
        try {
            if(_logger.isTraceEnabled()) {
                _logger.logTrace(" BMC Remedy Incident  Management Configuration");
            }

            // endPointURL starts as null, so the endpoint is always built from the properties on
            // each call.
            String endPointURL = null;
            StringBuilder msgBuffer = new StringBuilder();
            Object uddiCoonection = null;

            //get the end point URL and do not worry about the UDDI connection
            if(endPointURL == null || endPointURL.trim().isEmpty()) {
                //build the endpoint URL from the property file
                endPointURL = buildEndPoint();

                //If the endpoint URL could not be built, then throw error
                if(endPointURL == null || endPointURL.trim().isEmpty()) {
                    ITSM_endPointURL = null;
                    msgBuffer.append(" an error while retriving BMC Remedy Incident Management end point.\n");

                    if(uddiCoonection != null) {
                        msgBuffer.append("Exception: " + uddiCoonection);
                    }

                    // Uses cmdbConn, so setConnectionDetails must have been called before a failed
                    // endpoint build reaches this line.
                    msgBuffer.append("\nPlease check if UDDI at "+ cmdbConn.getUddiHostName() +" is accessible and BMC Remedy Change Management end point is available.");
                    throw new RemoteException(msgBuffer.toString());
                }
            }

            //save the endpoints for use it future
            ITSM_endPointURL = endPointURL;
            System.out.println(" end point url " + ITSM_endPointURL);

            //instantiate the ChabgeEventStub class bind the endpoint
            CMEventStub = new HPD_IncidentOutboundEventServiceStub(ITSM_endPointURL);
            // The timeout is read when the stub is created. Changing it later with
            // setConnectionTimeOut takes effect only after this method runs again.
            CMEventStub._getServiceClient().getOptions().setTimeOutInMilliSeconds(connectionTimeOut);//setting the timeout

            //create the authentication object
            String user = IBRSDConfUtil
                    .getProperty("ARSServerUserName");
            String password = IBRSDConfUtil
                    .getProperty("ARpassword");
            // A missing stored password stops configuration, before any decoding is tried.
            if(null==password||password.isEmpty()){
                throw new RemoteException("Intelligent Ticketing is not configured correctly, use Post install Web ui [Service Desk Integration Conf]");
            }
            //Decode the stored password
            String pwd = EncryptHelper.getDecodedString(password);
            if("BLANK_HOLDER".equals(pwd)) {
                //the blank placeholder stands for an empty password
                pwd ="";
            }

            if (_logger.isDebugEnabled()) {
                _logger.logDbg("user " + user + " url " + ITSM_endPointURL);              
            }

            // A null user or password falls back to the "Demo" user with an empty password.
            if(null==user || null==pwd) {
                //set the demo user default values
                user = "Demo";
                pwd = "";
            }

            // Surrounding whitespace is removed from both values before they are sent.
            _authData = createAutheticationObject(user.trim(), pwd.trim());

        } catch (AxisFault axisFault) {
            System.err.println("Error while retriving the UDDI registry information." + axisFault);
            throw new RemoteException(axisFault.getMessage());
        }
    }

   
    /**
     * Build the endpoint URL
     * @return
     */
    private static String buildEndPoint() {
        String endPointURL = null;
        //get the server name from config file
        String serverName = IBRSDConfUtil
                .getProperty("ARSServerName");
        final String protocol = IBRSDConfUtil.getProperty("armidtierprotocol");
        final String host = IBRSDConfUtil.getProperty("armidtierhost");
        final String port = IBRSDConfUtil.getProperty("armidtierport");

        //URL-encode the server name before placing it in the URL
        serverName = URLEncoder.encode(serverName);
        endPointURL = IBRSDConfUtil.getProperty("fallbackIncidentOutboundSoapWSURL");

        // The template holds the literal tokens ARSServerName, armidtierprotocol, armidtierhost
        // and armidtierport. String.replace substitutes every occurrence of each, in this order.
        endPointURL = endPointURL.replace("ARSServerName",serverName);
        endPointURL = endPointURL.replace("armidtierprotocol",protocol);
        endPointURL = endPointURL.replace("armidtierhost",host);
        endPointURL = endPointURL.replace("armidtierport",port);
        if(_logger.isTraceEnabled()) {
            _logger.logTrace(" Endpoint url "+ endPointURL);
        }

        return endPointURL;
    }

    /**
     * Creates a AuthenticationInfoE object with the username and password info
     * @param userName
     * @param password
     * @return
     * @throws RemoteException
     */
    public static AuthenticationInfoE createAutheticationObject(String userName, String password) throws RemoteException {

        AuthenticationInfo authenticationInfo = new AuthenticationInfo();
        authenticationInfo.setUserName(userName);
        authenticationInfo.setPassword(password);            

        AuthenticationInfoE authenticationInfoE = null;
        try {
            // An InstantiationException becomes a RemoteException. An IllegalAccessException is
            // only logged, and then this method returns null.
            authenticationInfoE = AuthenticationInfoE.class.newInstance();
            authenticationInfoE.setAuthenticationInfo(authenticationInfo);            
        } catch (InstantiationException ex) {
            System.err.println("Failed to create the authentication object for ITSM" + ex);
            throw new RemoteException("Failed to create integration authentication");
        } catch (IllegalAccessException ex) {
            System.err.println("Failed to create the authentication object for ITSM" + ex);
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,
                                ex,new Object[]{ex.getMessage()});
        }

        return authenticationInfoE;
    }

    /**
     * Makes the web service call to get the incident outbound events
     * @param requestobj
     * @return return status of the request
     * @throws RemoteException
     */
    public static ReceiveStatus sendrequest(OutboundARRequest requestobj) throws RemoteException {
        if (_logger.isTraceEnabled()) {
            _logger.logTrace(" sending request to AR for getting the incident outbound event objects");
        }
        int attempt = 0;
        Exception lastError = null;
        ReceiveStatus recvStatus = null;

        //Make the web service call to get the outbound events using the HPD_IncidentOutboundEventServiceStub
        //Retry the call to slow net work
        while(attempt < _totalRetryAttempts) {
            try {
                recvStatus = processRequest(requestobj);
            } catch(Exception axisFault) {
                lastError=axisFault;
                if(_logger.isDebugEnabled()) {
                    _logger.logDbg("Exception while calling  WS for getting the outbound events : " + axisFault.getMessage() + ". Retrying..");
                }
            } finally {
                //If error is recoverable, or an exception came before any status, then retry
                if(recvStatus == null || !ReceiveStatus.StatusCode.SUCCESS.equals(recvStatus.getStatus()) && ReceiveStatus.StatusCode.RECOVERABLE_ERROR.equals(recvStatus.getStatus())) {
                    if(attempt < _totalRetryAttempts) {
                        attempt++;
                        _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY,
                        		new Object[] {" " + attempt});
                        // An interrupted sleep is only logged, and the loop goes on to the next
                        // attempt.
                        try {
                            Thread.sleep(retryinterval);
                        } catch (InterruptedException interruped) {
                            if(_logger.isDebugEnabled()) {
                                _logger.logDbg("Thread sleep call is interrupted");
                            }
                        }
                    }
                } else {
                    //no need to retry record found all error not recoverable
                    break;
                }
            }
        }

        // processRequest turns every exception into a status. So lastError is set only when
        // something outside it throws. When attempts run out without one, the last
        // RECOVERABLE_ERROR status is returned rather than thrown.
        if(attempt >= _totalRetryAttempts) {
        //reached the retry count
            if(_logger.isDebugEnabled()) {
                _logger.logDbg("Unable to send request for getting the incident outbound events in  " + attempt + " attepmts.");
            }

            //throw the exception to the server to handle the request at the server level
            if( lastError != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("Unable to send request for getting the incident outbound events in " + lastError.getMessage());
                if(ITSM_endPointURL != null) {
                    builder.append("\nPlease check the validity and availability of the service at " + ITSM_endPointURL);
                }
                throw new RemoteException(builder.toString());
            }
        }

        if (_logger.isTraceEnabled()) {
            _logger.logTrace("Integration send request for getting the incident outbound events  result: " + recvStatus.getStatus());
        }
        return recvStatus;
    }

    private static ReceiveStatus processRequest(
                                                         OutboundARRequest requestobj) throws RemoteException {
         GetEvents arEventInfodata = requestobj.getArEventInfodata();
         ReceiveStatus recvStatus=new ReceiveStatus();
        //make a web service call the create the request
        try {
        	GetEventsResponse eventrecvobj = CMEventStub.getEvents(arEventInfodata, _authData);
        	recvStatus=resultPostProcess(recvStatus,eventrecvobj);
			// A reply with no list values is DATA_ERROR, not SUCCESS. Callers can therefore treat
			// SUCCESS as meaning at least one event came back.
			if(recvStatus.getEventInforeceivedList().isEmpty()){
				recvStatus.setStatus(ReceiveStatus.StatusCode.DATA_ERROR);
				recvStatus.setReason(" Responce object is null");
			}else{
			recvStatus.setStatus(ReceiveStatus.StatusCode.SUCCESS);
			recvStatus.setReason("OutBound Event object processed successfully");
			}
			
		} catch (AxisFault axisFault) {

            //get the string reason
            String reason = axisFault.getMessage();
            // Every AxisFault is logged with this message before it is classified, whatever its
            // cause.
            _logger.logInfo("*** There is no record found for given timestamp for poller ***");
            //check for recoverable error and retry
            boolean isRecoverableError = false;

            recvStatus.setReason(reason);

            //check for retryable error code error can be like (ERROR (9292)....)or(ARERR [9292]...)
            if(reason.contains("ERROR")) {
                // The code is taken from between the first "(" after "ERROR" and the next ")".
                // For "ERROR (9292) ..." that gives 9292. Because "ERROR" is tested first, a
                // message holding both forms is read with parentheses.
                int start = reason.indexOf("(", reason.indexOf("ERROR"));
                try {
                    Integer errorcode = Integer.valueOf(reason.substring(start + 1, reason.indexOf(")", start)));
                    // Only codes in the configured set make the fault RECOVERABLE_ERROR. So
                    // setRetryableError must be called before any fault whose message holds "ERROR" or
                    // "ARERR" is classified.
                    isRecoverableError = retryableError.contains(errorcode);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    // no numeric code after ERROR: not a recoverable error
                }

            } else if (reason.contains("ARERR")) {
                // Same extraction with square brackets: "ARERR [9292] ..." gives 9292.
                int start = reason.indexOf("[", reason.indexOf("ARERR"));
                try {
                    Integer errorcode = Integer.valueOf(reason.substring(start + 1, reason.indexOf("]", start)));
                    isRecoverableError = retryableError.contains(errorcode);
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    // no numeric code after ARERR: not a recoverable error
                }
            } else if(reason.contains("Connection refused")) {
                // A refused connection is always retried, even when no error code is present.
                isRecoverableError = true;
            }

            //If error occured,then set error status as RECOVERABLE_ERROR
            //recoverable error will be retry send request
            if(isRecoverableError) {
                recvStatus.setStatus(ReceiveStatus.StatusCode.RECOVERABLE_ERROR);
                return recvStatus;
            }

            //set status as READ_TIMED_OUT,
            //no retry connection
            if(null != recvStatus.getReason() && recvStatus.getReason().equalsIgnoreCase("Read timed out")) {
                recvStatus.setStatus(ReceiveStatus.StatusCode.READ_TIMED_OUT);
                return recvStatus;
            }

            //TO check the server is down or not
            Throwable th = axisFault.getCause();
            // A fault caused by UnknownHostException is reported as INCIDENT_SYSTEM_DOWN, with the
            // reason text replaced.
            if(null != th && th instanceof UnknownHostException) {
                recvStatus.setStatus(ReceiveStatus.StatusCode.INCIDENT_SYSTEM_DOWN);
                recvStatus.setReason(" UnknownHostException for host " + reason);
                return recvStatus;
            }

                // Any fault not matched above ends as DATA_ERROR and is not retried.
                recvStatus.setStatus(ReceiveStatus.StatusCode.DATA_ERROR);
			return recvStatus;

        }//catch axisfault ends
         catch (Exception ex) {
        	 
            String reason = ex.getMessage();
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,
                                ex,new Object[]{reason});
            recvStatus.setReason(reason);
            recvStatus.setStatus(ReceiveStatus.StatusCode.OTHER);
            return recvStatus;

		}finally {
            // Runs on every path, so each outcome is logged once with its final status and reason.
            _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE,
                    new Object[]{recvStatus.getStatus(),recvStatus.getReason()});
        }//finally ends
			// Reached only after the try block finishes without an exception; every catch returns
			// earlier.
			return recvStatus;
    }//end of function

    /**
     * Process the server response and return the status
     * @param recvStatus
     * @param serverResponse
     * @return
     */
    private static ReceiveStatus resultPostProcess(ReceiveStatus recvStatus, GetEventsResponse serverResponse) {
        
        List<EventInforeceiveObject> eventinforecvobjlist=new ArrayList<EventInforeceiveObject>();
        GetListValues_type0[] listValues = serverResponse.getGetEventsResponse().getGetListValues();
		
		// One EventInforeceiveObject is built per list value, in the order the server sent them.
		// An empty array yields an empty list, which processRequest reports as DATA_ERROR.
		for(int i=0; i<listValues.length; i++) {
            EventInforeceiveObject eventinforecvobj = new EventInforeceiveObject();
            eventinforecvobj.setMsg(listValues[i].getMsg());
            eventinforecvobj.setIncident_submitter(listValues[i].getIncident_submitter());
            eventinforecvobj.setComponent_id(listValues[i].getComponent_id());
            eventinforecvobj.setComponent_name(listValues[i].getComponent_name());
            eventinforecvobj.setEventId(listValues[i].getEventId());
            eventinforecvobj.setItsm_company(listValues[i].getCompany());
            eventinforecvobj.setComponent_status(listValues[i].getComponent_status());
            eventinforecvobj.setCell_name(listValues[i].getCell_name());
            // Incident status is the wrapped value, not the wrapper object.
            eventinforecvobj.setIncident_status(listValues[i].getIncident_status().getValue());
            eventinforecvobj.setPolicy_name(listValues[i].getPolicy_name());
            eventinforecvobj.setImpact_roots(listValues[i].getImpact_roots());
            eventinforecvobj.setOriginal_cell_name(listValues[i].getOriginal_cell_name());
            eventinforecvobj.setbOrphanedRoot(listValues[i].getBOrphanedRoot());
            eventinforecvobj.setUse_case(listValues[i].getUse_case());
            eventinforecvobj.setDate_time(listValues[i].getDate_time());
            eventinforecvobj.setSubmitDate(listValues[i].getSubmitDate());
            eventinforecvobj.setUpdateDate(listValues[i].getModified_Date());
          

          

            eventinforecvobj.setManually_created_incident(listValues[i].getManually_created_incident());

            eventinforecvobj.setProp_destination(listValues[i].getProp_destination());
            eventinforecvobj.setIncident_notes(listValues[i].getIncident_notes());
            eventinforecvobj.setAssigned_group(listValues[i].getAssigned_Group());
            eventinforecvobj.setIncident_assignee(listValues[i].getIncident_assignee());
            eventinforecvobj.setIncident_id(listValues[i].getIncidentNumber());
            eventinforecvobj.setIncident_priority(listValues[i].getIncident_priority());
            eventinforecvobj.setStatus_Reason(listValues[i].getStatus_reason());
            eventinforecvobj.setTemp01(listValues[i].getTemp01());
            eventinforecvobj.setTemp02(listValues[i].getTemp02());
            eventinforecvobj.setTemp03(listValues[i].getTemp03());
            eventinforecvobj.setTemp04(listValues[i].getTemp04());
            eventinforecvobj.setTemp05(listValues[i].getTemp05());
            eventinforecvobj.setTemp06(listValues[i].getTemp06());
            eventinforecvobj.setTemp07(listValues[i].getTemp07());
            eventinforecvobj.setTemp08(listValues[i].getTemp08());
            eventinforecvobj.setTemp09(listValues[i].getTemp09());
            eventinforecvobj.setTemp10(listValues[i].getTemp10());
            eventinforecvobjlist.add(eventinforecvobj);
        }
		recvStatus.setEventInforeceivedList(eventinforecvobjlist);
        return recvStatus;
    }

    /**
     * get retryinterval
     * @return
     */
    public static long getRetryinterval() {
        return retryinterval;
    }

    /**
     * set retryinterval
     * @param retryinterval
     */
    public static void setRetryinterval(long retryinterval) {
        ITSMIncidentInfoClient.retryinterval = retryinterval;
    }


    /**
     * Updating the timestamp
     */
    public static ReceiveStatus sendrequestForUpdateTimeStamp(OutboundARRequest requestobj) throws RemoteException {
        if (_logger.isTraceEnabled()) {
            _logger.logTrace(" sending request to AR for updating the timestamp");
        }
        int attempt = 0;
        Exception lastError = null;
        ReceiveStatus recvStatus = null;

        //Make the web service call to update the timestamp using the HPD_IncidentOutboundEventServiceStub
        //Retry the call to slow net work
        while(attempt < _totalRetryAttempts) {
            try {
                recvStatus = processRequestForUpdateTimeStamp(requestobj);
            } catch(Exception axisFault) {
                lastError=axisFault;
                if(_logger.isDebugEnabled()) {
                    _logger.logDbg("Exception while calling  WS for updating the timestamp : " + axisFault.getMessage() + ". Retrying..");
                }
            } finally {
                //If error is recoverable, or an exception came before any status, then retry
                if(recvStatus == null || !ReceiveStatus.StatusCode.SUCCESS.equals(recvStatus.getStatus()) && ReceiveStatus.StatusCode.RECOVERABLE_ERROR.equals(recvStatus.getStatus())) {
                    if(attempt < _totalRetryAttempts) {
                        attempt++;
                        _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY,
                                new Object[] {" " + attempt});
                        try {
                            Thread.sleep(retryinterval);
                        } catch (InterruptedException interruped) {
                            if(_logger.isDebugEnabled()) {
                                _logger.logDbg("Thread sleep call is interrupted");
                            }
                        }
                    }
                } else {
                    //no need to retry record found all error not recoverable
                    break;
                }
            }
        }

        // As in sendrequest, this throws only when an exception escaped the processing call;
        // otherwise the last status is returned.
        if(attempt >= _totalRetryAttempts) {
        //reached the retry count
            if(_logger.isDebugEnabled()) {
                _logger.logDbg("Unable to send timestamp update request in  " + attempt + " attepmts.");
            }

            //throw the exception to the server to handle the request at the server level
            if( lastError != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("Unable to timestamp update request in " + lastError.getMessage());
                if(ITSM_endPointURL != null) {
                    builder.append("\nPlease check the validity and availability of the service at " + ITSM_endPointURL);
                }
                throw new RemoteException(builder.toString());
            }
        }

        if (_logger.isTraceEnabled()) {
            _logger.logTrace("timestamp update request result: " + recvStatus.getStatus());
        }
        return recvStatus;

    }

    
    private static ReceiveStatus processRequestForUpdateTimeStamp(
    		OutboundARRequest requestobj) throws RemoteException {
    	UpdateTimestamp updateTimestamp = requestobj.getUpdateTimestamp();
        ReceiveStatus recvStatus=new ReceiveStatus();
       //make a web service call the create the request
       try {
    	   UpdateTimestampResponse serverresponseobj = CMEventStub.updateTimestamp(updateTimestamp, _authData);
       	recvStatus=resultPostProcessForUpdateTimeStamp(recvStatus,serverresponseobj);
			// Success here depends only on the reply carrying a non-empty action; a null or empty
			// action is DATA_ERROR.
			if(null !=recvStatus.getAction() && !recvStatus.getAction().isEmpty()){

				recvStatus.setStatus(ReceiveStatus.StatusCode.SUCCESS);
				recvStatus.setReason("TimeStamp updated  successfully");
			}
			else{
			recvStatus.setStatus(ReceiveStatus.StatusCode.DATA_ERROR);
			recvStatus.setReason(" Responce object is null");
			}
			
		} catch (AxisFault axisFault) {


           //get the string reason
           String reason = axisFault.getMessage();
           // Unlike the getEvents path, a failed timestamp update is logged as an error.
           _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,
                   axisFault,new Object[]{reason});
           //check for recoverable error and retry
           boolean isRecoverableError = false;

           recvStatus.setReason(reason);

           //check for retryable error code error can be like (ERROR (9292)....)or(ARERR [9292]...)
           if(reason.contains("ERROR")) {
               // Same code extraction as for getEvents: "ERROR (9292) ..." gives 9292, and the
               // parenthesis form wins when both appear.
               int start = reason.indexOf("(", reason.indexOf("ERROR"));
               try {
                   Integer errorcode = Integer.valueOf(reason.substring(start + 1, reason.indexOf(")", start)));
                   isRecoverableError = retryableError.contains(errorcode);
               } catch (IndexOutOfBoundsException | NumberFormatException e) {
                   // no numeric code after ERROR: not a recoverable error
               }

           } else if (reason.contains("ARERR")) {
               // "ARERR [9292] ..." gives 9292 from between the brackets.
               int start = reason.indexOf("[", reason.indexOf("ARERR"));
               try {
                   Integer errorcode = Integer.valueOf(reason.substring(start + 1, reason.indexOf("]", start)));
                   isRecoverableError = retryableError.contains(errorcode);
               } catch (IndexOutOfBoundsException | NumberFormatException e) {
                   // no numeric code after ARERR: not a recoverable error
               }
           } else if(reason.contains("Connection refused")) {
               isRecoverableError = true;
           }

           //If error occured,then set error status as RECOVERABLE_ERROR
           //recoverable error will be retry send request
           if(isRecoverableError) {
               recvStatus.setStatus(ReceiveStatus.StatusCode.RECOVERABLE_ERROR);
               return recvStatus;
           }

           //set status as READ_TIMED_OUT,
           //no retry connection
           if(null != recvStatus.getReason() && recvStatus.getReason().equalsIgnoreCase("Read timed out")) {
               recvStatus.setStatus(ReceiveStatus.StatusCode.READ_TIMED_OUT);
               return recvStatus;
           }

           //TO check the server is down or not
           Throwable th = axisFault.getCause();
           if(null != th && th instanceof UnknownHostException) {
               recvStatus.setStatus(ReceiveStatus.StatusCode.INCIDENT_SYSTEM_DOWN);
               recvStatus.setReason(" UnknownHostException for host " + reason);
               return recvStatus;
           }

           recvStatus.setStatus(ReceiveStatus.StatusCode.DATA_ERROR);
			return recvStatus;

       }//catch axisfault ends
        catch (Exception ex) {

           String reason = ex.getMessage();
           _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION,
                   ex,new Object[]{reason});
           recvStatus.setReason(reason);
           recvStatus.setStatus(ReceiveStatus.StatusCode.OTHER);
           return recvStatus;

		}finally {
           _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE,
                   new Object[]{recvStatus.getStatus(),recvStatus.getReason()});
       }//finally ends
			return recvStatus;
   }//end of function

    private static ReceiveStatus resultPostProcessForUpdateTimeStamp(
			ReceiveStatus recvStatus,UpdateTimestampResponse serverResponse) {
    		// The status carries the server's action string, which
    		// processRequestForUpdateTimeStamp checks to decide success.
    		recvStatus.setAction(serverResponse.getUpdateTimestampResponse().getAction());
		return recvStatus;
    	}
}//end of class
