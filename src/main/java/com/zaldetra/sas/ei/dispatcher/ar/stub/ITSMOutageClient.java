/*
 * Sends outage events to a SOAP web service through a generated stub and turns each reply or fault
 * into an OutageDispatchStatus. configureServerConnection must run first: it builds the endpoint
 * URL from configuration properties, creates the stub with the connection timeout and builds the
 * credential object. All of this is kept in static fields shared by every caller. sendEvent then
 * calls processEvent repeatedly, waiting between attempts, while there is no status yet or the
 * status is RECOVERABLE_ERROR. processEvent chooses a status code by parsing error numbers out of
 * the fault message. checkOutageARWebservice reuses the same stub and credentials for one test
 * call that reports only true or false.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.dispatcher.ar.OutageARRequest;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub.AuthenticationInfo;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub.AuthenticationInfoE;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub.InputMapping7;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub.Process_Event;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub.Process_EventResponse;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;

import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Set;

import org.apache.axis2.AxisFault;

public class ITSMOutageClient {

    /** logger */
    private static EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(ITSMOutageClient.class);

    /**
     * Created by configureServerConnection and used by processEvent and checkOutageARWebservice,
     * so those calls need a configured connection first.
     */
    private static AST_CIUnavailabilityInterfaceServiceStub CMEventStub = null;

    /**
     * Credentials sent with every stub call; rebuilt on each configureServerConnection.
     */
    private static AuthenticationInfoE _authData = null;

    /**
     * Only read to put the UDDI host name into the error message when no endpoint can be built.
     */
    private static IntrServerInfo cmdbConn = null;

    private static String SUCCESS = "0";

    private static String FAILURE = "-1";

    /**
     * Milliseconds; the default 300000 is five minutes. It is applied only when the stub is
     * created, so a new value takes effect at the next configureServerConnection.
     */
    private static long connectionTimeOut = 300000;

    /**
     * Milliseconds slept after each retryable attempt in sendEvent; the default 300000 is five
     * minutes.
     */
    private static long retryinterval = 300000;

    /**
     * Upper bound on the number of processEvent calls that one sendEvent makes.
     */
    private static int _totalRetryAttempts = 3;

    /**
     * Last configured endpoint. It is cleared when no endpoint can be built and is quoted in
     * sendEvent's final error message.
     */
    private static String ITSM_endPointURL = null;

    /**
     * Numeric codes taken from ERROR (...) or ARERR [...] fault messages that processEvent marks
     * as RECOVERABLE_ERROR; it is read whenever such a code is parsed.
     */
    static Set<Integer> retryableError = null;

    private static final String ITSM_SERVICE_DEFAULT_ERROR = "Please check the validity and availability of the service at ";

    public static void setConnectionDetails(IntrServerInfo connInfo) {
        cmdbConn = connInfo;
    }

    public static void setConnectionTimeOut(long timeOut) {
        connectionTimeOut = timeOut;
    }

    public static void setConnectionRetryAttempts(int attempts) {
        _totalRetryAttempts = attempts;
    }

    public static void setRetryableError(Set<Integer> errors) {
        retryableError = errors;
    }

    /**
     * Create and configure access to the cm web service
     * 
     * @throws RemoteException
     */
    public static void configureServerConnection() throws RemoteException {

        // Any failure here leaves the previous stub and credentials in place, because both static
        // fields are assigned only after their inputs are ready.
        try {

            if (_logger.isTraceEnabled()) {
                _logger.logTrace(" BMC Remedy Outage  Management Configuration");
            }
            String endPoint = null;

            StringBuilder errorMessageBuffer = new StringBuilder();

            Exception generatedException = null;

            // endPoint is always null at this point, so the endpoint always comes from
            // buildEndPoint.
            if (endPoint == null || endPoint.trim().isEmpty()) {
                endPoint = buildEndPoint();
                if (endPoint == null || endPoint.trim().isEmpty()) {
                    ITSM_endPointURL = null;
                    errorMessageBuffer.append(" an error while retriving BMC Remedy Outage Management end point.\n");
                    if (generatedException != null) {
                        errorMessageBuffer.append("Exception: " + generatedException);
                    }
                    // Reads the host from the IntrServerInfo given to setConnectionDetails.
                    errorMessageBuffer.append("\nPlease check if UDDI at " + cmdbConn.getUddiHostName()
                        + " is accessible and BMC Remedy Change Management end point is available.");

                    throw new RemoteException(errorMessageBuffer.toString());
                }
            }
            // Recorded before the stub is built, so a later send failure can cite this URL even if
            // stub creation fails.
            ITSM_endPointURL = endPoint;
            System.out.println(" end point url " + ITSM_endPointURL);
            CMEventStub = new AST_CIUnavailabilityInterfaceServiceStub(ITSM_endPointURL);
            // The timeout is copied into the Axis2 client options here, so later changes to
            // connectionTimeOut do not reach this stub.
            CMEventStub._getServiceClient().getOptions().setTimeOutInMilliSeconds(connectionTimeOut);

            // create user info
            String userName = IBRSDConfUtil.getProperty("ARSServerUserName");
            String password = IBRSDConfUtil.getProperty("ARpassword");
            // A missing or empty stored password stops configuration before decoding is tried.
            if(null == password || password.isEmpty()){
                throw new RemoteException("Intelligent Ticketing is not configured correctly, use Post install Web ui [Service Desk Integration Conf]");
            }
            
            password = EncryptHelper.getDecodedString(password);
            
            // A decoded value equal to this marker stands for an empty password.
            if ("BLANK_HOLDER".equals(password)) {
                password = "";
            }
            
            if (_logger.isDebugEnabled()) {
                _logger.logDbg("user " + userName + " url " + ITSM_endPointURL);
            }
            // Fallback credentials: when either value is null, both are replaced, giving user
            // "Demo" with an empty password.
            if (null == userName || null == password) {
                userName = "Demo";
                password = "";
            }
            _authData = createAutheticationObject(userName.trim(), password.trim());
        }
        catch (AxisFault e) {
            // An AxisFault from stub creation is passed on as a RemoteException that carries only
            // its message.
            System.err.println("Error while retriving the UDDI registry information." + e);
            throw new RemoteException(e.getMessage());
        }
    }

    private static String buildEndPoint() {

        String arServerName = IBRSDConfUtil.getProperty("ARSServerName");
        String protocol = IBRSDConfUtil.getProperty("armidtierprotocol");
        String hostName = IBRSDConfUtil.getProperty("armidtierhost");
        String port = IBRSDConfUtil.getProperty("armidtierport");
        // Only the server name is URL-encoded, because it goes into the URL's query or path text;
        // the single-argument encode uses the platform default charset, and a space becomes "+".
        String encodedServerName = URLEncoder.encode(arServerName);

        // Each placeholder word equals the name of the property that replaces it, and every
        // occurrence of it is replaced.
        String endPointUrl = IBRSDConfUtil.getProperty("fallbackOutageCreateSoapWSURL").replace("ARSServerName",
            encodedServerName).replace("armidtierprotocol", protocol).replace("armidtierhost", hostName).replace(
            "armidtierport", port);
        if (_logger.isTraceEnabled()) {
            _logger.logTrace(" Endpoint url " + endPointUrl);
        }
        return endPointUrl;

    }

    /**
     * Create encapsulated required authentication information
     * 
     * @param userName
     * @param password
     * @return The AuthenticationInfo object
     * @throws RemoteException 
     */
    public static AuthenticationInfoE createAutheticationObject(String userName, String password)
        throws RemoteException {
        // Wraps the plain credential pair in the element type the stub's process_Event call takes.
        AuthenticationInfo authinfo = new AuthenticationInfo();
        authinfo.setUserName(userName);
        authinfo.setPassword(password);

        AuthenticationInfoE authInfo = null;
        try {
            // The wrapper is created by reflection; an InstantiationException is reported to the
            // caller as a RemoteException.
            authInfo = AuthenticationInfoE.class.newInstance();
            authInfo.setAuthenticationInfo(authinfo);
        }
        catch (InstantiationException ex) {
            System.err.println("Failed to create the authentication object for ITSM" + ex);
            throw new RemoteException("Failed to create integration authentication");
        }
        catch (IllegalAccessException ex) {
            System.err.println("Failed to create the authentication object for ITSM" + ex);
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION, ex, new Object[] { ex.getMessage() });
        }
        return authInfo;
    }

    /**
     * Send this event on to ITSM
     * 
     * @param _request
     *            event to send
     * @return the success of the send
     */
    public static OutageDispatchStatus sendEvent(OutageARRequest _request) throws RemoteException {

        // Only RECOVERABLE_ERROR, or an exception before any status exists, leads to another
        // attempt; every other status is returned after one call.
        int iterationCount = 0;
        Exception problem = null;
        OutageDispatchStatus status = null;

        if (_logger.isTraceEnabled()) {
            _logger.logTrace(" sending evet to ITSM");
        }
        // With 3 attempts all returning RECOVERABLE_ERROR, the loop makes three calls and three
        // waits, then ends with iterationCount 3 and returns that status.
        while (iterationCount < _totalRetryAttempts) {
            try {
                status = processEvent(_request);
            }
            catch (Exception e) {
                // Kept across attempts, so an early exception is still reported after retries run
                // out even if later attempts returned a status.
                problem = e;
                if (_logger.isDebugEnabled()) {
                    _logger.logDbg("Exception while calling Change WS : " + e.getMessage() + ". Retrying..");
                }
            }
            finally {
                // Together the two tests mean "status is RECOVERABLE_ERROR"; any other status,
                // including other errors, ends the loop at once. An exception before any status
                // is retried too.
                if (status == null || !OutageDispatchStatus.StatusCode.SUCCESS.equals(status.getStatus())
                    && OutageDispatchStatus.StatusCode.RECOVERABLE_ERROR.equals(status.getStatus())) {
                    // wait for the configured retry interval before the next attempt
                    if (iterationCount < _totalRetryAttempts) {
                        iterationCount++;
                        _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING_RETRY, new Object[] { " " + iterationCount });
                        try {
                            // Blocks the calling thread for the whole interval.
                            Thread.sleep(retryinterval);
                        }
                        catch (InterruptedException e) {
                            // An interrupt only cuts the wait short; the next attempt still runs.
                            if (_logger.isDebugEnabled()) {
                                _logger.logDbg("Thread sleep call is interrupted");
                            }
                        }
                    }
                }
                else {
                    // The break sits in finally, so any status other than RECOVERABLE_ERROR ends
                    // the loop at once.
                    break;
                }
            }
        }

        // Retries were used up; a RemoteException is raised only if some attempt threw an
        // exception.
        if (iterationCount >= _totalRetryAttempts) {
            if (_logger.isDebugEnabled()) {
                _logger.logDbg("Unable to send event in  " + iterationCount + " attepmts.");
            }
            // Without a recorded exception, the last status, which is RECOVERABLE_ERROR, is
            // returned instead of an exception.
            if (problem != null) {
                StringBuilder errorMessage = new StringBuilder();
                errorMessage.append("Unable to send event in " + problem.getMessage());
                if (ITSM_endPointURL != null) {
                    errorMessage.append("\n" + ITSM_SERVICE_DEFAULT_ERROR + ITSM_endPointURL);
                }
                throw new RemoteException(errorMessage.toString());
            }
        }

        if (_logger.isTraceEnabled()) {
            _logger.logTrace("Integration send event result: " + status.getStatus());
        }
        return status;

    }

    private static OutageDispatchStatus processEvent(OutageARRequest _request) throws RemoteException {

        // This call sits outside the try, so an exception here reaches sendEvent and is retried
        // there.
        Process_Event process_Event = _request.getProcessEvent();
        String requestId = null;
        OutageDispatchStatus status = new OutageDispatchStatus();

        try {

            _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING);
            // Uses the stub and credentials from the last configureServerConnection.
            Process_EventResponse response = CMEventStub.process_Event(process_Event, _authData);
            requestId = response.getProcess_EventResponse().getReturnVal();
            // A reply with no return value is a DATA_ERROR, which sendEvent does not retry.
            if (null == requestId) {
                status.setStatus(OutageDispatchStatus.StatusCode.DATA_ERROR);
                status.setReason(" Responce object is null");
            }
            else {
                status.setOutageId(requestId);
                status.setStatus(OutageDispatchStatus.StatusCode.SUCCESS);
                status.setReason("Outage with id " + requestId + " processed successfully");
            }
        }
        catch (AxisFault axe) {

            String message = axe.getMessage();
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION, axe, new Object[] { message });
            // Checked in order: a listed code after ERROR, a listed code after ARERR, or
            // "Connection refused" gives RECOVERABLE_ERROR; then "Read timed out"; then an
            // UnknownHostException cause; anything else is DATA_ERROR.
            boolean isRecoverableError = false;
            status.setReason(message);
            // Takes the number between the first "(" after "ERROR" and the next ")".
            // "ERROR (302): ..." gives 302. Text that is not numeric is not a recoverable error.
            if (message.contains("ERROR")) {
                int start = message.indexOf("(", message.indexOf("ERROR"));
                try {
                    Integer errorCode = Integer.valueOf(message.substring(start + 1, message.indexOf(")", start)));
                    if (retryableError.contains(errorCode)) {
                        isRecoverableError = true;
                    }
                }
                catch (IndexOutOfBoundsException | NumberFormatException e) {
                    // no numeric code after ERROR: not a recoverable error
                }
            }
            else if (message.contains("ARERR")) {
                // Same parsing with square brackets: "ARERR [123] ..." gives 123. This branch is
                // reached only when the message has no "ERROR".
                int start = message.indexOf("[", message.indexOf("ARERR"));
                try {
                    Integer errorCode = Integer.valueOf(message.substring(start + 1, message.indexOf("]", start)));
                    if (retryableError.contains(errorCode)) {
                        isRecoverableError = true;
                    }
                }
                catch (IndexOutOfBoundsException | NumberFormatException e) {
                    // no numeric code after ARERR: not a recoverable error
                }
            }
            else if (message.contains("Connection refused")) {
                // A refused connection is retryable whatever retryableError holds.
                isRecoverableError = true;
            }
            // This is the only status that sendEvent retries.
            if (isRecoverableError) {
                status.setStatus(OutageDispatchStatus.StatusCode.RECOVERABLE_ERROR);
                return status;
            }
            // The whole message must equal this text, ignoring case; a longer message falls
            // through.
            if (null != status.getReason() && status.getReason().equalsIgnoreCase("Read timed out")) {
                status.setStatus(OutageDispatchStatus.StatusCode.READ_TIMED_OUT);
                return status;
            }
            Throwable th = axe.getCause();
            // An unresolvable host is reported as the target system being down, with the fault
            // message as the host text.
            if (null != th && th instanceof UnknownHostException) {
                status.setStatus(OutageDispatchStatus.StatusCode.INCIDENT_SYSTEM_DOWN);
                status.setReason(" UnknownHostException for host " + message);
                return status;
            }
            // An AxisFault that matches no rule is treated as a data problem and is not retried.
            status.setStatus(OutageDispatchStatus.StatusCode.DATA_ERROR);
            return status;
        }
        // any raised Parsing and or Data errors
        catch (Exception ex) {
            // Any other exception gives OTHER with its message as the reason; this ends
            // sendEvent's loop without retry.
            String message = ex.getMessage();
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION, ex, new Object[] { message });
            status.setReason(message);
            status.setStatus(OutageDispatchStatus.StatusCode.OTHER);
            return status;
        }
        finally {
            // Runs before every return, so each outcome logs its final status and reason.
            _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE, new Object[] { status.getStatus(), status.getReason() });
        }
        // Reached only when the call returned normally, with either SUCCESS and the outage id or
        // DATA_ERROR.
        return status;
    }

    /**
     * @return the retryinterval
     */
    public static long getRetryinterval() {
        return retryinterval;
    }

    /**
     * @param retryinterval
     *            the retryinterval to set
     */
    public static void setRetryinterval(long retryinterval) {
        ITSMOutageClient.retryinterval = retryinterval;
    }

    /**
     * Runs one test call with no retry. Every exception, including one from a stub that was never
     * configured, is logged and gives false.
     */
    public static boolean checkOutageARWebservice() {
        Process_Event pEvent = new Process_Event();

        String reasonString = null;

        boolean isOK = false;
        try {

            InputMapping7 mapping = new InputMapping7();
            // Only the action is set on the mapping; no outage data is sent.
            mapping.setAction("EVENT_TESTCONNECTION");
            pEvent.setProcess_Event(mapping);

            _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_CALLING);
            Process_EventResponse response = CMEventStub.process_Event(pEvent, _authData);
            String returnVal = response.getProcess_EventResponse().getReturnVal();
            // Only a return value equal to "SUCCESS", ignoring case, counts as a working service.
            if (null != returnVal && returnVal.equalsIgnoreCase("SUCCESS")) {
                isOK = true;
            }
        }
        catch (AxisFault axe) {

            String message = axe.getMessage();
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION, axe, new Object[] { message });
            // The fault text is used only in the log line in finally.
            reasonString = message;

        }
        // any raised Parsing and or Data errors
        catch (Exception ex) {
            String message = ex.getMessage();
            _logger.logErr(EIFrameworkLogMessages.ITSMCLIENT_WS_EXCEPTION, ex, new Object[] { message });
            reasonString = message;

        }
        finally {
            _logger.logInfo(EIFrameworkLogMessages.ITSMCLIENT_WS_RESPONSE, new Object[] { isOK, reasonString });
        }
        // false means either an error or a reply other than "SUCCESS".
        return isOK;

    }
}
