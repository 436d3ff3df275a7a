/*
 * Runs the remedyforce instance against a local partner API server. Its auth endpoint is written
 * into that instance's IBRSD.conf before the service starts. One test checks the fields of a
 * created incident, then checks that a CLOSED event updates the incident's status and closes its
 * EVENT_INCIDENT_INFO event. The other waits 3.5 seconds before sending, so dispatch has to work
 * again after the session expires.
 */
package com.zaldetra.sas.ei.dispatcher.remedyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zaldetra.sas.ei.TestHome;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.salesforce.SalesforceServer;

/**
 * Events of the remedyforce instance become RemedyForce incidents through
 * RemedyForceDispatcher and the partner API, against the Salesforce stand-in; a closing
 * modification updates the incident and closes its info event; an expired session is renewed.
 */
public class RemedyForceDispatcherTest {

	private static SalesforceServer salesforce;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server take a free port, and authEndpoint then reports where it listens.
		salesforce = new SalesforceServer(0, 3);
		salesforce.start();
		TestHome.setConf("/remedyforce", "rfauthendpoint", salesforce.authEndpoint());
		TestHome.startService("/remedyforce");
	}

	/**
	 * Waits for the cell event to get itsm_incident_id. If none comes within 20 seconds,
	 * awaitCellEvent returns null and this throws.
	 */
	private static String incidentOf(String ueid) throws Exception {
		return TestHome.awaitCellEvent("EVENT", ueid, "itsm_incident_id").getAttributeStringValue("itsm_incident_id");
	}

	@Test
	public void eventBecomesIncidentAndClosingModificationClosesIt() throws Exception {
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.rf", "msg=Router down", "severity=CRITICAL",
				"status=OPEN" });
		String id = incidentOf("ev.rf");
		Map<String, String> incident = salesforce.incident(id);
		assertEquals("Router down", incident.get("BMCServiceDesk__incidentDescription__c"));
		// The lookup fields hold record ids rather than names, so the mapping must have resolved
		// category, impact, urgency and template to these ids.
		assertEquals("a0C000000000001AAA", incident.get("BMCServiceDesk__FKCategory__c"));
		assertEquals("a0I000000000001AAA", incident.get("BMCServiceDesk__FKImpact__c"));
		assertEquals("a0U000000000001AAA", incident.get("BMCServiceDesk__FKUrgency__c"));
		assertEquals("a0T000000000001AAA", incident.get("BMCServiceDesk__FKTemplate__c"));
		assertNotNull(TestHome.awaitCellEvent("EVENT_INCIDENT_INFO", "RF_Ticket_" + id, "incident_id"));

		// Only the ueid and status are sent, so the dispatcher must find the incident created
		// above for ev.rf without the other slots.
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.rf", "status=CLOSED" });
		// First waits until the info event has any status, then reads it again to check that the
		// value is CLOSED.
		assertNotNull(TestHome.awaitCellEvent("EVENT_INCIDENT_INFO", "RF_Ticket_" + id, "status"));
		assertEquals("CLOSED", TestHome.awaitCellEvent("EVENT_INCIDENT_INFO", "RF_Ticket_" + id, "status")
				.getAttributeStringValue("status"));
		assertEquals("a0S000000000002AAA", salesforce.incident(id).get("BMCServiceDesk__FKStatus__c"));
	}

	@Test
	public void expiredSessionIsRenewed() throws Exception {
		// Sleeps 3.5 seconds so that any session opened earlier has expired before this event is
		// dispatched.
		Thread.sleep(3500);
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.relogin", "msg=After the session", "severity=MAJOR",
				"status=OPEN" });
		assertEquals("After the session",
				salesforce.incident(incidentOf("ev.relogin")).get("BMCServiceDesk__incidentDescription__c"));
	}
}
