/*
 * Receives events from an event cell through a gateway server and turns each into background work:
 * an acknowledgement task that stages the event, then an outage-creation or ticket-creation task.
 * The constructor reads the gateway host, port and key from the instance's mcell directory file.
 * When these are valid, init replays staged NEW then MOD events, registers this object as listener
 * and id generator, starts the server, starts the poller and loads the dispatcher factory.
 * New-event handling and the replay share one static lock, and the listener methods are also
 * synchronized on the instance, so events are handled one at a time.
 */
package com.zaldetra.sas.ei.framework;

import com.zaldetra.sas.configutil.ibrsd.GatewayInformation;
import com.zaldetra.sas.configutil.ibrsd.MCellDirFileUtility;
import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.framework.tm.EventAckTask;
import com.zaldetra.sas.ei.framework.tm.EventInfoPoller;
import com.zaldetra.sas.ei.framework.tm.OutageCreationTask;
import com.zaldetra.sas.ei.framework.tm.ThreadPoolManager;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;
import com.zaldetra.sas.ei.util.EventInfoPollingLogger;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.ITTask;
import com.zaldetra.sas.ei.util.TaskCreationFactory;
import com.zaldetra.sas.ei.util.constants.Constants;
import com.zaldetra.sas.ngp.cache.CacheManager;
import com.zaldetra.sms.cellcomm.gw.EventIdGenerator;
import com.zaldetra.sms.cellcomm.gw.EventListener;
import com.zaldetra.sms.cellcomm.gw.GatewayServer;
import com.zaldetra.sms.cellcomm.gw.ImpactEvent;
import com.proactivenet.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EIGatewayHandler implements EventListener, EventIdGenerator {

	private static final String GATEWAY = "gateway";

	private GatewayServer _gwServer = null;

	private static final String CLASS_NAME = "EIGatewayHandler : ";

	/**
	 * Last id handed out by getNewEventId. It starts at 0, so the first id is 1, and it is kept
	 * per handler, not persisted.
	 */
	private int _currentEventId = 0;

	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			EIGatewayHandler.class);
	private static EventInfoPollerLogHelper pollerLog = new EventInfoPollerLogHelper(
			EIGatewayHandler.class);
	/**
	 * Static, so every handler and any caller of getLock share it. It is held by processNewEvent
	 * and by the pending-event replay in init.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Field initializers run before the constructor body, so the staging area is ready when the
	 * constructor calls init.
	 */
	private IncidentStagingArea persUtil = EIUtil.getStagingArea();

	public static boolean pollerflag = false;

	static {
		// Touched at class load so these singletons exist before any handler is built.
		Util.getInstance();
		CellServiceCommunicator.getInstance();
	}

	public EIGatewayHandler() throws Exception {

		log.logInfo(EIFrameworkLogMessages.INIT_GATEWAY);

		// Read mcelldir file
		MCellDirFileUtility mCellDirFileUtility = new MCellDirFileUtility(
				EIUtil.getIbrsdDirPath(EIFrameworkManager.getInstance()
						.getInstanceName()));
		mCellDirFileUtility.readMCellDirFileContent();
		GatewayInformation ibrsdGwInfo = mCellDirFileUtility
				.readGatewayInfoForType("gateway.ibrsd");

		final String hostname = ibrsdGwInfo.getPrimaryHost();
		final int port = ibrsdGwInfo.getPrimaryPort();
		final String cellname = "";
		final String key = ibrsdGwInfo.getKey();
		final String type = ibrsdGwInfo.getType();
		final String gwInstance = ibrsdGwInfo.getName();

		// The type must begin with "gateway" and have a dot after index 0. The text after the
		// first dot is the gateway type, e.g. "gateway.ibrsd" gives "ibrsd".
		if (cellname != null && type.startsWith(GATEWAY)
				&& type.indexOf(".") > 0) {
			final String gwType = type.substring(type.indexOf(".") + 1);
			// With a null host or key, or a port of 0 or less, no server is built and init never
			// runs, leaving the handler constructed but idle.
			if ((hostname != null) && (key != null) && port > 0) {
				_gwServer = new GatewayServer(gwInstance.trim(),
						gwType.trim(), port, key);
				init();
			}
		}
	}

	public static Lock getLock() {
		return lock;
	}

	/**
	 * Resubmits staged events one by one; a null or empty list does nothing.
	 */
	private void sendIBRSDEventsForIncidentCreation(List<NGPEvent> eventList,
			boolean newEvent) {
		if (eventList != null && !eventList.isEmpty()) {
			for (NGPEvent tmpEvent : eventList) {
				sendToThreadPool(tmpEvent, newEvent);
			}
		} else {
			return;
		}
	}

	/**
	 * Handles a new event from the gateway. Its acknowledgement is queued on the cell's own
	 * executor first, then the event is dispatched unless shouldGetPersisted rejects it; a
	 * rejected event is still acknowledged. Exceptions are logged, not rethrown.
	 */
	public synchronized void processNewEvent(ImpactEvent event) {
		String methodName = "processNewEvent : ";
		try {
			Event tmpEvent = event.getEvent();
			if (log.isDebugEnabled()) {
				log.logDbg(CLASS_NAME + methodName + "New Evt Class "
						+ tmpEvent.getClassName() + " Id "
						+ tmpEvent.getEventID() + "event info "
						+ tmpEvent.getAttributes());
			}

			lock.lock();
			try {
				ThreadPoolManager
						.getExServiceForCell(event.getEvent().getCellName())
						.submit(new EventAckTask(event, true));

				if (!EIUtil.shouldGetPersisted(tmpEvent, true)) {

					log.logInfo(EIFrameworkLogMessages.SKIPP_BLOCKED_EVENT,
							new Object[] { tmpEvent.getEventID(),
									tmpEvent.getClassName() });

					// The finally block still releases the lock on this early return.
					return;
				}

				sendToThreadPool(tmpEvent, true);
			} finally {
				lock.unlock();
			}

		} catch (Exception lExIgnore) {

			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, lExIgnore);
		}
	}

	/**
	 * Picks the worker for one event. Blocked classes are dropped, and so are modified
	 * IBRSD_SM_INCIDENT events, with the class compared ignoring case. Outage events go to the
	 * outage executor only when new; a modified outage event is dropped without a log entry.
	 * Anything else gets a ticket task built for the current BSR version on the single executor.
	 */
	private void sendToThreadPool(Event event, boolean isNewevent) {

		if (EIUtil.isEventClassBlocked(event)
				|| (!isNewevent
						&& event.getClassName().equalsIgnoreCase(
								"IBRSD_SM_INCIDENT"))) {
			log.logInfo(
					EIFrameworkLogMessages.SKIPP_BLOCKED_EVENT,
					new Object[] { event.getEventID(), event.getClassName() });
			return;
		}
		if (EIUtil.isEventForOutageCreation(event)) {

			if (isNewevent) {

				OutageCreationTask ocTaskObj = new OutageCreationTask(event,
						true);
				ThreadPoolManager.getOutageExService().submit(ocTaskObj);
			}

		} else {

			ITTask ticketCreationObj = TaskCreationFactory.getItCreationTask(
					EIUtil.getBSRVersion(), event, isNewevent);
			ThreadPoolManager.getSingleExService()
			.submit(ticketCreationObj);

		}

	}

	/**
	 * Same flow as processNewEvent for a modified event, but without the static lock and without
	 * the shouldGetPersisted check, so filtering is left to sendToThreadPool and EventAckTask.
	 */
	public synchronized void processModEvent(ImpactEvent event) {

		String methodName = "processModEvent : ";

		try {

			Event tmpEvent = event.getEvent();

			if (log.isDebugEnabled()) {
				log.logDbg(CLASS_NAME + methodName + "Mod Evt Class "
						+ tmpEvent.getClassName() + " Id "
						+ tmpEvent.getEventID() + "event info "
						+ tmpEvent.getAttributes());
			}

			ThreadPoolManager
					.getExServiceForCell(event.getEvent().getCellName())
					.submit(new EventAckTask(event, false));

			sendToThreadPool(tmpEvent, false);

		} catch (Exception lExIgnore) {

			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, lExIgnore);
		}
	}

	@Override
	public synchronized int getNewEventId(Event aEvent) {
		return ++_currentEventId;
	}

	/**
	 * Order matters here. Staged NEW_EVENTS, then MOD_EVENTS, are queued before the listener is
	 * registered and the server started, so backlog work enters the executors ahead of live
	 * events. Any failure is logged and rethrown, which makes the constructor fail.
	 */
	private void init() throws Exception {
		try {

			if (log.isDebugEnabled()) {
				log.logDbg("registering listeners for incoming events");
			}

			CacheManager.getInstance();
			ArrayList<Event> eventsCleared = new ArrayList<Event>();

			lock.lock();
			// released on every path, so that a failure here never blocks processNewEvent
			try {

				Map<String, List<NGPEvent>> tmpEventList = persUtil
						.getPendingEvents();

				// Sending pending events for incident creation

				List<NGPEvent> lstEventsNew = tmpEventList
						.get("NEW_EVENTS");

				if (log.isDebugEnabled()) {
					log.logDbg("lstEventsNew size " + lstEventsNew.size());
				}

				sendIBRSDEventsForIncidentCreation(lstEventsNew, true);

				List<NGPEvent> lstEventsMod = tmpEventList
						.get("MOD_EVENTS");

				if (log.isDebugEnabled()) {
					log.logDbg("lstEventsMod size " + lstEventsMod.size());
				}

				sendIBRSDEventsForIncidentCreation(lstEventsMod, false);
			} finally {
				lock.unlock();
			}

			_gwServer.addEventListener(this);
			_gwServer.setEventIdGenerator(this);
			_gwServer.start();

			startPoller();

			DispatcherFactory.getInstance();

		} catch (Exception e) {

			log.logErr(EIFrameworkLogMessages.GATEWAY_EVENTHANDLER_INIT_FAILED, e);
			throw e;
		}
	}

	/**
	 * Polling runs only for BSR version 3.0.01 or later. The delay is in seconds from
	 * "delaybetweenpolling": blank or missing gives 10, values below 10 are raised to 10, and an
	 * unparsable value falls back to 10. E.g. "5" gives 10, "60" gives 60. Errors are logged,
	 * never thrown.
	 */
	public static void startPoller() {

		// Below the version threshold it returns before the poller logger is even created.
		if (EIUtil.getBSRVersion() < Constants.BSR_VERSION_3_0_01) {
			return;
		}
		// the poller's own log configuration
		EventInfoPollingLogger.getInstance();

		try {

			pollerLog.logInfo("Inside EIGatewayHandler....Starting event Info Poller");

			// Zero, so the first poll runs as soon as the poller is scheduled.
			final long initialDelay = 0;
			long delay = Constants.DEFAULT_DELAY_BETWEEN_POLLING;

			try {

				if (IBRSDConfUtil.getProperty("delaybetweenpolling") != null
						&& !IBRSDConfUtil.getProperty("delaybetweenpolling")
								.trim().isEmpty()) {

					// takes the delay time from properties file
					delay = Long.parseLong(IBRSDConfUtil.getProperty(
							"delaybetweenpolling").trim());
				}

				pollerLog.logInfo(" delaybetweenpolling from conf file is " + delay
						+ " seconds");

				if (Constants.DEFAULT_DELAY_BETWEEN_POLLING > delay) {
					delay = Constants.DEFAULT_DELAY_BETWEEN_POLLING;
					// if the time provided in property file is less than 10 then
					// default it to 10 seconds
					pollerLog.logInfo("Inside EIGatewayHandler...User has configured the delay between polling less than 30 seconds"
							+ "..hence configuring it to "
							+ delay + " seconds by default...");
				}

			} catch (Exception ex) {

				delay = Constants.DEFAULT_DELAY_BETWEEN_POLLING;
			}

			pollerLog.logInfo("Inside EIGatewayHandler...Delay between polling is "
					+ delay + " seconds");

			// Each call builds a separate poller with its own scheduler thread. activatePoller
			// schedules nothing when no receiver could be created.
			final EventInfoPoller eventInfoPoller = new EventInfoPoller(
					initialDelay, delay);
			eventInfoPoller.activatePoller();

		} catch (Exception e) {
			pollerLog.logErr("Exception:: While polling for event info ", e);
		}

	}

}
