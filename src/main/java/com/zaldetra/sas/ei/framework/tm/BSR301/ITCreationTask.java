/*
 * Turns one event into an incident record and queues it on the sequencer under "INCIDENT". run
 * calls the single-event preProcess, which changes the event in place. It applies the per-cell,
 * per-class default enum and root class, marks the event new or modified, and runs the class
 * filter. It then runs enrichment and mapping on one shared InstructionContext, and finally copies
 * identifying attributes into the result. A null result means the event was dropped and nothing is
 * queued. The list overload runs the same filter-and-map chain once for each event.
 */
package com.zaldetra.sas.ei.framework.tm.BSR301;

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

public class ITCreationTask implements ITTask {
	private static final String CLASS_NAME = "ITCreationTask";
	
	private Sequencer  sequencer = EIUtil.getSequencer();
	/**
	 * Chooses msg_new_event (true) or msg_mod_event (false) for msg_type in preProcess; it
	 * defaults to true.
	 */
	private boolean isnew = true;
	private Event event = null;
	private IncidentStagingArea persUtil = EIUtil.getStagingArea();
	
	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(ITCreationTask.class);
	
	public ITCreationTask() {
		
	}
	/**
	 * The event must be an NGPEvent, because preProcess casts it without checking.
	 */
	public ITCreationTask(Event event, boolean isnew) {
		this.event = event;
		this.isnew = isnew;
	}
	
	@Override
	public void run() {
		// preProcess writes msg_type and integration_version onto the event itself, so the event
		// object is changed even when the result is null.
		IBRSDEvent  eventToMap =  preProcess(event, isnew);
		if (eventToMap == null){
			if(log.isDebugEnabled()){
				log.logDbg("ITCreationTaskprocessNewEvent :Event is filtered out and not sent to IT "
						+ event.getClassName() + " Id " + event.getEventID() );
			}
			return;
		}
		
		if(log.isDebugEnabled()){
			log.logDbg("ITCreationTaskprocessNewEvent : PreProcessing done " + event.getClassName()
					+" Id " + event.getEventID() );
		}
		
		// Only reached with a non-null mapped record; the "INCIDENT" tag tells the sequencer what
		// kind of record it is.
		sequencer.add(eventToMap,"INCIDENT");
	}
	
    /**
     * Returns null for a null or empty list; otherwise returns the mapped records of the accepted
     * events, which may be an empty list. Rejected events are removed from the caller's list, so
     * the list must be modifiable.
     */
    private List<IBRSDEvent> preProcess(List<NGPEvent> list){
        
    	if( null == list || list.isEmpty())
    		return null;
    	
    	List<IBRSDEvent> events = new ArrayList<IBRSDEvent>();
    	
    	boolean classesMatched = false;
    	
    	Iterator<NGPEvent> itr = list.iterator();
    	
    	while (itr.hasNext()){
    		NGPEvent event = itr.next();
        	try {
            	InstructionContext ctx = new InstructionContext();
            	ctx.setEvent(event);
            	ctx.setIbrsdEvent(new IBRSDEvent());
                    
                // check if it meets the normal eventclasses filter before preProcessing
            	classesMatched = EventFilter.getInstance().isEventToBeFiltered(ctx);
                
                if (classesMatched){
        			
        			EnrichmentProcessor.getInstance().enrichEvent(ctx);
        			//Maps event attributes to IBRSD_Event
        			
                    AttributeMapper.getInstance().mapAttribs(ctx);
                    
                    //Maps customizations of event attributes to IBRSD_Event
                    
                    CustomizationMapFileProcessor.getInstance().doCustomization(ctx);
                    
                    //Maps event attributes to IBRSD_Event using .map file
                    
           		    MapFileProcessor.getInstance().mapEventToIncident(ctx);
        			
          		    events.add(ctx.getIbrsdEvent());
                }else {
                	// Removing through the iterator keeps the loop valid while it shrinks the list
                	// it is walking.
                	itr.remove();
                }
      			
      		} catch (InitializationException e) {
				log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION,e);
				log.logInfo("Runtime Exception while preprocessing the event " + event + " Continuing to the next event");
				
			}
        	
    	}
    
