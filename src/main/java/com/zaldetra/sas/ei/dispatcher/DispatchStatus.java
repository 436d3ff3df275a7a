/*
 * Carries the result of one call to an incident system: a StatusCode outcome and a StatusFor tag
 * saying whether the call concerned an event, an incident or an outage. It also holds optional
 * response id, incident status, reason and CIName strings. All fields are plain mutable properties
 * with no checks.
 */
package com.zaldetra.sas.ei.dispatcher;

/**
 * DispatchStatus class defines enumeration for status of result after
 * event calls to incident system.
 * 
 *
 */
public class DispatchStatus {
	/**
	 * enum StatusCode
	 * 
	 * 
	 */
	public enum StatusCode {
		SUCCESS, DATA_ERROR, RECOVERABLE_ERROR, INCIDENT_SYSTEM_DOWN,READ_TIMED_OUT, OTHER
	}

	public enum StatusFor {
		EVENT, INCIDENT,OUTAGE
	}
	private String responseId = null;
	/**
	 * Has no initializer, so getStatus returns null until a dispatcher sets it.
	 */
	private StatusCode status;
	private StatusFor integratedFor = null;
	private String incidentStatus = null;
	private String CIName;

	public StatusFor getIntegratedFor() {
		return integratedFor ;
	}

	public void setIntegratedFor(StatusFor integratedFor) {
		this.integratedFor = integratedFor;
	}

	private String reason = null;

	public StatusCode getStatus() {
		return status;
	}

	public void setStatus(StatusCode status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getIncidentStatus() {
		return incidentStatus;
	}

	public void setIncidentStatus(String incidentStatus) {
		this.incidentStatus = incidentStatus;
	}

	public String getCIName() {
		return CIName;
	}

	public void setCIName(String ciName) {
		CIName = ciName;
	}

}
