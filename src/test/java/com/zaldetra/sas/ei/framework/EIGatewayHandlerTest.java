/*
 * Sends three events over one gateway connection and checks that the answered ack lines are 1, 2
 * and 3 in order. It then checks that the first two become incidents and that no incident is made
 * for the EVENT_INCIDENT_INFO one. The service is started once for the class through TestHome.
 */
package com.zaldetra.sas.ei.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;

import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service started as main starts it receives events on its gateway, answers each
 * with its ack number, stages and processes them; blocked classes are skipped.
 */
public class EIGatewayHandlerTest {

	@BeforeClass
	public static void start() throws Exception {
		TestHome.startService("");
	}

	@Test
	public void eventsAreAcknowledgedAndProcessedAndBlockedClassesSkipped() throws Exception {
		// Every event is acknowledged, including the one without mc_ueid and the one of the
		// blocked class, so blocking takes effect after the ack.
		assertEquals(Arrays.asList("1", "2", "3"), TestHome.send(
				new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.a", "msg=Disk full", "severity=MAJOR", "mc_object=disk1" },
				new String[] { "EVENT", "msg=No id given", "severity=MAJOR", "status=OPEN" },
				new String[] { "EVENT_INCIDENT_INFO", "mc_ueid=ev.info", "msg=Info", "severity=MAJOR" }));

		assertNotNull(TestHome.awaitCellEvent("EVENT", "ev.a", "itsm_incident_id"));
		// The test expects the generated ueid mc.pncell_local.ibrsd_gw.1 for the only event that
		// came without mc_ueid.
		assertNotNull("an event without mc_ueid gets one from the handler",
				TestHome.awaitCellEvent("EVENT", "mc." + TestHome.CELL + ".ibrsd_gw.1", "itsm_incident_id"));
		// No incident of the cell may carry ev.info, which shows the info class was skipped rather
		// than dispatched.
		for (Map<String, Object> incident : ARServer.findIncidents("('cell_name' = \"" + TestHome.CELL + "\")")) {
			assertTrue(!"ev.info".equals(incident.get("Mc_ueid")));
		}
	}
}
