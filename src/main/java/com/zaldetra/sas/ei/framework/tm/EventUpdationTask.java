/*
 * Runnable that asks the cell service communicator to modify an event asynchronously on the cell
 * named in that event. Failures are logged rather than thrown.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class EventUpdationTask implements Runnable {

	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			EventUpdationTask.class);

	private NGPEvent ngpEvent = null;

	@Override
	public void run() {

		if (_logger.isDebugEnabled()) {

			_logger.logDbg("Inside EventUpdationTask...sending the event object to CellServiceCommunicator for updating the event");
		}
		try {
			CellServiceCommunicator.getInstance().modifyEventAsync(
					ngpEvent.getCellName(), ngpEvent);
		} catch (Exception e) {
			_logger.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	/**
	 * The event is kept by reference, and its cell name is read only when run executes.
	 */
	public EventUpdationTask(NGPEvent ngpEvent) {
		super();
		this.ngpEvent = ngpEvent;
	}
}
