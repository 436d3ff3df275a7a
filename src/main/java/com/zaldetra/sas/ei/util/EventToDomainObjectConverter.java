/*
 * Turns each received incident object into an NGPEvent. The event's class and its relation
 * attributes depend on whether a component id is present and on the use case. convert walks the
 * input list in order and returns a new list of the same size. Each element goes through
 * convertToNGPEvent, which first sets the class-specific attributes and then a common block of
 * incident attributes shared by both classes.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.receiver.EventInforeceiveObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The class that converts between the format of the object that framework core receives and NgpEvent
 * used by the domain layer
 * 
 */
public class EventToDomainObjectConverter
{
	
    private static EventIntegratorLogHelper logger=new EventIntegratorLogHelper(EventToDomainObjectConverter.class);

	/**
	 * @param eventObjects
	 * @return
	 */
	public static List<NGPEvent> convert(List<EventInforeceiveObject> eventObjects)
	{
		List<NGPEvent> ngpEvents = new ArrayList<NGPEvent>();
		// An empty input gives an empty list, and output order matches input order.
		for (EventInforeceiveObject event : eventObjects)
		{
			ngpEvents.add(convertToNGPEvent(event));
		}
		return ngpEvents;
	}
	
	
	/**
	 * @param eirObj
	 * @return
	 */
	private static NGPEvent convertToNGPEvent(EventInforeceiveObject eirObj)
	{
		logger.logDbg("In Converter");
		
		NGPEvent ngpEvent = new NGPEvent();
		String propDest = null;
		
		// A present component id selects CI_INCIDENT_INFO. Otherwise the event becomes
		// EVENT_INCIDENT_INFO, linked back to the source event through mc_relation_source.
		if(null!=eirObj.getComponent_id()){
			
			// For the SIM use case (matched ignoring case), component, incident-origin and policy
			// fields are copied instead of mc_relation_source.
			if(("SIM".equalsIgnoreCase(eirObj.getUse_case()))){
				ngpEvent.setAttribute("component_id", eirObj.getComponent_id());
				ngpEvent.setAttribute("manually_created_incident", eirObj.getManually_created_incident());
				ngpEvent.setAttribute("policy_name", eirObj.getPolicy_name());
				int bOrphanedValue = 0 ;
				// Negative values are clamped to zero: -1 becomes 0, while 2 stays 2.
				if( eirObj.getbOrphanedRoot()>=0 ){
					bOrphanedValue = eirObj.getbOrphanedRoot();
				}
				ngpEvent.setAttribute("bOrphanedRoot", bOrphanedValue);				
				
				
			}else{
				ngpEvent.setAttribute("mc_relation_source", eirObj.getEventId());
			}
				
			ngpEvent.setAttribute("cell_name", eirObj.getCell_name());
			ngpEvent.setClassName("CI_INCIDENT_INFO");
			ngpEvent.setAttribute("CLASS", "CI_INCIDENT_INFO");

			propDest = eirObj.getProp_destination();
			//set prop_destination only if received one, else just use the default one
			if(null != propDest && !propDest.equalsIgnoreCase("null")){
				logger.logDbg("Prop dest received :"+propDest);
				String fmtdPropDest = null;
				// The value is wrapped as a bracketed list. A value that already contains quotes,
				// such as 'a','b', becomes ['a','b']. A bare value such as cell1 becomes
				// ['cell1'].
				if(propDest.contains("'")){
					 fmtdPropDest = "[" + propDest + "]";
				}else{
					 fmtdPropDest = "['" + propDest + "']";
				}
				
				logger.logDbg("Prop dest received :"+fmtdPropDest);
				ngpEvent.setAttribute("prop_destination", fmtdPropDest);
				
			}
			
			
			
		}else{
			ngpEvent.setAttribute("CLASS", "EVENT_INCIDENT_INFO");
			ngpEvent.setClassName("EVENT_INCIDENT_INFO");
			ngpEvent.setAttribute("mc_relation_source", eirObj.getEventId());
		}			
		
		
		//create NGP event		
		ngpEvent.setAttribute("event_mc_ueid", eirObj.getEventId());
		ngpEvent.setCellName(eirObj.getCell_name());		
		// For example, message "Disk full" with incident id 42 gives "Incident Information - Disk
		// full with Incident Id - 42".
		ngpEvent.setAttribute("msg", "Incident Information - "+eirObj.getMsg()+ " with Incident Id - "+eirObj.getIncident_id());
		/**
		 * UUID for incident 
		 */
		ngpEvent.setAttribute("mc_ueid",
				"HD_Ticket_"
						+ eirObj.getIncident_id());
				
		
		ngpEvent.setAttribute("itsm_incident_id", eirObj.getIncident_id());
		ngpEvent.setAttribute("incident_id", eirObj.getIncident_id());
		ngpEvent.setAttribute("incident_assignee", eirObj.getIncident_assignee());
		ngpEvent.setAttribute("incident_priority", eirObj.getIncident_priority());
		ngpEvent.setAttribute("incident_status", eirObj.getIncident_status());
		ngpEvent.setAttribute("incident_submitter", eirObj.getIncident_submitter());
		ngpEvent.setAttribute("itsm_company", eirObj.getItsm_company());
		// The incident status is stored under both incident_status and itsm_incident_status.
		ngpEvent.setAttribute("itsm_incident_status", eirObj.getIncident_status());
		ngpEvent.setAttribute("mc_notes", eirObj.getIncident_notes());
		// Severity is fixed at INFO for both event classes.
		ngpEvent.setAttribute("severity", "INFO");
		ngpEvent.setAttribute("incident_assignee_group", eirObj.getAssigned_group());
		ngpEvent.setAttribute("Temp01", eirObj.getTemp01());
		ngpEvent.setAttribute("Temp02", eirObj.getTemp02());
		ngpEvent.setAttribute("Temp03", eirObj.getTemp03());
		ngpEvent.setAttribute("Temp04", eirObj.getTemp04());
		ngpEvent.setAttribute("Temp05", eirObj.getTemp05());
		ngpEvent.setAttribute("Temp06", eirObj.getTemp06());
		ngpEvent.setAttribute("Temp07", eirObj.getTemp07());
		ngpEvent.setAttribute("Temp08", eirObj.getTemp08());
		ngpEvent.setAttribute("Temp09", eirObj.getTemp09());
		ngpEvent.setAttribute("Temp10", eirObj.getTemp10());
		// Only a Closed status, matched ignoring case, sets status, upper-cased to CLOSED. Any
		// other status leaves status unset.
		if(eirObj.getIncident_status().equalsIgnoreCase("Closed"))
		{
			ngpEvent.setAttribute("status", eirObj.getIncident_status().toUpperCase());
		}
		
		logger.logDbg("Exit Converter returning "+ngpEvent);
		return ngpEvent;
	}

	/**
	 * Method to format the propDestination String to a valid format
	 * e.g. 
	 * 		input - [1,2]
	 * 		out - ['1,2']
	 * do replace char '[' by "['" and char ']' by "']"
	 * @param String
	 * @return String
	 */
	
	private static String getFormattedPropDestString (String propDestStr)
	{
		String propDest = null;
		// Every bracket is replaced, not only the outer pair, so [a][b] becomes ['a']['b'].
		propDest = propDestStr.replace("[", "['");
		propDest = propDest.replace("]", "']");
		return propDest;
	}
	
}
