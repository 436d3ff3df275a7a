/*
 * Starts the default service and creates one incident for ev.poll, whose id both tests share. One
 * test closes the event and waits for the poller to carry the Closed incident back to its
 * CI_INCIDENT_INFO event and to leave a SDIG_POLLER_TIMESTAMP event in the cell. The other calls
 * eventinfoReceiver directly with times an hour before and an hour after now.
 */
package com.zaldetra.sas.ei.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The poller brings incident changes back into the cell; a closed incident closes its
 * info event; the poll time is kept in the cell. The receiver's qualification selects incidents
 * modified after the last poll.
 */
public class EventInfoPollerTest {

	/**
	 * Set once in start from the cell event, and read by both tests.
	 */
	private static String incidentId;

	@BeforeClass
	public static void start() throws Exception {
		TestHome.startService("");
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.poll", "msg=Disk full", "severity=MAJOR",
				"mc_object=disk1", "status=OPEN" });
		incidentId = TestHome.awaitCellEvent("EVENT", "ev.poll", "itsm_incident_id")
				.getAttributeStringValue("itsm_incident_id");
	}

	@Test
	public void closedIncidentClosesItsInfoEvent() throws Exception {
		TestHome.send(new String[] { "EVENT", "mc_ueid=ev.poll", "msg=Disk full", "severity=MAJOR",
				"mc_object=disk1", "status=CLOSED", "mc_date_modification=1900000000" });
		String status = null;
		// Up to 300 rounds of 100 ms. Each round re-reads the info event, and if none exists
		// awaitCellEvent returns null and the read throws.
		for (int i = 0; i < 300 && !"CLOSED".equals(status); i++) {
			Thread.sleep(100);
			status = TestHome.awaitCellEvent("CI_INCIDENT_INFO", "HD_Ticket_" + incidentId, "incident_id")
					.getAttributeStringValue("status");
		}
		assertEquals("CLOSED", status);
		assertEquals("Closed", TestHome.awaitCellEvent("CI_INCIDENT_INFO", "HD_Ticket_" + incidentId, "incident_id")
				.getAttributeStringValue("itsm_incident_status"));
		// The poller keeps its last poll time as a SDIG_POLLER_TIMESTAMP event, so at least one
		// must exist.
		assertFalse(CellServiceImpl.getInstance().getCellData(TestHome.CELL,
				"ALL from SDIG_POLLER_TIMESTAMP END", null).isEmpty());
	}

	@Test
	public void receiverAsksForIncidentsModifiedSinceLastPoll() throws Exception {
		IReceiver receiver = IReceiver.Factory.getReceiver("eventinfoReceiver");
		Calendar hourAgo = Calendar.getInstance();
		hourAgo.add(Calendar.HOUR, -1);
		// An hour back includes the incident created in start, and its change entry must carry
		// ev.poll as event id.
		ReceiveStatus changes = (ReceiveStatus) receiver.receive(hourAgo);
		assertEquals(ReceiveStatus.StatusCode.SUCCESS, changes.getStatus());
		EventInforeceiveObject found = null;
		// Other incidents may be listed too, so this scans for the one with this id.
		for (EventInforeceiveObject change : changes.getEventInforeceivedList()) {
			if (incidentId.equals(change.getIncident_id())) {
				found = change;
			}
		}
		assertNotNull(found);
		assertEquals("ev.poll", found.getEventId());

		Calendar inAnHour = Calendar.getInstance();
		inAnHour.add(Calendar.HOUR, 1);
		// A time an hour ahead should select nothing, since no incident has been modified after
		// it.
		assertEquals(0, ((ReceiveStatus) receiver.receive(inAnHour)).getEventInforeceivedList().size());
	}
}
