/*
 * Dispatches one event through the dispatcher that matches its integration type, then hands the
 * result to a handler chosen by dispatch status. The constructor resolves the dispatcher once from
 * integrateFor, which may be "INCIDENT", "OUTAGE" or "EVENT" in any case. setIBRSDEvent must be
 * called before the worker is submitted. run then dispatches the event and routes the status
 * through handlerFactory.
 */
package com.zaldetra.sas.ei.sequencer;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatcher;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.handler.HandlerFactory;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

/**
 * 
 * To process the each incident
 *
 */
public class EventWorker implements Runnable {
	
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(EventWorker.class);
	
	private IBRSDEvent event = null;
	private IDispatcher dispatcher;
	private Sequencer sequencer = null;
	private IncidentStagingArea stagingArea = null;
	private HandlerFactory handlerFactory = null;
	private String integrateFor = null;
	public EventWorker(Sequencer sequencer,IncidentStagingArea stagingArea, 
			HandlerFactory handlerFactory,String integrateFor) {
		this.sequencer = sequencer;
		this.stagingArea = stagingArea;
		this.handlerFactory = handlerFactory;
		this.integrateFor = integrateFor;
		try {
			// integrateFor must be non-null; any other value, or a DispatcherException caught
			// below, leaves dispatcher null.
			if (this.integrateFor.equalsIgnoreCase("INCIDENT")) {
				dispatcher =  DispatcherFactory.getInstance().getDispatcher();
			}
			else if (this.integrateFor.equalsIgnoreCase("OUTAGE")) {
				dispatcher = DispatcherFactory.getInstance().getOutageDispatcher();
			}else if (this.integrateFor.equalsIgnoreCase("EVENT")) {
				dispatcher = DispatcherFactory.getInstance().getEventDispatcher();
			}
		} catch (DispatcherException e) {
			Object[] obj = { e.getMessage() };
			log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION, e, obj);
		}
	}

	/**
	 * Same dispatcher selection as the constructor above, without a sequencer or staging area.
	 */
	public EventWorker(HandlerFactory handlerFactory,String integrateFor) {
		this.handlerFactory = handlerFactory;
		this.integrateFor = integrateFor;
		try
		{
			if (this.integrateFor.equalsIgnoreCase("INCIDENT")) {
				dispatcher =  DispatcherFactory.getInstance().getDispatcher();
			}else if (this.integrateFor.equalsIgnoreCase("OUTAGE")) {
				dispatcher = DispatcherFactory.getInstance().getOutageDispatcher();
			}else if (this.integrateFor.equalsIgnoreCase("EVENT")) {
				dispatcher = DispatcherFactory.getInstance().getEventDispatcher();
			}
		} catch (DispatcherException e) {
			Object[] obj = { e.getMessage() };
			log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION, e, obj);
		}
	}

	public void setIBRSDEvent(IBRSDEvent event){
		this.event = event;
	}
	
	@Override
	public void run() {
		try {
			if(event == null){
				log.logErr("Event is null");
				return;
			}
			// Covers a pool shut down by clearThreadPool: shutdownNow interrupts the worker
			// thread, and the worker then logs and skips dispatch.
			if (Thread.currentThread().isInterrupted()) {
				Object[] obj = { event.getEventID()};
				log.logInfo(EIFrameworkLogMessages.THREAD_INTERRUPTED_CLEAR_THREADPOOL, obj);
				return;
			}
			log.logInfo("this.integrateFor" + this.integrateFor);
			if (this.integrateFor.equalsIgnoreCase("INCIDENT") ||
					this.integrateFor.equalsIgnoreCase("EVENT")) {
				// Incident and event types share dispatch(); only the StatusFor tag set next tells
				// the handler which type produced the status.
				DispatchStatus dispatchStatus = dispatcher.dispatch(event);
				if(this.integrateFor.equalsIgnoreCase("EVENT")) {
					dispatchStatus.setIntegratedFor(DispatchStatus.StatusFor.EVENT);
				} else if (this.integrateFor.equalsIgnoreCase("INCIDENT")) {
					dispatchStatus.setIntegratedFor(DispatchStatus.StatusFor.INCIDENT);
				}
				handleDispatchStatus(dispatchStatus);
			} else if (this.integrateFor.equalsIgnoreCase("OUTAGE")) {
				// The outage path sets no tag; the declared return type of outageDispatch fixes at
				// compile time which handleDispatchStatus overload runs.
				handleDispatchStatus(dispatcher.outageDispatch(event));
			}
		} catch (DispatcherException e) {
			Object[] objErr = { event.getEventID() };
			log.logErr(EIFrameworkLogMessages.DISPATCHER_EXCEPTION_FOR_EVENT, e, objErr);
		}   
	}

	private void handleDispatchStatus(DispatchStatus dispatchStatus) {
		// getHandler is keyed by the status value, so each status gets its own handler, which also
		// receives the original event.
		handlerFactory.getHandler(dispatchStatus.getStatus()).handle(dispatchStatus, event);
	}
	
	private void handleDispatchStatus(OutageDispatchStatus dispatchStatus) {
		
		handlerFactory.getHandler(dispatchStatus.getStatus()).handle(dispatchStatus, event);
	}
	
}
