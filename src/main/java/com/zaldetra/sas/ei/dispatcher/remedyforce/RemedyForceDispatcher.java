/*
 * Implements the dispatcher by sending events to the incident service and reporting the outcome to
 * the event cell. loadConfig must run first: it reads the credentials and retry settings,
 * configures the static client, gets the cell service, and makes the request builder's singleton
 * build its lookup caches with that client. dispatch turns an event into a request and sends it.
 * On SUCCESS it posts an incident-info event to the cell, or closes that event when the source
 * event is closed. outageDispatch returns null and the heartbeat check returns false.
 */
package com.zaldetra.sas.ei.dispatcher.remedyforce;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.dispatcher.ClientConfInfo;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ngp.im.DataNotAvailableException;
import com.zaldetra.sas.ngp.im.ImpactManagerNotAvailableException;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is an instance of IDispatcher responsible for dispatching the incident information
 * to BMC RemedyForce.
 *
 */
public class RemedyForceDispatcher implements IDispatcher {
	
	/**
	 * Local Logger instance
	 */
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(RemedyForceDispatcher.class);
	/**
	 * Set in loadConfig and fetched again before each cell notification.
	 */
	private CellServiceImpl _cellService = null;

	/**
	 *	This method accepts IBRSDEvent instance and transform the same to request and submit to rremedy force.
	 */
	@Override
	public DispatchStatus dispatch(IBRSDEvent event) throws DispatcherException
	{
		// A null event returns a null status and nothing is logged.
		if (null == event) {
			return null;
		}
		_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_SEND_START, new Object[]{event.getEventID()});
		// build the remedy force request from IBRSDEvent
		RemedyForceRequest request = RemedyForceRequestBuilder.getInstance().buildRequest(event);
		
		try {
		
			_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_CALL);
		
			DispatchStatus response = RemedyForceClient.sendEvent(request);
			if (null != response) {
				_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE, new Object[]{response.getStatus()});
				// Only SUCCESS leads to a cell notification; DATA_ERROR statuses are returned to
				// the caller unchanged.
				if(response.getStatus().equals(DispatchStatus.StatusCode.SUCCESS)) {
					sendIncidentInfoEventToCell(response.getResponseId(), event);
				}
			} else {
				_logger.logInfo(EIFrameworkLogMessages.ARDISPATCHER_WS_RESPONSE, new Object[]{"NULL response"});
			}
		
			return response;
		} catch (RemoteException re){
			_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION,re, new Object[]{re.getMessage()});
			re.printStackTrace();
		} catch(Exception e) {
			_logger.logErr(EIFrameworkLogMessages.ARDISPATCHER_WS_EXCEPTION,e, new Object[]{e.getMessage()});
			throw e;
		}
		return null;
	}

	@Override
	public OutageDispatchStatus outageDispatch(IBRSDEvent event) throws DispatcherException {
		return null;
	}

	private void sendIncidentInfoEventToCell(String incidentId, IBRSDEvent event)
	{
		boolean closeEvent = false;
		try {
	    		System.out.println(" init cell service sendIncidentInfoEventToCell ");
	    		// If Status_Event is missing, this line throws before the cell service is fetched.
	    		// closeEvent then stays false and the service set in loadConfig is used.
	    		closeEvent = event.getValue("Status_Event").equalsIgnoreCase("Closed");
	    		_cellService = CellServiceImpl.getInstance();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
		//create an event realting to the incident creation
		String eventText = event.getValue("Description");
    	String node = event.getCellName();

		Map<String, String> attribMap = new HashMap<String, String>();
		attribMap.put("msg", " Incident Information - "+eventText);
		// The ticket key is RF_Ticket_ followed by the incident Id, so incident a0X1 gives
		// RF_Ticket_a0X1. The close call below uses the same key to find this event.
		attribMap.put("mc_ueid", "RF_Ticket_"+incidentId);
		attribMap.put("incident_id", incidentId);
		attribMap.put("event_mc_ueid", event.getEventID());
		attribMap.put("severity", "INFO");
		attribMap.put("incident_priority" , "Unknown");
		attribMap.put("incident_status" , "Unknown");
		
    	NGPEvent cellEvent = new NGPEvent(node, "EVENT_INCIDENT_INFO", attribMap);
    	
        try {
        	if (closeEvent) {
        		_cellService.closeEvent(node, "RF_Ticket_"+incidentId, null, null);
        	} else {
        		_cellService.sendEvent(node, cellEvent);
        	}
		} catch (ImpactManagerNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			_logger.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
		}
	
	}

	@Override
	public void loadConfig() throws DispatcherException {
		String userName = IBRSDConfUtil.getProperty("rfusername");
		String password = IBRSDConfUtil.getProperty("rfpassword");
		password = EncryptHelper.getDecodedString(password);
		// The decoded value BLANK_HOLDER stands for an empty password.
		if("BLANK_HOLDER".equals(password)){
			password = "";
		}
		String secureKey = IBRSDConfUtil.getProperty("rfsecuritykey");
		ClientConfInfo configInfo = new ClientConfInfo();
		configInfo.setRfusername(userName);
		// The security key is appended directly to the password, so pw and K give pwK. When no key
		// is configured, the password alone is used.
		configInfo.setRfSecureKey(secureKey != null ? password + secureKey: password);
		// A missing or non-numeric setting makes Integer.valueOf throw NumberFormatException out
		// of loadConfig. The interval is given in seconds and stored in milliseconds, so 30
		// becomes 30000.
		configInfo.setRetrycount(Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttempts")));
		configInfo.setRetryinterval(Integer.valueOf(IBRSDConfUtil.getProperty("IncidentCreationAttemptInterval"))*1000);
		
		// This must come before the builder call below, because building the builder's caches
		// queries tables through the client's connection.
		RemedyForceClient.configureClient(configInfo);
		try {		
    		System.out.println(" init cell service loadConfig ");
    		_cellService = CellServiceImpl.getInstance();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		// The call is made only to trigger building the singleton and its lookup caches; the
		// instance it returns is not used.
		RemedyForceRequestBuilder.getInstance();
	}

	@Override
	public boolean checkHeartBeatPulse() {
		return false;
	}
	
	public static void main(String[] args) {
	}

}
