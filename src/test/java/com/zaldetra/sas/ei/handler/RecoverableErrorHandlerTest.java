package com.zaldetra.sas.ei.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * While the AR server is down, an event is refused recoverably: the cell gets an
 * IBRSD_ERROR event, the recovery retries until the server is up, handles the event like a first
 * success and starts the sequencer again; the heartbeat sees the server down and up.
 */
public class RecoverableErrorHandlerTest {

	@BeforeClass
	public static void start() throws Exception {
		TestHome.setConf("", "IncidentCreationAttempts", "1");
		TestHome.setConf("", "IncidentCreationAttemptInterval", "1");
		TestHome.setConf("", "HBInterval", "1");
		TestHome.setConf("", "InfiniteRetryForErrors", "91, 90");
		TestHome.startService("");
	}

	@Test
	public void recoveryRetriesUntilSuccessAndRestartsSequencer() throws Exception {
		ARServer.setReachable(false);
		TestHome.send(new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.down", "msg=While down", "severity=MAJOR",
				"mc_object=disk3" });
		assertTrue(TestHome.awaitErrorEvent("ERROR (90): Cannot establish a network connection to the AR System server"));
		Thread.sleep(2500);
		assertFalse("heartbeat", EIFrameworkManager.getInstance().isIncidentSystemHeartBeatRunning());

		ARServer.setReachable(true);
		assertNotNull(TestHome.awaitCellEvent("EVENT", "ev.down", "itsm_incident_id"));
		TestHome.send(new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.after", "msg=After recovery", "severity=MAJOR",
				"mc_object=disk4" });
		assertNotNull("sequencer started again", TestHome.awaitCellEvent("EVENT", "ev.after", "itsm_incident_id"));
		assertTrue("heartbeat", EIFrameworkManager.getInstance().isIncidentSystemHeartBeatRunning());
	}
}
