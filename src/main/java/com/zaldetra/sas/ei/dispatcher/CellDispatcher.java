package com.zaldetra.sas.ei.dispatcher;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.tm.EventClosureTask;
import com.zaldetra.sas.ei.framework.tm.EventDispatcherTask;
import com.zaldetra.sas.ei.framework.tm.EventUpdationTask;
import com.zaldetra.sas.ei.framework.tm.ThreadPoolManager;
import com.zaldetra.sas.ei.framework.tm.UpdateTimeStampTask;
import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.util.Calendar;
import java.util.List;

/**
 * CellDispatcher provides API to accomplish task of sending NGP events
 * to 'EventDispatcherTask' for further processing by incident systems. It 
 * also provides method for sending set of NGP events for update. One more 
 * method it provides for sending an NGP event related to a particular cell 
 * for closure task.<br>
 * 
 *
 */
public class CellDispatcher {
	
	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			CellDispatcher.class);
		
	/**
	 * Submits NGP event to the corresponding cell for further processing to
	 * the 'EventDispatcherTask' thread.<br>
	 * @param event 
	 * 
	 */
	public static void send(NGPEvent event)
	{
		if(log.isDebugEnabled()) {
			log.logDbg("Inside CellDispatcher ... sending the incident info to EventDispatcherTask");
		}
		
		// The executor is looked up by the event's cell name. The method returns once the task is
		// submitted, without waiting for dispatch. A null event throws NullPointerException here.
		ThreadPoolManager.getExServiceForCell(event.getCellName()).submit(
				new EventDispatcherTask(event));
	}

	/**
	 * Iterates through the set of NGP events supplied and submits them to a thread called 
	 * 'EventUpdationTask' for being updated in the cell. <br>
	 * @param events
	 * 
	 */
	public static void send(List<NGPEvent> events) {
		// Each event is submitted as its own task. An empty list submits nothing, and a null list
		// throws NullPointerException.
		for (NGPEvent event : events) {
			sendEventToUpdate(event);
		}
	}

	/**
	 * Submits an update event to the thread named 'EventUpdationTask' which updates the cell.<br>
	 * @param event
	 * 	Minimal data to be sent to the cell
	 * 
	 */
	public static void sendEventToUpdate(NGPEvent event) {
		if(log.isDebugEnabled()) {
			log.logDbg("Inside CellDispatcher ... sending the event object to EventUpdationTask");
		}
		// The task is submitted and not awaited, so any update failure shows up only inside
		// EventUpdationTask.
		ThreadPoolManager.getExServiceForCell(event.getCellName()).submit(
				new EventUpdationTask(event));
	}

	/**
	 * Sends the event for closure to cell
	 * @param cellName
	 * name of the cell
	 * @param closureInfo
	 * 
	 */
	public static void sendEventForClosure(String cellName,
			String closureInfo) {
		if(log.isDebugEnabled()) {
			log.logDbg("Inside CellDispatcher ... sending the event object for  closure");
		}
		
		// The executor is chosen by the cellName argument, not by any event object.
		ThreadPoolManager.getExServiceForCell(cellName).submit(
				new EventClosureTask(cellName, closureInfo));
	}

	/**
	 * Main method for sending {@code timeStamp} for each {@code cellName} 
	 * to {@code UpdateTimeStampTask}.
	 * @param cellName
	 * 		name of the cell which needs its time stamp to be updated
	 * @param timeStamp
	 * 		Time stamp to be updated in the cell
	 * 
	 */
	public static void updateTimeStampToCell(String cellName, Calendar timeStamp) {
		if(log.isDebugEnabled()) {
			log.logDbg("Inside CellDispatcher ... sending the timestamp to update in cell");
		}
		ThreadPoolManager.getExServiceForCell(cellName).submit(
				new UpdateTimeStampTask(cellName, timeStamp));
	}

	/**
	 * Reads timestamp from cell.
	 * @param cellName
	 *   name of the cell
	 * @return
	 * Calendar object of type timestamp
	 */
	public static Calendar readTimeStampFromCell(String cellName) {
		if(log.isDebugEnabled()) {
			log.logDbg("Inside CellDispatcher ... reading the timestamp from cell");
		}
		
		// Any exception is logged and turned into a null return, so callers must handle null.
		try {
			return  CellServiceCommunicator.getInstance().readTimeStampFromCell(cellName);
		} catch (Exception e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
		return null;
	}
}
