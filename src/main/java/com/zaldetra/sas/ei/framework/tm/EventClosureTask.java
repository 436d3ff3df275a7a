/*
 * Runnable that asks the cell service communicator to close the given incident on the named cell.
 * Any failure is logged rather than thrown, so the executor thread running it keeps going.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class EventClosureTask implements Runnable {

	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			EventClosureTask.class);
	private String cellName;
	private String incidentId;

	/**
	 * Runs once per submission; there is no retry after a failure.
	 */
	@Override
	public void run() {

		if (_logger.isDebugEnabled()) {

			_logger.logDbg("Inside EventClosureTask...sending the incident info to CellServiceCommunicator for closure");
		}
		try {
			CellServiceCommunicator.getInstance().sendEventToCellForClosure(
					cellName, incidentId);
		} catch (Exception e) {
			_logger.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	public EventClosureTask(String cellName, String incidentId) {
		this.cellName = cellName;
		this.incidentId = incidentId;
	}

}
