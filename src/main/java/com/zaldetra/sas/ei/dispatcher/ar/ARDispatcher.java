/*
 * Turns an event into an incident request and sends it through the static ITSMIncidentClient,
 * which loadConfig first feeds with a fallback SOAP URL, an attempt count, an attempt interval and
 * the error codes listed under InfiniteRetryForErrors. dispatch builds the request with
 * ARRequestBuilder.buildRequest, makes the web service call and logs the status that comes back.
 * loadConfig reads the properties, passes each one to the client and then picks the connection
 * setup by BSR version. The heartbeat asks the same client whether the web service answers, and
 * outageDispatch always returns null.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ITSMIncidentClient;
import com.zaldetra.sas.ei.dispatcher.ar.stub.IntrServerInfo;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

/**
 * AREvent Dispatcher. this class send the Incident Object to BMC Remedy Action
 * Request Server
 */
public class ARDispatcher implements IDispatcher {

	/** Logging Object. */
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			ARDispatcher.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zaldetra.sas.ei.dispatcher.IDispatcher#dispatch(com.zaldetra.sas.ei.framework
	 * .domain.IBRSDEvent)
	 */
	@Override
	public DispatchStatus dispatch(IBRSDEvent event) throws DispatcherException {
		// Stays null for a null event, a null answer from the service, or a RemoteException from
		// the call, so a caller cannot tell these three cases apart by the return value.
		DispatchStatus dStatus = null;
		if (null != event) {
			_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_SEND_START, new Object[] { event.getEventID() });
			// Built outside the try, so an exception from the builder reaches the caller without
			// the error log below.
			ARRequest arReq = ARRequestBuilder.getInstance().buildRequest(event);
			try {
				_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_CALL);
				dStatus = ITSMIncidentClient.sendEvent(arReq);
				if (null != dStatus) {
					_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE,
							new Object[] { dStatus.getStatus() });
				} else {
					_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE, new Object[] { "NULL response" });
				}
			} catch (RemoteException re) {
				// A RemoteException is logged and swallowed, so dStatus keeps its null and the
				// method returns normally.
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, re, new Object[] { re.getMessage() });
			} catch (Exception e) {
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
				// Rethrown unchanged; because the method declares only DispatcherException, what
				// escapes here is that or an unchecked exception.
				throw e;
			}
		}
		return dStatus;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zaldetra.sas.ei.dispatcher.IDispatcher#loadConfig()
	 */
	@Override
	public void loadConfig() throws DispatcherException {
		// Only RemoteException is wrapped in DispatcherException; a non-numeric attempt or
		// interval property makes Integer.valueOf throw NumberFormatException, which leaves
		// loadConfig unwrapped.
		try {
			IntrServerInfo arprops = new IntrServerInfo();
			arprops.setDefaultItsmSoapUrl(IBRSDConfUtil
					.getProperty(ITSMIntegrationPropertyHandler.INCIDENT_FALLBACK_SOAP_URL));
			// These are static calls, so the settings belong to ITSMIncidentClient as a whole and
			// not to this instance; AREventDispatcher configures the same client.
			ITSMIncidentClient.setConnectionRetryAttempts(Integer
					.valueOf(IBRSDConfUtil
							.getProperty("IncidentCreationAttempts")));
			// The interval property is in seconds and is turned into milliseconds, so 5 gives
			// 5000; values above 2147483 overflow the int multiplication.
			ITSMIncidentClient
					.setRetryinterval(1000 * Integer
							.valueOf(IBRSDConfUtil
									.getProperty("IncidentCreationAttemptInterval")));
			ITSMIncidentClient.setConnectionDetails(arprops);
			String error_codeswithretry = IBRSDConfUtil
					.getProperty("InfiniteRetryForErrors");
			// Tokens are trimmed, so "1, 2" gives 1 and 2. An empty property leaves the set empty.
			String[] tokenvalues = error_codeswithretry.split(",");
			Set<Integer> integerSet = new HashSet<Integer>();
			for (String errorcode : tokenvalues) {
				try {
					integerSet.add(Integer.valueOf(errorcode.trim()));

				} catch (NumberFormatException e) {
					_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
				}
			}
			ITSMIncidentClient.setRetryableError(integerSet);
			// Versions newer than BSR_VERSION_3_0_01 use configureServerConnection, and that
			// version or older use configureServerConnection_301; this step runs last, after every
			// setting has been handed to the client.
			if (EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01)
				ITSMIncidentClient.configureServerConnection();
			else
				ITSMIncidentClient.configureServerConnection_301();
		} catch (RemoteException e) {
			_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
			throw new DispatcherException(
					DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
					e);
		}
	}
	
	@Override
	public boolean checkHeartBeatPulse()
	{
		return ITSMIncidentClient.checkARWebservice();
		
	}

	@Override
	public OutageDispatchStatus outageDispatch(IBRSDEvent event)
			throws DispatcherException {
		return null;
	}
}
