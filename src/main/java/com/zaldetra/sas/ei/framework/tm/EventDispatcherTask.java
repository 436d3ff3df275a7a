/*
 * Runnable that sends one event through the cell service communicator to the cell named in the
 * event itself, logging failures instead of throwing them.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class EventDispatcherTask implements Runnable {

	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			EventDispatcherTask.class);
	private NGPEvent event = null;

	@Override
	public void run() {

		if (_logger.isDebugEnabled()) {

			_logger.logDbg("Inside EventDispatcherTask...sending the incident info to CellServiceCommunicator");
		}
		try {
			CellServiceCommunicator.getInstance()
					.sendEventToCell(event.getCellName(), event);
		} catch (Exception e) {
			_logger.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	/**
	 * Leaves the event null, so run would hit a NullPointerException, which the catch block logs.
	 */
	public EventDispatcherTask() {
		super();
	}

	public EventDispatcherTask(NGPEvent event) {
		super();
		this.event = event;
	}

}
