/*
 * Two checks on the incident staging area. First, an event run through EventAckTask is answered
 * with its ack number and then read back by a fresh IncidentStagingArea as a pending new event.
 * Second, IncidentEvent ordering in a TreeSet keeps two ueids apart even when their String hash
 * codes are equal. loadIBRSDConf runs first for the default instance.
 */
package com.zaldetra.sas.ei.persistency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.tm.EventAckTask;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sms.cellcomm.gw.ImpactEvent;
import com.zaldetra.sms.imapi.gw.ImpactMessageEvent;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

/**
 * An event that EventAckTask staged and acknowledged is pending for the next start.
 */
public class IncidentStagingAreaTest {

	@Test
	public void stagedEventIsPendingAfterRestart() throws Exception {
		IBRSDConfUtil.loadIBRSDConf("");
		Map<String, String> slots = new HashMap<String, String>();
		slots.put("mc_ueid", "ev.staged");
		slots.put("mc_date_modification", "1700000000");
		StringWriter answer = new StringWriter();
		// Ack number 7 must come back through the ImpactMessageEvent's writer followed by a
		// newline.
		new EventAckTask(new ImpactEvent(new NGPEvent("pncell_local", "EVENT", slots), 7,
				new ImpactMessageEvent(answer)), true).run();
		assertEquals("7\n", answer.toString());

		// A fresh instance that goes through init as at start-up must find the staged event among
		// its NEW_EVENTS pending list.
		IncidentStagingArea afterRestart = new IncidentStagingArea("INCIDENT");
		afterRestart.init();
		boolean pending = false;
		for (NGPEvent event : afterRestart.getPendingEvents().get("NEW_EVENTS")) {
			pending |= "ev.staged".equals(event.getEventID());
		}
		assertTrue(pending);
	}

	@Test
	public void eventsWhoseHashesCollideAreBothKept() {
		TreeSet<IncidentStagingArea.IncidentEvent> staged = new TreeSet<IncidentStagingArea.IncidentEvent>();
		// Aa and BB share the String hashCode 2112 (65*31+97 and 66*31+66), so an ordering on hash
		// alone would see one element.
		staged.add(new IncidentStagingArea.IncidentEvent("Aa", "1700000000"));
		staged.add(new IncidentStagingArea.IncidentEvent("BB", "1700000000"));
		assertEquals(2, staged.size());
		// Removing an equal key must drop only Aa and leave BB.
		staged.remove(new IncidentStagingArea.IncidentEvent("Aa", "1700000000"));
		assertEquals(1, staged.size());
		assertTrue(staged.contains(new IncidentStagingArea.IncidentEvent("BB", "1700000000")));
	}
}
