/*
 * Stand-in for an event the cell gateway received: the event, its ack number and the message
 * that answers it.
 */
package com.zaldetra.sms.cellcomm.gw;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sms.imapi.gw.ImpactMessageEvent;

public class ImpactEvent {

	private final Event event;
	private final int ackVal;
	private final ImpactMessageEvent message;

	public ImpactEvent(Event event, int ackVal, ImpactMessageEvent message) {
		this.event = event;
		this.ackVal = ackVal;
		this.message = message;
	}

	public Event getEvent() {
		return event;
	}

	public int getAckVal() {
		return ackVal;
	}

	public ImpactMessageEvent getImpactMessageEvent() {
		return message;
	}
}
