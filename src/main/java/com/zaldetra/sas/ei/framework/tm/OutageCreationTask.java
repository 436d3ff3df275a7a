/*
 * Builds an outage record from an NGP event and queues it on the sequencer under "OUTAGE".
 * preProcess applies the default enum and root class and marks msg_type as new or modified. It
 * then seeds a fresh IBRSDEvent with class, cell and a start or end date chosen from comp_status
 * and outage_id, and lets the "outage.map" mapper fill in the rest. Afterwards it copies the tool
 * and notification id, and replaces the ids with timestamped placeholders for one test tool value.
 * Events that are not NGPEvents give null, and nothing is queued.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.OutageMapper;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ngp.server.DefaultEventSingletonFactory;

import java.util.Calendar;

public class OutageCreationTask implements Runnable {
	private static final String CLASS_NAME = "OutageCreationTask";
	
	private Sequencer  sequencer = EIUtil.getSequencer();
	/**
	 * Chooses msg_new_event (true) or msg_mod_event (false) for msg_type; it defaults to true.
	 */
	private boolean isnew = true;
	private Event evt = null;
	
	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(OutageCreationTask.class);
	
	public OutageCreationTask() {
		
	}
	public OutageCreationTask(Event evt, boolean isnew) {
		this.evt = evt;
		this.isnew = isnew;
	}
	
	@Override
	public void run() {
		
		// Null only when evt is not an NGPEvent.
		IBRSDEvent event = preProcess(evt,isnew);
		if (event == null){
			if(log.isDebugEnabled()){
				log.logDbg("OutageCreationTaskprocessNewEvent :Event is null " + evt.getClassName()
						+" Id " + evt.getEventID() );
			}
			return;
		}
		
		if(log.isDebugEnabled()){
			log.logDbg("OutageCreationTaskprocessNewEvent : PreProcessing done " + evt.getClassName()
					+" Id " + evt.getEventID() );
		}
		sequencer.add(event,"OUTAGE");
	}
	
    private IBRSDEvent preProcess(Event event, boolean isNew){
        
    	InstructionContext context = null;
    	// only NGP events can be mapped to an outage
    	if (!(event instanceof NGPEvent)) {
    		return null;
    	}
    	NGPEvent nevent = (NGPEvent) event;
		Event defaultEvent = null;
    	// The default event is looked up by cell and class name; when none is found, the event
    	// keeps its own enum and root class.
    	defaultEvent = DefaultEventSingletonFactory.getDefaultEvent(nevent.getCellName(),nevent.getClassName());
    	
    	if (defaultEvent != null){
    	    nevent.setEnum(defaultEvent.getEnum());
    		nevent.setRootClass(defaultEvent.getRootClass());
    	}
    	
    	if (isNew) {
    		nevent.setAttribute("msg_type","msg_new_event");
    	}else {
    		nevent.setAttribute("msg_type","msg_mod_event");
    	}
    	
    	
    	
    	if(log.isDebugEnabled()){
    		log.logDbg("OutageCreationTaskNormal Event before mapping :" + print(nevent));
    	}
    	
    	
        
        // outage creation code
        
        
        context = new InstructionContext();
        context.setEvent(nevent);
        
        IBRSDEvent ibrsdEvent = new IBRSDEvent();
        ibrsdEvent.setAtribute("ClassName", nevent.getClassName());
        ibrsdEvent.setAtribute("z1D_CellName", nevent.getCellName());
        log.logDbg("Outage status we got in OutageCreationTask is :: "+nevent.getAttributeStringValue("status_outage"));
        log.logDbg("Comp status we got in OutageCreationTask is :: "+nevent.getAttributeStringValue("comp_status"));
        
        // A non-empty outage_id means an outage already exists, so its start date must not be set
        // again.
        String outageId = nevent.getAttributeStringValue("outage_id");
        boolean isExists = false;
        if (null!=outageId && !outageId.isEmpty()){
        	isExists = true;
        }
        // Picks the date attribute from comp_status. "OK" in any case sets Actual_End_Date from
        // date_reception, whether or not an outage exists. Any other non-blank status, or a null
        // or empty one, sets Actual_Start_Date only when there is no outage_id. For example,
        // comp_status "CRITICAL" with outage_id "42" sets neither date.
        if( null!=nevent.getAttributeStringValue("comp_status") && !nevent.getAttributeStringValue("comp_status").isEmpty() ){
        	if("OK".equalsIgnoreCase(nevent.getAttributeStringValue("comp_status"))){
        		ibrsdEvent.setAtribute("Actual_End_Date",nevent.getAttributeStringValue("date_reception"));
        	}else{
        		if(!isExists) ibrsdEvent.setAtribute("Actual_Start_Date",nevent.getAttributeStringValue("date_reception"));
        	}
        }
        else{
        	if(!isExists){
        		log.logDbg("We got the Comp status as blank hence setting the start date");
        		ibrsdEvent.setAtribute("Actual_Start_Date",nevent.getAttributeStringValue("date_reception"));
        	}
        }
        // The mapper works on this same ibrsdEvent, so the class, cell and date attributes set
        // above are in place before mapping.
        context.setIbrsdEvent(ibrsdEvent);
        OutageMapper.getMapper("outage.map").map(context);
        // Written after mapping, so these values are the last set for these keys.
        ibrsdEvent.setAtribute("mc_tool", nevent.getAttributeStringValue("mc_tool"));
        ibrsdEvent.setAtribute("notification_event_id", nevent.getAttributeStringValue("mc_ueid"));
        // Checks the mc_tool value just copied. For that test tool, the ids get the current
        // millisecond count; each is read by a separate call, so the two suffixes can differ.
        if("ONE_CLICK_COMPLETE_TEST_EVENT".equalsIgnoreCase(ibrsdEvent.getValue("mc_tool"))){
        	ibrsdEvent.setAtribute("component_id", "DUMMY_CI_ID"+Calendar.getInstance().getTimeInMillis());
        	ibrsdEvent.setAtribute("mc_ueid", "DUMMY_EVENT_ID"+Calendar.getInstance().getTimeInMillis());
        }
    	if(log.isDebugEnabled()){
    		log.logDbg("OutageCreationTaskOutage Event after mapping :" + print(ibrsdEvent));
    	}
    	
        return  ibrsdEvent ;
        
    }
    /**
     * Builds a "name : value" string for every attribute, for debug logging only.
     */
    private String print(IBRSDEvent event){
    	String val[] = event.getAttributeNames();
    	String result = null;
    	for(int i=0;i<val.length;i++){
    		if(log.isDebugEnabled()){
    			result =result+val[i] +" : "+event.getValue(val[i]);
    		}    		
    	}
		return result;
    }
    
    private String print(NGPEvent event){
    	String val[] = event.getAttributeNames();
    	String result = null;
    	for(int i=0;i<val.length;i++){
    		if(log.isDebugEnabled()){
    			result =result+val[i] +" : "+event.getAttributeStringValue(val[i]);
    		}    		
    	}
		return result;
    }
	
}
