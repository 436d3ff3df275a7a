/*
 * Builds an event request with ARRequestBuilder.buildEventRequest and sends it through the static
 * ITSMIncidentClient, logging the status that comes back. loadConfig reads the fallback SOAP URL,
 * the attempt count, the attempt interval and the InfiniteRetryForErrors codes into that client.
 * It then calls configureServerConnection with no BSR version check. dispatch and the heartbeat do
 * the work here, and outageDispatch always returns null.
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
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

/**
 * AREvent Dispatcher. this class send the Incident Object to BMC Remedy Action
 * Request Server
 */
public class AREventDispatcher implements IDispatcher {

	/** Logging Object. */
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			AREventDispatcher.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.zaldetra.sas.ei.dispatcher.IDispatcher#dispatch(com.zaldetra.sas.ei.framework
	 * .domain.IBRSDEvent)
	 */
	@Override
	public DispatchStatus dispatch(IBRSDEvent event) throws DispatcherException {
		// Null is returned for a null event, for a null answer from the service, or after a
		// RemoteException from the call.
		DispatchStatus dStatus = null;
		if (null != event) {
			_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_SEND_START, new Object[] { event.getEventID() });
			_logger.logInfo("in  dispatch of event dispatcher ");
			// Request building sits outside the try, so its failures reach the caller without the
			// error log.
			ARRequest arReq = ARRequestBuilder.getInstance().buildEventRequest(
					event);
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
				// Swallowed after logging, so to the caller a remote failure looks the same as a
				// null response.
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, re, new Object[] { re.getMessage() });
			} catch (Exception e) {
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
				// Rethrown unchanged; only DispatcherException or an unchecked exception can reach
				// this point, since nothing else is declared.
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
		try {
			IntrServerInfo arprops = new IntrServerInfo();
			arprops.setDefaultItsmSoapUrl(IBRSDConfUtil
					.getProperty(ITSMIntegrationPropertyHandler.INCIDENT_FALLBACK_SOAP_URL));
			// Static settings on ITSMIncidentClient, the same client that ARDispatcher's
			// loadConfig configures.
			ITSMIncidentClient.setConnectionRetryAttempts(Integer
					.valueOf(IBRSDConfUtil
							.getProperty("IncidentCreationAttempts")));
			// Seconds become milliseconds, so an interval of 3 becomes 3000; above 2147483 the int
			// product overflows.
			ITSMIncidentClient
					.setRetryinterval(1000 * Integer
							.valueOf(IBRSDConfUtil
									.getProperty("IncidentCreationAttemptInterval")));
			ITSMIncidentClient.setConnectionDetails(arprops);

			String error_codeswithretry = IBRSDConfUtil
					.getProperty("InfiniteRetryForErrors");
			// Tokens are trimmed. Unparseable tokens, or an empty property, are logged and skipped
			// rather than failing configuration.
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
			// There is no BSR version check here, so the _301 connection setup is never chosen by
			// this dispatcher.
			ITSMIncidentClient.configureServerConnection();

		} catch (RemoteException e) {
			// Only RemoteException is wrapped; a NumberFormatException from the attempt or
			// interval property escapes unwrapped.
			_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
			throw new DispatcherException(
					DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
					e);
		}
	}

	@Override
	public boolean checkHeartBeatPulse() {
		return ITSMIncidentClient.checkARWebservice();

	}

	@Override
	public OutageDispatchStatus outageDispatch(IBRSDEvent event)
			throws DispatcherException {
		return null;
	}
}
