package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.ei.dispatcher.CellDispatcher;
import com.zaldetra.sas.ei.persistency.EventInfoSchedulePersister;
import com.zaldetra.sas.ei.receiver.EventInforeceiveObject;
import com.zaldetra.sas.ei.receiver.IReceiver;
import com.zaldetra.sas.ei.receiver.ReceiveStatus;
import com.zaldetra.sas.ei.receiver.ReceiverException;
import com.zaldetra.sas.ei.util.EIPollerLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;
import com.zaldetra.sas.ei.util.EventToDomainObjectConverter;
import com.zaldetra.sas.ei.util.comparator.TimeStampComparator;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs one InfopollingTask on a single-thread scheduler, with delays in seconds.
 */
public class EventInfoPoller {

	private final ScheduledExecutorService fScheduler;
	private final long fInitialDelay;
	private final long fDelayBetweenRuns;
	private static final int NUM_THREADS = 1;

	private static EventInfoPollerLogHelper log = new EventInfoPollerLogHelper(
			EventInfoPoller.class);

	/**
	 * EventInfoPoller(initialDelay, delay)
	 * 
	 * INITIALIZES fInitialDelay and fDelayBetweenRuns
	 * 
	 * @param initialDelay
	 *            Initial delay from where polling should start from.
	 * @param delayBetweenRuns
	 *            Delay between subsequent polling calls to receiver.
	 * 
	 */

	public EventInfoPoller(long initialDelay, long delayBetweenRuns) {

		fInitialDelay = initialDelay;
		fDelayBetweenRuns = delayBetweenRuns;
		// This is a recurring task, so scheduled thread pool is needed.
		fScheduler = Executors.newScheduledThreadPool(NUM_THREADS);
	}

	/**
	 * Activating the poller
	 */
	public void activatePoller() {

		log.logInfo("****Activating the poller for eventInfo******");

		final InfopollingTask reqTask = new InfopollingTask();

		// ireceiver is static and set by the InfopollingTask constructor, so this check must
		// follow its creation. If the factory failed, nothing is scheduled.
		if (InfopollingTask.ireceiver != null) {

			// Fixed delay counts from the end of one run to the start of the next, so runs never
			// overlap. E.g. delay 10 and a 3 s run start at 0, 13, 26.
			fScheduler.scheduleWithFixedDelay(
			// Get the Runnable for the recurring task.
					reqTask,
					// Number of time units until the first execution.
					fInitialDelay,
					// Number of time units between subsequent executions.
					// This is not specified 'at what exact rate the subsequent
					// execution will take place' but at what delay you want
					// between the last
					// task's execution and the next.
					fDelayBetweenRuns, TimeUnit.SECONDS);
		} else {

			log.logInfo("****No Reciever Specified for this Ticketing System hence poller taks is not started******");
		}
	}

	/**
	 * InfopollingTask()
	 * 
	 * Initializes the receiver and send object which needs to be called from
	 * the poller.
	 */

	static final class InfopollingTask implements Runnable {

		public static IReceiver ireceiver;

		/**
		 * Every new task replaces the shared receiver. On a factory error it keeps its previous
		 * value, which is null the first time.
		 */
		public InfopollingTask() {

			try {

				/** Instantiating the receiver/sender object */
				ireceiver = IReceiver.Factory
						.getReceiver("eventinfoReceiver");

			} catch (ReceiverException lExIgnore) {
				Object[] params = { lExIgnore.getMessage() };
				log.logErr(EIPollerLogMessages.RECEIVER_EXCEPTION, lExIgnore, params);
			}
		}

		/**
		 * run()
		 * 
		 * Executing the task of polling using receiver. Defines the flow for
		 * polling and how delta needs to be found out.
		 */

