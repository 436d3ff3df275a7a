/*
 * Sends outage records for events: outageDispatch builds an OutageARRequest with
 * AROutageRequestBuilder and passes it to the static ITSMOutageClient, logging the status it gets
 * back. loadConfig sets up that client with the outage fallback SOAP URL. It also reads the same
 * attempt count, attempt interval and InfiniteRetryForErrors properties that the incident
 * dispatchers read. dispatch returns null, and the heartbeat checks the outage web service.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ITSMOutageClient;
import com.zaldetra.sas.ei.dispatcher.ar.stub.IntrServerInfo;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;

public class AROutageDispatcher implements IDispatcher {

	/** Logging Object. */
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			AROutageDispatcher.class);

	@Override
	public OutageDispatchStatus outageDispatch(IBRSDEvent event)
			throws DispatcherException {
		// Null is returned for a null event, for a null answer from the service, or after a
		// swallowed RemoteException.
		OutageDispatchStatus dStatus = null;
		if (null != event) {
			_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_SEND_START, new Object[] { event.getEventID() });
			// The builder is a shared singleton called outside the try, so its exceptions, such as
			// one from a non-numeric date, propagate without logging.
			OutageARRequest outageARReq = AROutageRequestBuilder.getInstance()
					.buildRequest(event);
			try {
				_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_CALL);
				dStatus = ITSMOutageClient.sendEvent(outageARReq);
				if (null != dStatus) {
					_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE,
							new Object[] { dStatus.getStatus() });
				} else {
					_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE, new Object[] { "NULL response" });
				}

			} catch (RemoteException re) {
				// A RemoteException ends the dispatch quietly after the log, with a null status.
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, re, new Object[] { re.getMessage() });
			} catch (Exception e) {
				_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
				// Rethrown as is; only DispatcherException or an unchecked exception can get here.
				throw e;
			}

		}
		return dStatus;
	}

	@Override
	public void loadConfig() throws DispatcherException {
		try {
			IntrServerInfo arprops = new IntrServerInfo();
			arprops.setDefaultItsmSoapUrl(IBRSDConfUtil
					.getProperty(ITSMIntegrationPropertyHandler.OUTAGE_FALLBACK_SOAP_URL));
			// Reads the Incident-named properties here too, so the incident and outage clients
			// take one shared attempt count and interval from configuration.
			ITSMOutageClient.setConnectionRetryAttempts(Integer
					.valueOf(IBRSDConfUtil
							.getProperty("IncidentCreationAttempts")));
			// Seconds times 1000 gives milliseconds, so 10 becomes 10000.
			ITSMOutageClient
					.setRetryinterval(1000 * Integer
							.valueOf(IBRSDConfUtil
									.getProperty("IncidentCreationAttemptInterval")));
			ITSMOutageClient.setConnectionDetails(arprops);
			String error_codesforretry = IBRSDConfUtil
					.getProperty("InfiniteRetryForErrors");
			// Tokens are trimmed; bad tokens are logged and skipped.
			String[] tokenvalues = error_codesforretry.split(",");
			// A set, so a code listed twice, as in "5,5", is kept once.
			Set<Integer> integerSet = new HashSet<Integer>();
			for (String errorcode : tokenvalues) {
				try {

					integerSet.add(Integer.valueOf(errorcode.trim()));

				} catch (NumberFormatException e) {
					_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
				}
			}
			ITSMOutageClient.setRetryableError(integerSet);
			ITSMOutageClient.configureServerConnection();
		} catch (RemoteException e) {
			_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
			throw new DispatcherException(
					DispatcherException.ErrorCode.ERROR_IN_CREATING_DISPATCHER,
					e);
		}

	}

	@Override
	public DispatchStatus dispatch(IBRSDEvent event) throws DispatcherException {
		// Always null; this dispatcher handles only outageDispatch.
		return null;
	}

	@Override
	public boolean checkHeartBeatPulse() {
		return ITSMOutageClient.checkOutageARWebservice();

	}

}
