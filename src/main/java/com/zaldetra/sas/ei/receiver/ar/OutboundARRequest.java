/*
 * Carries one of two outgoing web service payloads, an event query or a timestamp update. The
 * builder fills only the one it was asked for and leaves the other null.
 */
package com.zaldetra.sas.ei.receiver.ar;

import com.zaldetra.sas.ei.receiver.IReceiveRequest;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub;

public class OutboundARRequest implements IReceiveRequest {

	private HPD_IncidentOutboundEventServiceStub.GetEvents arEventInfodata;
	/**
	 * Set only for timestamp update requests; event query requests leave it null.
	 */
	private HPD_IncidentOutboundEventServiceStub.UpdateTimestamp updateTimestamp;

	public HPD_IncidentOutboundEventServiceStub.GetEvents getArEventInfodata() {
		return arEventInfodata;
	}
	public void setArEventInfodata(HPD_IncidentOutboundEventServiceStub.GetEvents arEventInfodata) {
		this.arEventInfodata = arEventInfodata;
	}
		
	/**
	 * @return the updateTimestamp
	 */
	public HPD_IncidentOutboundEventServiceStub.UpdateTimestamp getUpdateTimestamp() {
		return updateTimestamp;
	}
	/**
	 * @param updateTimestamp
	 *            the updateTimestamp to set
	 */
	public void setUpdateTimestamp(HPD_IncidentOutboundEventServiceStub.UpdateTimestamp updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
	
}
