/*
 * Handles a data error from either dispatch kind by reporting it to the event's cell and then
 * discarding the event. Each handle overload records which status it got, sends an IBRSD_ERROR
 * event whose msg is that status's reason, and then removes the event from the sequencer and the
 * staging area. Failures to reach the cell are only logged, so the removal still happens.
 */
package com.zaldetra.sas.ei.handler;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ngp.im.DataNotAvailableException;
import com.zaldetra.sas.ngp.im.ImpactManagerNotAvailableException;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class DataErrorHandler  implements IHandler {
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(DataErrorHandler.class);
	private  IBRSDEvent event;
	private CellServiceImpl _cellService = CellServiceImpl.getInstance();
	private Sequencer sequencer = EIUtil.getSequencer();
	private IncidentStagingArea stagingArea = EIUtil.getStagingArea();
	private DispatchStatus dispatchStatus;
	private OutageDispatchStatus outageDispatchStatus;
	/**
	 * 1 means the reason comes from dispatchStatus, 2 from outageDispatchStatus; with any other
	 * value neither status is read.
	 */
	private int flag=0;

	@Override
	public void handle(DispatchStatus status, IBRSDEvent event) {
		// The call's data is kept in fields, so sendEventToCell and removeEvent read whatever the
		// latest handle call stored.
		flag=1;
		this.event=event;
		this.dispatchStatus=status;

		sendEventToCell();
		removeEvent();
	}
	
	@Override
	public void handle(OutageDispatchStatus status, IBRSDEvent event) {
		flag=2;
		this.event=event;
		this.outageDispatchStatus=status;

		sendEventToCell();
		removeEvent();
	}

	private void sendEventToCell() {
		// generate an error event
		String reason="";

		_cellService = CellServiceImpl.getInstance();

		if(flag==1)
			reason = dispatchStatus.getReason();
		else if(flag==2)
			reason = outageDispatchStatus.getReason();

		String cellName = event.getCellName();

		Map emap = new HashMap();
		emap.put("msg", reason);
		NGPEvent errorEvent = new NGPEvent(cellName, "IBRSD_ERROR", emap);

		try {
			_cellService.sendEvent(cellName, errorEvent);
		} catch (ImpactManagerNotAvailableException e) {
			log.logErr(EIFrameworkLogMessages.CELL_NOT_AVAILABLE, e);
		} catch (DataNotAvailableException e) {
			log.logErr(EIFrameworkLogMessages.CELL_DATA_NOT_AVAILABLE, e);
		}
	}



	/**
	 * The sequencer entry is keyed by event ID alone, the staging-area entry by event ID plus
	 * modification date.
	 */
	private void removeEvent() {
		// remove from sequencer
		sequencer.remove(event.getEventID());
		// remove from staging area
		stagingArea.removeEvent(event.getEventID(), event.getDateModification());
	}
}
