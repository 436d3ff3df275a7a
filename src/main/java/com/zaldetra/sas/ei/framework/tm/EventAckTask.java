/*
 * Runnable that stages an incoming gateway event when its class and persistence rules allow, then
 * sends the cell its numeric acknowledgement. processNewEvent and processModEvent queue it on the
 * event's cell executor.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sms.cellcomm.gw.ImpactEvent;
import com.zaldetra.sms.imapi.gw.ImpactConnectionException;
import com.zaldetra.sms.imapi.gw.ImpactMessageEvent;

public class EventAckTask implements Runnable {
	private ImpactMessageEvent event = null;
	private NGPEvent evt = null;
	private int ackVal = 0;
	private boolean isNewEvent;
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			EventAckTask.class);

	IncidentStagingArea persUtil = EIUtil.getStagingArea();

	public EventAckTask(ImpactEvent event, boolean isnewEvt) {
		this.event = event.getImpactMessageEvent();
		// The incoming event must be an NGPEvent, or the cast throws in the caller. The task works
		// on a new NGPEvent built from it and keeps the ack value read at this point.
		evt = new NGPEvent((NGPEvent) event.getEvent());
		ackVal = event.getAckVal();
		isNewEvent = isnewEvt;

	}

	public EventAckTask() {
	}

	@Override
	public void run() {
		try {

			// add events to the staging area whose classname is not present in
			// blocklist only if it is new event or if is mod then it is not an
			// incident

			if (!EIUtil.isEventClassBlocked(evt)
					&& EIUtil.shouldGetPersisted(evt, isNewEvent)
					&& (isNewEvent || 
					!evt.getClassName().equalsIgnoreCase("IBRSD_SM_INCIDENT"))){
				persUtil.addEvent(evt, isNewEvent);
			}else{
				log.logInfo(EIFrameworkLogMessages.SKIPP_BLOCKED_EVENT,
						new Object[] { evt.getEventID(),
								evt.getClassName() + " isNEWEvent " + isNewEvent });
				log.logDbg(" new event "+isNewEvent);
			}

			// Sent whether or not the event was staged, but skipped when staging throws, since
			// control then jumps to a catch block.
			event.sendAnswerNumeric(ackVal);

		} catch (ImpactConnectionException lExIgnore) {

			if (log.isDebugEnabled()) {

				log.logDbg("Exception:: While sending the Acknowledgement to cell ",
						lExIgnore);
			}

		} catch (Exception lExIgnore) {

			log.logErr(
					"Exception:: While sending the Acknowledgement to cell ",
					lExIgnore);
		}

	}
}
