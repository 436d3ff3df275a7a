/*
 * Stand-in for the cell gateway's source of ids for events that come without mc_ueid.
 */
package com.zaldetra.sms.cellcomm.gw;

import com.zaldetra.sas.domain.Event;

public interface EventIdGenerator {

	int getNewEventId(Event aEvent);
}
