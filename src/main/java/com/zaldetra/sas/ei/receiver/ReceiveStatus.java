/*
 * Bundles the outcome of one receive: the records read, the timestamp of the last record, a status
 * code, and optional reason and action text, all set and read through plain accessors.
 */
package com.zaldetra.sas.ei.receiver;

import java.sql.Timestamp;
import java.util.List;

/**
 * ReceiveStatus holds the status of a receive and the list of received
 * records.
 *
 */
public class ReceiveStatus {
	/**
	 * Null until setEventInforeceivedList is called, and the setter keeps the caller's list
	 * itself, so later changes to that list show here.
	 */
	private List<EventInforeceiveObject> eventInforeceivedList;
	private Timestamp lastRecordTimestamp;
	private StatusCode status;
	private String reason = null;
	private String action;

	/**
	 * Status codes of a receive
	 *
	 */
	public static enum StatusCode {
		/**
		 * Every ReceiveStatus starts with status null, not SUCCESS, until setStatus is called.
		 */
		SUCCESS, DATA_ERROR, RECOVERABLE_ERROR, INCIDENT_SYSTEM_DOWN, READ_TIMED_OUT, OTHER
	}

	public List<EventInforeceiveObject> getEventInforeceivedList() {
		return eventInforeceivedList;
	}

	public void setEventInforeceivedList(List<EventInforeceiveObject> eventInforeceivedList) {
		this.eventInforeceivedList = eventInforeceivedList;
	}

	public Timestamp getLastRecordTimestamp() {
		return lastRecordTimestamp;
	}

	public void setLastRecordTimestamp(Timestamp lastRecordTimestamp) {
		this.lastRecordTimestamp = lastRecordTimestamp;
	}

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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
