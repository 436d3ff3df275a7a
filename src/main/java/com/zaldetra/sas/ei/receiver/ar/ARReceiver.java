/*
 * Configures a shared web service client from configuration properties and uses it to poll an
 * incident service. loadConfig stores static settings on ITSMIncidentInfoClient: the SOAP URL, the
 * number of connection attempts, the wait between them, and the error codes to retry. It then asks
 * the client to configure the server connection. receive sends an event query built from the last
 * poll time, and send sends a timestamp update through a separate client call; both log the
 * returned status and return it unchanged.
 */
package com.zaldetra.sas.ei.receiver.ar;

import com.zaldetra.sas.ei.dispatcher.ar.ITSMIntegrationPropertyHandler;
import com.zaldetra.sas.ei.dispatcher.ar.stub.IntrServerInfo;
import com.zaldetra.sas.ei.receiver.IReceiver;
import com.zaldetra.sas.ei.receiver.ReceiveStatus;
import com.zaldetra.sas.ei.receiver.ReceiverException;
import com.zaldetra.sas.ei.receiver.ar.stub.ITSMIncidentInfoClient;
import com.zaldetra.sas.ei.util.EIPollerLogMessages;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ARReceiver implements IReceiver {

	private EventInfoPollerLogHelper _logger = new EventInfoPollerLogHelper(ARReceiver.class);
	
	@Override
	public void loadConfig() throws ReceiverException {
		try {
			IntrServerInfo arConnectionDetails = new IntrServerInfo();
			arConnectionDetails.setDefaultItsmSoapUrl(IBRSDConfUtil.getProperty(ITSMIntegrationPropertyHandler.INCIDENT_OUTBOUND_SOAP_URL));
			
			ITSMIncidentInfoClient.setConnectionRetryAttempts(Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttempts")));
			// The property is given in seconds and is multiplied into milliseconds, so a value of
			// 5 gives a retry interval of 5000.
			ITSMIncidentInfoClient.setRetryinterval((Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttemptInterval")).intValue()) * 1000);
			
			ITSMIncidentInfoClient.setConnectionDetails(arConnectionDetails);
			
			
			String infiniteRetryForErrors = IBRSDConfUtil.getProperty("InfiniteRetryForErrors");	
			// Entries are trimmed, so "500, 501" keeps both. A missing property makes split throw
			// NullPointerException.
			final String[] unknownErrorCodes = infiniteRetryForErrors.split(",");
			final Set<Integer> retryableErrorCodes = new HashSet<>();
			// An entry that does not parse as an integer is logged and skipped, so "500,abc,503"
			// yields {500, 503}; the HashSet also drops repeated codes.
			for (final String eachString : unknownErrorCodes){
				try {
					retryableErrorCodes.add(Integer.valueOf(eachString.trim()));
				} catch (NumberFormatException nfe){
					_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, nfe, new Object[] { nfe.getMessage() });
				}				
			}
			ITSMIncidentInfoClient.setRetryableError(retryableErrorCodes);
			
			// A RemoteException from this call or from the settings above is logged and rethrown
			// as a ReceiverException that marks a failure to create the receiver.
			ITSMIncidentInfoClient.configureServerConnection();
		} catch (RemoteException ae) {
			_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, ae, new Object[] { ae.getMessage() });
			throw new ReceiverException(ReceiverException.ErrorCode.ERROR_IN_CREATING_RECEIVER, ae);
		} 
	}

	@Override
	public Object receive(Calendar lastPollTimeStamp) throws ReceiverException {
				
		_logger.logInfo(EIPollerLogMessages.ARRECEIVER_SEND_START, new Object[] { lastPollTimeStamp });
		// Passing false makes the builder create the event query, filtered on modification after
		// lastPollTimeStamp and on the configured cell names.
		OutboundARRequest requestObj = OutboundARRequestBuilder.getInstance().buildRequest(false,lastPollTimeStamp);

		ReceiveStatus receiveStatus;
		try {
			_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_CALL);
			receiveStatus = ITSMIncidentInfoClient.sendrequest(requestObj);

			if(null != receiveStatus) {
				_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_RESPONSE, new Object[] { receiveStatus.getStatus() });
			} else {
				_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_RESPONSE, new Object[] { "NULL response" });
			}

		} catch (RemoteException remex) {
			_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, remex, new Object[] { remex.getMessage() });
			// A remote failure is logged and turned into a null return, the same value the caller
			// gets when the service returns no response.
			return null;
		} catch (Exception e) {
			_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
			// Any other exception is logged and rethrown unchanged; Java's precise rethrow lets
			// this compile because only ReceiverException or unchecked exceptions can reach here.
			throw e;
		}
		return receiveStatus;
	}

	@Override
	public Object send(Calendar lastPollTimeStamp) throws ReceiverException {
		
		_logger.logInfo(EIPollerLogMessages.ARRECEIVER_SEND_START, new Object[] { lastPollTimeStamp });
		// Passing true makes the builder create the timestamp update request instead of the event
		// query.
		OutboundARRequest requestObj = OutboundARRequestBuilder.getInstance().buildRequest(true,lastPollTimeStamp);

		ReceiveStatus receiveStatus;
		try {
			_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_CALL);
			receiveStatus = ITSMIncidentInfoClient.sendrequestForUpdateTimeStamp(requestObj);

			if(null != receiveStatus) {
				_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_RESPONSE, new Object[] { receiveStatus.getStatus() });
			} else {
				_logger.logInfo(EIPollerLogMessages.ARRECEIVER_WS_RESPONSE, new Object[] { "NULL response" });
			}

		} catch (RemoteException remex) {
			_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, remex, new Object[] { remex.getMessage() });
			return null;
		} catch (Exception e) {
			_logger.logErr(EIPollerLogMessages.ARRECEIVER_WS_EXCEPTION, e, new Object[] { e.getMessage() });
			throw e;
		}
		return receiveStatus;
	}

	
}