        return events;
        
    }
	
	
    private IBRSDEvent preProcess(Event event, boolean isNew){
        
    	InstructionContext context = new InstructionContext();
    	
    	// check whether the event has to be mapped as new or modification.
    	
    	NGPEvent nevent = (NGPEvent) event;
    	Event defaultEvent = null;
    	// The default event is looked up by cell and class name; when none exists, the event keeps
    	// its own enum and root class.
    	defaultEvent = DefaultEventSingletonFactory.getDefaultEvent(event.getCellName(),event.getClassName());
    	
    	if (defaultEvent != null){
    	    nevent.setEnum(defaultEvent.getEnum());
    		nevent.setRootClass(defaultEvent.getRootClass());
    	}
    	
    	if (isNew) {
    		nevent.setAttribute("msg_type","msg_new_event");
    	}else {
    		nevent.setAttribute("msg_type","msg_mod_event");
    	}
    	
    	// Set before filtering, so even dropped events carry this tag.
    	nevent.setAttribute("integration_version","ITV3");
    	
    	context.setEvent(nevent);
    	
    	context.setIbrsdEvent(new IBRSDEvent());
    	
    	if(log.isDebugEnabled()){
    		log.logDbg("ITCreationTask***************************");
    		log.logDbg("ITCreationTaskEvent before mapping :" + print(nevent));
    		log.logDbg("ITCreationTask***************************");
    	}
    	
    	
    	boolean classesMatched = false;
    	
    	// check if it meets the normal eventclasses filter before preProcessing
    	classesMatched = EventFilter.getInstance().isEventToBeFiltered(context);
    	
    	// The null return is how run learns the event was filtered out.
    	if (!classesMatched) {
			if(log.isDebugEnabled()){
				log.logDbg("ITCreationTaskEvent is droped... ");
			}
    		return null;
    	}
    	
    	EnrichmentProcessor.getInstance().enrichEvent(context);
    	
    	// Attribute mapping runs only when the configured incident system equals "bmcremedy",
    	// ignoring case. Customization and map-file mapping always run, whereas the list overload
    	// calls mapAttribs for every accepted event.
    	if(EIFrameworkManager.getInstance().getIncidentSystem().equalsIgnoreCase("bmcremedy")){
    		AttributeMapper.getInstance().mapAttribs(context);
    	}
        
        CustomizationMapFileProcessor.getInstance().doCustomization(context);
        
   		MapFileProcessor.getInstance().mapEventToIncident(context);
        
    	IBRSDEvent ievent = context.getIbrsdEvent();
    	// These four attributes are written after all the mappers, so they are the last values set
    	// for those keys. msg_type carries the new or modified marker chosen above.
    	ievent.setAtribute("mc_date_modification", nevent.getAttributeStringValue("mc_date_modification"));
    	ievent.setAtribute("ClassName", nevent.getClassName());
    	ievent.setAtribute("Mc_ueid", nevent.getEventID());
    	ievent.setAtribute("msg_type", nevent.getAttributeStringValue("msg_type"));
    	
    	if(log.isDebugEnabled()){
    		log.logDbg("ITCreationTask***************************");
    		log.logDbg("ITCreationTaskEvent after mapping :" + print(ievent));
    		log.logDbg("ITCreationTask***************************");
    	}
    	
    	return context.getIbrsdEvent();
        
    }
    
    /**
     * Builds a "name : value" string for every attribute, with no separator between pairs; it is
     * called only from debug logging.
     */
    private String print(NGPEvent event){
    	String val[] = event.getAttributeNames();
    	String result = "";
    	for(int i=0;i<val.length;i++){
    		if(log.isDebugEnabled()){
    			result =result+val[i] +" : "+event.getAttributeStringValue(val[i]);
    		}    		
    	}
		return result;
    }
    /**
     * Same as the NGPEvent version, reading values with getValue on the mapped record.
     */
    private String print(IBRSDEvent event){
    	String val[] = event.getAttributeNames();
    	String result = "";
    	for(int i=0;i<val.length;i++){
    		if(log.isDebugEnabled()){
    			result =result+val[i] +" : "+event.getValue(val[i]);
    		}    		
    	}
		return result;
    }
    

}
