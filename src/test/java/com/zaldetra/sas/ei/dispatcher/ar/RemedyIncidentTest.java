/*
 * Checks incident creation and update against ARServer through the running service. It also makes
 * two direct calls: the request builder's time conversion and map lookups by an unknown name.
 * Events go in through TestHome.send, and results are read both from the cell (incident id,
 * status, info event) and from ARServer's incident and event-record stores. ARServer is shared
 * across tests, so incidentsOf narrows incidents first by cell and then by mc_ueid, and each test
 * uses its own ueid.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;
import com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.CustomizationMapFileProcessor;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.MapFileProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cell events become Remedy incidents and event records through the
 * filter, enrichment, maps, sequencer and ARDispatcher of the running service.
 */
public class RemedyIncidentTest {

	@BeforeClass
	public static void start() throws Exception {
		TestHome.startService("");
	}

	/**
	 * Collects the incidents of the test cell whose Mc_ueid equals the given ueid. An empty list
	 * means none was created, and get(0) on it throws.
	 */
	private static List<Map<String, Object>> incidentsOf(String ueid) throws Exception {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> incident : ARServer.findIncidents("('cell_name' = \"" + TestHome.CELL + "\")")) {
			if (ueid.equals(incident.get("Mc_ueid"))) {
				found.add(incident);
			}
		}
		return found;
	}

	@Test
	public void eventBecomesIncidentAndModificationUpdatesIt() throws Exception {
		// A CRITICAL event with mc_object. The asserts below expect Summary from msg, HPD_CI from
		// mc_object, and Urgency 1-Critical from the severity.
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.inc", "msg=Disk full", "severity=CRITICAL",
				"mc_host=host1", "mc_object=disk1", "status=OPEN" });
		NGPEvent source = TestHome.awaitCellEvent("EVENT", "ev.inc", "itsm_incident_id");
		assertNotNull(source);
		String incidentId = source.getAttributeStringValue("itsm_incident_id");
		assertEquals("New", source.getAttributeStringValue("itsm_incident_status"));
		// The info event's mc_ueid is HD_Ticket_ followed by the incident id read from the source
		// event.
		assertNotNull("info event", TestHome.awaitCellEvent("CI_INCIDENT_INFO", "HD_Ticket_" + incidentId, "incident_id"));

		Map<String, Object> incident = incidentsOf("ev.inc").get(0);
		assertEquals("Disk full", incident.get("Summary"));
		assertEquals("disk1", incident.get("HPD_CI"));
		assertEquals("1-Critical", incident.get("Urgency"));
		assertEquals("Calbro Services", incident.get("Company"));

		// Same ueid, now with status CLOSED and a later mc_date_modification. The service should
		// treat it as a change to the existing incident, and the size check below confirms that no
		// second incident appears.
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.inc", "msg=Disk full", "severity=CRITICAL",
				"mc_object=disk1", "status=CLOSED", "mc_date_modification=1900000000" });
		// Polls up to 200 times at 100 ms (20 s) until the incident reads Closed. On timeout the
		// loop just ends, and the asserts below report the failure.
		for (int i = 0; i < 200 && !"Closed".equals(incidentsOf("ev.inc").get(0).get("Incident_Status")); i++) {
			Thread.sleep(100);
		}
		assertEquals(1, incidentsOf("ev.inc").size());
		List<Map<String, Object>> eventRecords = ARServer.findEventRecords("ev.inc");
		// Event records are checked separately, so this waits up to a further 10 s for the second
		// one.
		for (int i = 0; i < 100 && eventRecords.size() < 2; i++) {
			Thread.sleep(100);
			eventRecords = ARServer.findEventRecords("ev.inc");
		}
		assertEquals("an event record for the new event and one for its modification", 2, eventRecords.size());
		assertEquals(incidentId, incidentsOf("ev.inc").get(0).get("Request_ID"));
		assertEquals("Closed", incidentsOf("ev.inc").get(0).get("Incident_Status"));
	}

	@Test
	public void eventRecordKeepsArrivalAndDetectionTimes() {
		IBRSDEvent event = new IBRSDEvent();
		// Times are given in seconds and come back as Calendars in milliseconds, so 1700000000
		// must become 1700000000000.
		event.setAtribute("eventArrivedAtServer", "1700000000");
		event.setAtribute("eventDetectedAt", "1600000000");
		event.setAtribute("Keyword", "EVENT");
		HPD_IncidentServiceInterfaceServiceStub.InputMapping10 record = ARRequestBuilder.getInstance()
				.buildEventRequest(event).getArEvent().getProcess_Event();
		assertEquals(1700000000000L, record.getEventArrivedAtServer().getTimeInMillis());
		assertEquals(1600000000000L, record.getEventDetectedAt().getTimeInMillis());
	}

	@Test
	public void unknownMapNameIsOnlyLogged() throws Exception {
		InstructionContext context = new InstructionContext();
		context.setEvent(new NGPEvent(TestHome.CELL, "EVENT", new HashMap<String, String>()));
		context.setIbrsdEvent(new IBRSDEvent());
		// Neither call may throw for a map name that is not loaded; the test passes as long as
		// both return.
		MapFileProcessor.getInstance().mapEventToIncident("NoSuchMap", context);
		CustomizationMapFileProcessor.getInstance().doCustomization("NoSuchMap", context);
	}

	@Test
	public void blankSummaryGivesErrorEventAndFilteredEventNothing() throws Exception {
		// ev.info has severity INFO and should be filtered out with no incident. ev.blank has no
		// msg, so its Summary is blank and the refusal with error 326 reaches the cell as an
		// IBRSD_ERROR event.
		TestHome.send(new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.info", "msg=Only information", "severity=INFO" },
				new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.blank", "severity=MAJOR", "mc_object=disk2" });
		assertTrue(TestHome.awaitErrorEvent("ERROR (326): Required field cannot be blank; Summary"));
		// By the time the error event has appeared, ev.blank has been refused, so no incident of
		// it may exist.
		assertTrue(incidentsOf("ev.blank").isEmpty());
		assertTrue(incidentsOf("ev.info").isEmpty());
	}
}
