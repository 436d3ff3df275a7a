/*
 * Runnable that sends a cell name and timestamp to the cell service communicator. Any exception
 * from the update is logged and swallowed, so the executor thread carries on.
 */
package com.zaldetra.sas.ei.framework.tm;

import com.zaldetra.sas.ei.util.CellServiceCommunicator;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;

import java.util.Calendar;

public class UpdateTimeStampTask implements Runnable {

	private static EventInfoPollerLogHelper _logger = new EventInfoPollerLogHelper(UpdateTimeStampTask.class);
	private String cellName = null;
	private Calendar calendar = null;

	@Override
	public void run() {
		if (_logger.isDebugEnabled()){
			_logger.logDbg("Inside UpdateTimeStampTask...sending the timestamp to CellServiceCommunicator for updating");
		}

		try {
			CellServiceCommunicator.getInstance().updateTimeStampToCell(cellName, calendar);
		} catch (Exception e) {
			_logger.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION,e);
		}


	}

	/**
	 * The Calendar reference is stored as given, so any change the caller makes to it before run
	 * executes is what gets sent.
	 */
	public UpdateTimeStampTask(String cellName, Calendar calendar){
		this.cellName = cellName;
		this.calendar = calendar;
	}

}
