/*
 * Fills the IMPACT and URGENCY attributes of the outgoing IBRSD event, and for closed events its
 * status, by matching the incoming event's status, severity and priority against field mappings
 * from MappingServiceImpl. mapAttribs chooses the mode. Events of class IBRSD_SM_INCIDENT use
 * CI-based mapping, looked up by cell and policy name with a default fallback. All other events
 * use event-based mapping. doMapping walks the mapping entries and writes the results. For
 * CI-based events that are not orphaned roots, updateCausalCompDetails then rewrites root_causes,
 * translating each causal component's status through getMappedSevForCompStatus with the same
 * mapping.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.domain.mapping.EvtMappingTO;
import com.zaldetra.sas.domain.mapping.FldMappingTO;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.persistency.MappingServiceImpl;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class AttributeMapper {

	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a partly constructed instance.
	 */
	private static volatile AttributeMapper instance = null;
	MappingServiceImpl service = null;
	
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(AttributeMapper.class);

	
	/**
	 * Get AttributeMapper instance
	 * @return AttributeMapper instance
	 */
	public static AttributeMapper getInstance() {
		// The outer check skips locking once the instance exists. The inner check stops two
		// threads that both passed the outer check from each creating one.
		if(instance == null) {
			synchronized (AttributeMapper.class) {
				if(instance == null) {
					instance = new AttributeMapper();
				}
			}
		}
		return instance;
	}
	
	private AttributeMapper() {
		service = MappingServiceImpl.getInstance();
	}
	
	
	/**
	 * mapAttribs method is responsible to set IBRSD core attributes depending on the type of event being processed
	 * 
	 * @param facade
	 */
	public void mapAttribs(InstructionContext facade) {
		String eventName = facade.getEvent().getClassName();
		
		// The comparison ignores case, so "ibrsd_sm_incident" also takes the CI-based path.
		if(eventName.equalsIgnoreCase("IBRSD_SM_INCIDENT")) {
			doMapping(facade, true);
		} else {
			doMapping(facade, false);
		}

	}
	
	private void doMapping(InstructionContext facade, boolean isCIBasedMapping) {
		NGPEvent evt = facade.getEvent();
		EvtMappingTO mappingTO = null;
		String mappedStatus = null;
		String mappedSev =  null;
		String mappedPrio = null;
		// Stays true unless the event's bOrphanedRoot attribute is "1". Only then is the
		// root_causes rewrite skipped.
		boolean isNotOrphandRoot = true;		
		String eventStatus = evt.getAttributeStringValue("status");
		// Attribute keys are looked up in lower case, for example "comp_status" and "mc_priority".
		String dmoCompStatus = evt.getAttributeStringValue("COMP_STATUS".toLowerCase());
		String dmoCompPrio = evt.getAttributeStringValue("COMP_PRIORITY".toLowerCase());
		String eventSev = evt.getAttributeStringValue("severity");
		String eventPrio = evt.getAttributeStringValue("MC_PRIORITY".toLowerCase());
		
		if(log.isDebugEnabled()) {
			log.logDbg("Event values :::::");
			log.logDbg("STATUS "+eventStatus);
			log.logDbg("COMP_STATUS "+dmoCompStatus);
			log.logDbg("COMP_PRIORITY "+dmoCompPrio);
			log.logDbg("SEVERITY "+eventSev);
			log.logDbg("PRIORITY_ENUM "+eventPrio);
		}
		
		if(isCIBasedMapping) {
			String ciComponentName = evt.getAttributeStringValue("policy_name");
			String evtContextName = evt.getAttributeStringValue("cell_name");
			
			// The cell name is passed first and the policy name second.
			mappingTO = this.service.getCIBasedMapping(evtContextName, ciComponentName);
			
			if(log.isDebugEnabled()) {
				log.logDbg("POLICY_NAME "+evtContextName);
				log.logDbg("CELL_NAME "+ciComponentName);
				log.logDbg("mappingTO "+mappingTO);
			}
			
			// Falls back to the default CI mapping when no mapping exists for this cell and policy
			// pair.
			if(mappingTO == null) {
				mappingTO = this.service.getCIBasedDefaultMapping();
			}
			if(log.isDebugEnabled()) {
				log.logDbg("mappingTO "+mappingTO);
			}
		} else {
			mappingTO = this.service.getEventBasedMapping();
		}
		
		if(mappingTO != null) {
			List<FldMappingTO> mapList = mappingTO.getLstMappings();
			if(mapList != null && !mapList.isEmpty()) {
				// The loop never breaks, so when several entries match, the last one wins. For
				// example, two "severity" entries both matching "MAJOR" leave mappedSev at the
				// second entry's incident value.
				for(FldMappingTO fldMappingTO : mapList) {
					String fldName = fldMappingTO.getBppmfldName();
					String fldVal = fldMappingTO.getBppmfldValue();
					
					if(log.isTraceEnabled()){
						log.logTrace("fldName :: "+fldName);
						log.logTrace("fldVal :: "+fldVal);
					}
						if(isCIBasedMapping) {
							// In CI mode a matching "status" entry compared with COMP_STATUS sets
							// the severity that becomes IMPACT. The event's own status is never
							// mapped in this mode.
							if(fldName.equalsIgnoreCase("status") && fldVal.equalsIgnoreCase(dmoCompStatus)) {
								mappedSev = fldMappingTO.getIncidentfldValue();
							}
							if(fldName.equalsIgnoreCase("MC_PRIORITY") && fldVal.equalsIgnoreCase(dmoCompPrio)) {
								mappedPrio = fldMappingTO.getIncidentfldValue();
							}
						} else {
							// Status is mapped only for CLOSED events, so open events keep their
							// IBRSD status. A missing status attribute makes this call throw a
							// NullPointerException.
							if(eventStatus.equalsIgnoreCase("CLOSED")) {
								if(fldName.equalsIgnoreCase("status") && fldVal.equalsIgnoreCase(eventStatus)) {
									mappedStatus = fldMappingTO.getIncidentfldValue();
								}
							}
							// Because of the else-if, one entry can set either severity or
							// priority, never both.
							if(fldName.equalsIgnoreCase("severity") && fldVal.equalsIgnoreCase(eventSev)) {
								mappedSev = fldMappingTO.getIncidentfldValue();
							} else if(fldName.equalsIgnoreCase("MC_PRIORITY") && fldVal.equalsIgnoreCase(eventPrio)) {
								mappedPrio = fldMappingTO.getIncidentfldValue();
							}
						}
				}
			}
		}
		
		if(log.isDebugEnabled()) {
			log.logDbg("isCIBasedMapping "+isCIBasedMapping);
			log.logDbg("mappedStatus "+mappedStatus);
			log.logDbg("mappedSev "+mappedSev);
			log.logDbg("mappedPrio "+mappedPrio);
		}
		
		IBRSDEvent ibrsdEvent = facade.getIbrsdEvent();

		// Status is copied to both events only when a mapping matched. IMPACT and URGENCY below
		// are set even when they are null.
		if(mappedStatus != null){
			ibrsdEvent.setAtribute("status", mappedStatus);
			evt.setAttribute("incident_status", mappedStatus);
		}
		
		ibrsdEvent.setAtribute("IMPACT", mappedSev);
		ibrsdEvent.setAtribute("URGENCY", mappedPrio);
		
		String orphanRoot = evt.getAttributeStringValue("bOrphanedRoot");
		// The comparison ignores case and needs an exact match, so only "1" marks an orphaned
		// root.
		if(orphanRoot != null && orphanRoot.equalsIgnoreCase("1"))
			isNotOrphandRoot = false;
		
		if(isCIBasedMapping && isNotOrphandRoot) {
			// This must run after URGENCY is set, because updateCausalCompDetails reads it back
			// from ibrsdEvent.
			updateCausalCompDetails(ibrsdEvent, evt, mappingTO);
		}
	}	
	
	
	/**
	 * Rewrites the root_causes attribute as "component:mappedStatus:urgency" entries.
	 * 
	 * @param ibrsdEvent
	 * @param evt
	 * @param mappingTO
	 */
	private void updateCausalCompDetails(IBRSDEvent ibrsdEvent, NGPEvent evt, EvtMappingTO mappingTO) {
		String causalComps = evt.getAttributeStringValue("root_causes");
		String updatedCausalComps = null;	
		// Below BSR version 3.5 every causal component is rewritten. From 3.5 on, only the
		// component named by causal_mc_udid is kept.
		if (EIUtil.getBSRVersion() < Constants.BSR_VERSION_3_5) 
		{
			// Each value is a map from component name to status.
			Collection<Map<String, String>> collection = EIUtil.getMapFromCausalComps(causalComps, evt.getCellName()).values();
			String urgency = ibrsdEvent.getValue("URGENCY");
			for (Map<String, String> comp : collection) 
			{
				for(String compName : comp.keySet()) 
				{
					String compStatus = comp.get(compName);
	
					if(log.isDebugEnabled()) {
						log.logDbg("Status for causal comp : "+compStatus);
					}
	
					String mappedStatus = getMappedSevForCompStatus(compStatus, mappingTO);
	
					// Builds a comma-separated list, for example "db1:S2:P1,web1:S3:P1", where
					// every entry shares the same urgency.
					if(updatedCausalComps == null) {
						updatedCausalComps = compName+":"+mappedStatus+":"+urgency;
					} else {
						updatedCausalComps = updatedCausalComps+","+compName+":"+mappedStatus+":"+urgency;
					}
				}
			}
		} 
		else 
		{
			String  instanceId = evt.getAttributeStringValue("causal_mc_udid");
			String compStatus = EIUtil.getStatusFromCausalComp(causalComps,	evt.getCellName(), instanceId);
			String urgency = ibrsdEvent.getValue("URGENCY");
			String mappedStatus = getMappedSevForCompStatus(compStatus,	mappingTO);
			// From version 3.5 on there is a single entry, with causal_mc_udid as the component
			// name.
			updatedCausalComps = instanceId + ":" + mappedStatus + ":" + urgency;
		}
		if(log.isDebugEnabled()) {
			log.logDbg("Setting causal component : "+updatedCausalComps);
		}
		// Overwrites root_causes. In the older branch it is set to null when there are no causal
		// components.
		evt.setAttribute("root_causes", updatedCausalComps);
	}
	
	/**
	 * Returns the incident value of the first "status" entry whose value matches compStatus,
	 * ignoring case. It returns null when nothing matches or mappingTO is null.
	 */
	private String getMappedSevForCompStatus(String compStatus, EvtMappingTO mappingTO) {
		String mappedSev = null;
		
		if(mappingTO != null) {
			List<FldMappingTO> mapList = mappingTO.getLstMappings();
			if(mapList != null && !mapList.isEmpty()) {
				for(FldMappingTO fldMappingTO : mapList) {
					String fldName = fldMappingTO.getBppmfldName();
					String fldVal = fldMappingTO.getBppmfldValue();
					
					if(log.isTraceEnabled()){
						log.logTrace("CausalComp fldName ::"+fldName+"*");
						log.logTrace("CausalComp fldVal ::"+fldVal+"*");
						log.logTrace("status ::"+compStatus+"*");
					}
					
					
					if(fldName.equalsIgnoreCase("status") && fldVal.equalsIgnoreCase(compStatus)) {
						mappedSev = fldMappingTO.getIncidentfldValue();
						
						if(log.isTraceEnabled()){
							log.logTrace("mappedSev ::*** "+mappedSev);
						}
						// Stops at the first match, unlike doMapping, where the last match wins.
						break;
					}
				

				}
			}
		}		
		
		if(log.isDebugEnabled()) {
			log.logDbg("Returning mapped status as"+mappedSev);
		}
		
		return mappedSev;
	}
	
}