		@Override
		public void run() {

			// run catches every Exception because with scheduleWithFixedDelay a thrown exception
			// cancels all later runs.
			try {

				log.logInfo("-------Polling thread for eventinfo request started-------");
				ReceiveStatus eventstatus = null;
				Long timeTaken = 0L;
				Long start = System.currentTimeMillis();
				SimpleDateFormat pollerStartTime = new SimpleDateFormat(
						"yyyyMMdd_HHmmss");
				pollerStartTime.format(Calendar.getInstance().getTime());

				// Calling receiver receive method
				if (EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01) {

					eventstatus = (ReceiveStatus) ireceiver
							.receive(CellDispatcher
									.readTimeStampFromCell(EIUtil
											.getBPPMCellName()));
				} else {

					eventstatus = (ReceiveStatus) ireceiver
							.receive(EventInfoSchedulePersister.getInstance()
									.getLastRecordedTimeStamp());
				}

				/**
				 * Logic to find the delta and sending it to dispatcher ( it can
				 * be cell or any other custom dispatcher)
				 */

				if (null != eventstatus.getEventInforeceivedList()
						&& !eventstatus.getEventInforeceivedList().isEmpty()) {

					// The order set by TimeStampComparator decides which element is last; its
					// update date becomes the new stored timestamp.
					Collections.sort(eventstatus.getEventInforeceivedList(),
							new TimeStampComparator());

					if (log.isDebugEnabled()) { // Print all of the values

						for (EventInforeceiveObject eventInforeceiveObject : eventstatus
								.getEventInforeceivedList()) {

							log.logDbg("eventInforeceiveObject  cell Name:: "
									+ eventInforeceiveObject.getCell_name()
									+ "\n");

							log.logDbg("eventInforeceiveObject  eventId:: "
									+ eventInforeceiveObject.getEventId()
									+ "\n");

							log.logDbg("eventInforeceiveObject incident Assignee:: "
									+ eventInforeceiveObject
											.getIncident_assignee() + "\n");

							log.logDbg("eventInforeceiveObject incident submit date:: "
									+ eventInforeceiveObject.getSubmitDate()
											.getTime() + "\n");

							log.logDbg("eventInforeceiveObject incident modified date:: "
									+ eventInforeceiveObject.getUpdateDate()
											.getTime() + "\n");

							log.logDbg("eventInforeceiveObject incident use case:: "
									+ eventInforeceiveObject.getUse_case()
									+ "\n");

							log.logDbg("eventInforeceiveObject message "
									+ eventInforeceiveObject.getMsg());

							log.logDbg("eventInforeceiveObject incident ID "
									+ eventInforeceiveObject.getIncident_id());

							log.logDbg("eventInforeceiveObject incident assignee "
									+ eventInforeceiveObject
											.getIncident_assignee());

							log.logDbg("eventInforeceiveObject incident priority "
									+ eventInforeceiveObject
											.getIncident_priority());

							log.logDbg("eventInforeceiveObject incident status "
									+ eventInforeceiveObject
											.getIncident_status());

							log.logDbg("eventInforeceiveObject incident submitter "
									+ eventInforeceiveObject
											.getIncident_submitter());

							log.logDbg("eventInforeceiveObject incident company "
									+ eventInforeceiveObject.getItsm_company());

							log.logDbg("eventInforeceiveObject manually created incident "
									+ eventInforeceiveObject
											.getManually_created_incident());

							log.logDbg("eventInforeceiveObject component id "
									+ eventInforeceiveObject.getComponent_id());

							log.logDbg("eventInforeceiveObject component status "
									+ eventInforeceiveObject
											.getComponent_status());

							log.logDbg("eventInforeceiveObject prop destination "
									+ eventInforeceiveObject
											.getProp_destination());

							log.logDbg("eventInforeceiveObject incident notes "
									+ eventInforeceiveObject
											.getIncident_notes());

							log.logDbg("eventInforeceiveObject policy name "
									+ eventInforeceiveObject.getPolicy_name());

							log.logDbg("eventInforeceiveObject bOrphanedRoot "
									+ eventInforeceiveObject.getbOrphanedRoot());
							
							log.logDbg("eventInforeceiveObject status reason "
									+ eventInforeceiveObject
											.getStatus_Reason());

							log.logDbg("----------------------------------------------------------------------------------------------");
						}
					}
					
					
					/** Grab the last recorded time and update that timestamp to persistence.*/
					Calendar lastTimestamp = eventstatus.getEventInforeceivedList().get(eventstatus.getEventInforeceivedList().size()-1).getUpdateDate();
					log.logDbg("We have got the timestamp to persist in cell is :: "+lastTimestamp.getTime());
					
					// Calling dispatcher dispatch method, before the timestamp is persisted, so that a
					// batch that fails here is polled again
					CellDispatcher.send(EventToDomainObjectConverter
							.convert((eventstatus.getEventInforeceivedList())));

					// Persisting the last recorded timestamp
					if (EIUtil.getBSRVersion() > Constants.BSR_VERSION_3_0_01) {

						CellDispatcher.updateTimeStampToCell(EIUtil.getBPPMCellName(), lastTimestamp);
					} else {

						EventInfoSchedulePersister.getInstance().updateTimestampToFile(lastTimestamp);
					}
					
					// Calling receiver send method for updating the timestamp
					ReceiveStatus statusMessage = (ReceiveStatus) ireceiver
							.send(lastTimestamp);

					if (log.isDebugEnabled()) {

						log.logDbg("UpdateTimestamp action::"
								+ statusMessage.getAction());
						log.logDbg("UpdateTimestamp status::"
								+ statusMessage.getStatus());
					}

				}

				log.logInfo("-------Polling thread for eventinfo request Completed-------");

				// Time Taken

				SimpleDateFormat pollerEndTime = new SimpleDateFormat(
						"yyyyMMdd_HHmmss");
				pollerEndTime.format(Calendar.getInstance().getTime());

				Long end = System.currentTimeMillis();
				Long diff = end - start;
				// Whole seconds, e.g. 2500 ms gives 2.
				timeTaken = diff / 1000;

			} catch (ReceiverException lExIgnore) {

				Object[] params = { lExIgnore.getMessage() };
				log.logErr(EIPollerLogMessages.RECEIVER_EXCEPTION, lExIgnore, params);

			} catch (Exception lExIgnore) {

				Object[] params = { lExIgnore.getMessage() };
				log.logErr(EIPollerLogMessages.RECEIVER_EXCEPTION, lExIgnore, params);

			}

		}
	}
}
