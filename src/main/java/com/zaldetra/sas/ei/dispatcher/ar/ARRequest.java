package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.IDispatchRequest;
import com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub;

/**
 * ARRequest for non Outage.
 */

public class ARRequest implements IDispatchRequest {

	/** Action Request Event Data. */
	private com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event arEvent;
	/**
	 * Request for the bsr301 stub. arEvent has the same simple type name from another package,
	 * hence its fully qualified name.
	 */
	private HPD_IncidentServiceInterfaceServiceStub.Process_Event ar301Event;

	/**
	 * Gets the ar event.
	 * 
	 * @return the ar event
	 */
	public com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event getArEvent() {
		return arEvent;
	}

	/**
	 * Sets the ar event.
	 * 
	 * @param arEvent
	 *            the new ar event
	 */
	public void setArEvent(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event arEvent) {
		this.arEvent = arEvent;
	}

	/**
	 * Which of the two events is filled depends on the builder.
	 */
	public HPD_IncidentServiceInterfaceServiceStub.Process_Event getAr301Event() {
		return ar301Event;
	}

	public void setAr301Event(
			HPD_IncidentServiceInterfaceServiceStub.Process_Event process_Event) {
		ar301Event = process_Event;
	}
}
