/*
 * Stand-in for the cell gateway's listener of new and modified events.
 */
package com.zaldetra.sms.cellcomm.gw;

public interface EventListener {

	void processNewEvent(ImpactEvent event);

	void processModEvent(ImpactEvent event);
}
