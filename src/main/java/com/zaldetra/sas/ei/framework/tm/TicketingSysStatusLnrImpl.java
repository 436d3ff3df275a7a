/*
 * Reacts to the ticketing system coming back up by resubmitting staged events. Under the gateway
 * lock, it reads pending events from the staging area, keyed "NEW_EVENTS" and "MOD_EVENTS". For
 * each event it builds an IT creation task for the configured BSR version and submits it to the
 * single incident executor, new events before modifications. Down notifications do nothing.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.EIGatewayHandler;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.ITTask;
import com.zaldetra.sas.ei.util.TaskCreationFactory;
import com.zaldetra.sas.ei.util.TicketingSystatusListener;

import java.util.List;
import java.util.Map;

public class TicketingSysStatusLnrImpl implements TicketingSystatusListener {

	private static final String CLASS_NAME = "TicketingSysStatusLnrImpl";

	private IncidentStagingArea persUtil = EIUtil.getStagingArea();

	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			TicketingSysStatusLnrImpl.class);

	public void ticketingSysDown() {

	}
    
	public void ticketingSysUp() {

		// The lock covers only fetching and submitting; the tasks run later on the executor
		// thread. The finally block releases the lock even if processing throws.
		EIGatewayHandler.getLock().lock();

		try {
			log.logDbg("ticketingSysUp before processing");

			processPendingEvents();

			log.logDbg("ticketingSysUp after sending ");
		} finally {
			EIGatewayHandler.getLock().unlock();
		}
	}

    private void processPendingEvents(){

		//get the events from staging area
        Map<String, List<NGPEvent>> pendingEvents = persUtil.getPendingEvents();
        // New events are submitted before modified ones, so on the single-thread executor they
        // also run in that order.
        sendIBRSDEventsForIncidentCreation( pendingEvents.get("NEW_EVENTS"), true );
        sendIBRSDEventsForIncidentCreation( pendingEvents.get("MOD_EVENTS"), false);


    }

	private void sendIBRSDEventsForIncidentCreation(List<NGPEvent> listEvents, boolean isNew){
		// A missing key or an empty list submits nothing.
		if (null != listEvents && !listEvents.isEmpty()){
			for (NGPEvent event : listEvents) {
				ITTask task = TaskCreationFactory.getItCreationTask(EIUtil.getBSRVersion(),
						event, isNew);
				ThreadPoolManager.getSingleExService().submit(task);
			}
		}
	}
}
