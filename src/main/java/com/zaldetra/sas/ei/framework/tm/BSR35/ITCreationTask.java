/*
 * Runs one event through the integration pipeline and queues the result on the shared sequencer.
 * run calls the single-event preProcess, which stamps the message type onto the incoming event and
 * drops it if the filter rejects it. Otherwise preProcess enriches and customizes it,
 * attribute-maps it for one incident system, and maps it into an IBRSDEvent. run then picks the
 * queue tags: a new event goes in as INCIDENT then EVENT, while an update gets one or both tags
 * depending on its class name, incident number and operations.
 */
package com.zaldetra.sas.ei.framework.tm.BSR35;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.enrichment.EnrichmentProcessor;
import com.zaldetra.sas.ei.filter.EventFilter;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.AttributeMapper;
import com.zaldetra.sas.ei.mapping.CustomizationMapFileProcessor;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.MapFileProcessor;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.ITTask;
import com.zaldetra.sas.ngp.server.DefaultEventSingletonFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ITCreationTask implements ITTask
{
   
    /**
     * Tag passed as the second argument of sequencer.add; when both tags apply, run adds INCIDENT
     * before EVENT.
     */
    private static final String EVENT_DATA = "EVENT";

    private static final String INCIDENT_DATA = "INCIDENT";
    /**
     * Attribute read from the mapped event; a null or empty value counts as having no incident
     * number.
     */
    private static final String Z1D_INCIDENT_NUM = "z1D_IncidentNum";
    private Sequencer sequencer = EIUtil.getSequencer();
    private static final  String CLASS_NAME = "ITCreationTask"; 
    /**
     * run needs an event, and only the two-argument constructor sets one.
     */
    private boolean isnew  = true;
    private  Event event = null;
    private IncidentStagingArea persUtil = EIUtil.getStagingArea();

    private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(ITCreationTask.class);
    
            
    
    public ITCreationTask(){
        
    }

    /**
     * isnew picks both the msg_type stamped in preProcess and the queueing branch in run.
     */
    public ITCreationTask( Event event, boolean isnew){
        this.event = event;
        this.isnew = isnew;
	}

    
    public void run()
    {
        // This local shadows the field: the debug messages below take class name and ID from the
        // raw event (this.event) and values from the mapped one.
        IBRSDEvent event = preProcess(this.event,this.isnew);
        // null is returned only when the filter drops the event.
        if (event == null){
            {
                if(log.isDebugEnabled()) {log.logDbg("ITCreationTask"
                                        + "processNewEvent"
                                        + ":"
                                        + "Event is filtered out and not sent to IT " + this.event.getClassName() + " Id "
                                        + this.event.getEventID());}	
            }
            return;
        }
            
        
        if(log.isDebugEnabled()) {log.logDbg("ITCreationTask"
                + "processNewEvent"
                + ":"
                + "PreProcessing done " + this.event.getClassName() + " Id "
                + this.event.getEventID());}

        if(log.isDebugEnabled()) {log.logDbg("ITCreationTask"+"is new "+isnew+"OPERATIONS value "+event.getValue("operations")+"incident_id"+event.getValue("incident_id"));}
        
        // New events get both tags; updates branch on class name first, then on incident number
        // and operations.
        if(this.isnew == true )
        {
            sequencer.add(event, INCIDENT_DATA);
            sequencer.add(event, EVENT_DATA);
        }
        else 
        {
           //SIM update use case
            if(event.getClassName().equals("IBRSD_SM_INCIDENT"))
            {
                    // An update of class IBRSD_SM_INCIDENT is queued as INCIDENT only, whatever
                    // its incident number or operations.
                    sequencer.add(event, INCIDENT_DATA);
                    log.logDbg("SIM update use case.. create incident update... first if");
            }
            else
            {
                // without an incident number, a root cause propagation only updates the event
                if( ((event.getValue(Z1D_INCIDENT_NUM) == null) || event.getValue(Z1D_INCIDENT_NUM).isEmpty()) &&
                    (event.getValue("operations") != null && event.getValue("operations").contains("RootCausePropagated")) )
                {   
                    // Example: z1D_IncidentNum empty and operations containing RootCausePropagated
                    // gives EVENT only; the same operations with a non-empty incident number falls
                    // to the else branch and queues both.
                    sequencer.add(event, EVENT_DATA);
                }
                else
                {
log.logDbg("create event for update as well as update incident...third if");

                    // Every other update is queued with both tags, INCIDENT first.
                    sequencer.add(event, INCIDENT_DATA);
                    sequencer.add(event, EVENT_DATA);
                }	
            }
            }
        
    }
    
    private List<IBRSDEvent> preProcess(List<NGPEvent> ngpEvents){
	
	List<IBRSDEvent> ibrsdEvents = null;
	IBRSDEvent ibrsdEvent = null;
			
	if (ngpEvents != null && !ngpEvents.isEmpty()) {
		
		ibrsdEvents = new ArrayList<IBRSDEvent>();
				
		for (Iterator<NGPEvent> eventIterator = ngpEvents.iterator(); eventIterator
				.hasNext();) {

			NGPEvent currentNgpEvent = eventIterator.next();
			try {
				InstructionContext insCtx = new InstructionContext();

				insCtx.setEvent(currentNgpEvent);

				ibrsdEvent = new IBRSDEvent();

				insCtx.setIbrsdEvent(ibrsdEvent);

				if (!EventFilter.getInstance().isEventToBeFiltered(
						insCtx)) {
					eventIterator.remove();
					continue;
				}

				EnrichmentProcessor.getInstance()
						.enrichEvent(insCtx);

				AttributeMapper.getInstance().mapAttribs(insCtx);

				CustomizationMapFileProcessor.getInstance()
						.doCustomization(insCtx);
				
				MapFileProcessor.getInstance().mapEventToIncident(insCtx);
				
				
				ibrsdEvent = insCtx.getIbrsdEvent();
				ibrsdEvents.add(ibrsdEvent);
				

			} catch (InitializationException e) {
				log.logErr( EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
				log
						.logInfo("Runtime Exception while preprocessing the event "
								+ currentNgpEvent
								+ " Continuing to the next event");
			}

		}

	}
	return ibrsdEvents;
	
	}
	
    /**
     * The event must be an NGPEvent, since it is cast. The cast keeps the same object, so msg_type
     * and integration_version are written onto the caller's event, not a copy.
     */
    private IBRSDEvent preProcess(Event event, boolean isNew)
	{
	    IBRSDEvent ibrsdEvent = null;
	    
    	
    	InstructionContext insCtx = new InstructionContext();

		//check default message
		NGPEvent ngpEvent = (NGPEvent)event;
        // The default event is looked up by cell and class name; when one exists, its enum and
        // root class replace the event's own, and when none exists the event keeps its values.
        Event defaultEvent = DefaultEventSingletonFactory.getDefaultEvent(event.getCellName(),
                                                                          event.getClassName());
        
        if (defaultEvent != null)
        {
            ngpEvent.setEnum(defaultEvent.getEnum());
            ngpEvent.setRootClass(defaultEvent.getRootClass());
        }
        
        if(isNew)
            ngpEvent.setAttribute("msg_type", "msg_new_event");
        else
            ngpEvent.setAttribute("msg_type", "msg_mod_event");
        // Every event gets integration_version ITV3, new or modified.
        ngpEvent.setAttribute("integration_version", "ITV3");
        insCtx.setEvent(ngpEvent);
        ibrsdEvent = new IBRSDEvent();
        insCtx.setIbrsdEvent(ibrsdEvent);
        
        if ( log.isDebugEnabled() ) {
            {
                log.logDbg("ITCreationTask"+"***************************");
                log.logDbg("ITCreationTask"+"Event before mapping :" + this.print(ngpEvent));
                log.logDbg("ITCreationTask"+"***************************");
            }
		}
		
			// The event goes on only when isEventToBeFiltered returns true; false drops it here,
			// before enrichment, and the null return makes run queue nothing.
			if (!EventFilter.getInstance().isEventToBeFiltered(insCtx)) {
                if ( log.isDebugEnabled() ) {
                    log.logDbg("ITCreationTask"+"Event is droped... ");
                }
				return null;
			}

			EnrichmentProcessor.getInstance().enrichEvent(insCtx);

           // Attribute mapping runs only when the configured incident system is bmcremedy in any
           // letter case; the other steps run for every system.
           if(EIFrameworkManager.getInstance().getIncidentSystem().equalsIgnoreCase("bmcremedy"))
            {
                AttributeMapper.getInstance().mapAttribs(insCtx);
            }

			CustomizationMapFileProcessor.getInstance().doCustomization(insCtx);
			
			MapFileProcessor.getInstance().mapEventToIncident(insCtx);
			
			ibrsdEvent = insCtx.getIbrsdEvent();
			// These are set after all mapping steps, and msg_type is read back from the NGP event,
			// so it matches the value stamped from isNew.
			ibrsdEvent.setAtribute("mc_date_modification", ngpEvent.getAttributeStringValue("mc_date_modification"));
			ibrsdEvent.setAtribute("ClassName", event.getClassName());
			ibrsdEvent.setAtribute("msg_type", ngpEvent.getAttributeStringValue("msg_type"));
			ibrsdEvent.setAtribute("uniqueInstanceId", EIFrameworkManager.getInstance().getUniqueInstanceId());
		
        if ( log.isDebugEnabled() ) {
            {
                log.logDbg("ITCreationTask"+"***************************");
                log.logDbg("ITCreationTask"+"Event after mapping :" + this.print(ibrsdEvent));
                log.logDbg("ITCreationTask"+"***************************");
            }
		}
		
		return insCtx.getIbrsdEvent();
		
	}

    /**
     * Pairs are joined with no separator, e.g. attributes a=1 and b=2 give "a : 1b : 2"; with
     * debug off or no attributes the result is empty.
     */
    private String print(NGPEvent ngpEvent)
    {
        String[] attrNames = ngpEvent.getAttributeNames();
        String str = "";
        for(int i=0; i<attrNames.length; i++)
        {
            if ( log.isDebugEnabled() ) {
            str = str + attrNames[i] +" : " + ngpEvent.getAttributeStringValue(attrNames[i]);
            }
        }
            return str;
    }
    
    /**
     * Same layout as the NGPEvent version, with values read through getValue.
     */
    private String print(IBRSDEvent ibrsdEvent)
    {
        String[] attrNames = ibrsdEvent.getAttributeNames();
        String str = "";
        for(int i=0; i<attrNames.length; i++)
        {
            if ( log.isDebugEnabled() ) {
            str = str + attrNames[i] +" : " + ibrsdEvent.getValue(attrNames[i]);
            }
        }
        return str;
    }

}
