/*
 * Declares listing pending events, sentToITCreation, and queuing an event to be sent.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.domain.NGPEvent;

import java.util.List;

public interface PersistentUtil {
	public List<NGPEvent> getPendingevents();
	public void sentToITCreation();
	void addToeventsToBeSent(Event event);
}
