/*
 * Runs the outage dispatcher end to end. Three SM_OUTAGE events go through the gateway of a
 * service configured for three creation attempts one second apart, and one direct dispatcher call
 * is made while ARServer is unreachable for half a second. The settings are written before
 * startService because the helper only edits IBRSD.conf ahead of the start. Results are read from
 * the cell through TestHome polling and from the returned OutageDispatchStatus.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An SM_OUTAGE event becomes a CI unavailability record and its cell event gets the
 * outage_id; a blank CI is a data error; a recoverable refusal is retried.
 */
public class OutageTest {

	@BeforeClass
	public static void start() throws Exception {
		// Three attempts one second apart give the refused call in recoverableRefusalIsRetried
		// time to succeed once ARServer is reachable again after 500 ms.
		TestHome.setConf("", "IncidentCreationAttempts", "3");
		TestHome.setConf("", "IncidentCreationAttemptInterval", "1");
		TestHome.startService("");
	}

	@Test
	public void outageEventGetsOutageIdAndBlankCiGivesErrorEvent() throws Exception {
		// The events differ on purpose. out.1 carries a CI and a tool, out.2 has no component_id
		// and so should be refused with the blank-CI error, and out.3 lacks mc_tool but still
		// expects an outage_id.
		TestHome.send(new String[] { "SM_OUTAGE", "mc_ueid=out.1", "msg=Server down", "status=OPEN", "isCausal=0",
				"component_id=RE001", "date_reception=1700000000", "mc_tool=cell" },
				new String[] { "SM_OUTAGE", "mc_ueid=out.2", "msg=No CI", "status=OPEN", "isCausal=0",
						"date_reception=1700000000", "mc_tool=cell" },
				new String[] { "SM_OUTAGE", "mc_ueid=out.3", "msg=No tool", "status=OPEN", "isCausal=0",
						"component_id=RE003", "date_reception=1700000000" });
		// If no outage_id arrives within 20 seconds, awaitCellEvent returns null, so a lost outage
		// shows up here as a NullPointerException rather than a failed assertion.
		assertTrue(TestHome.awaitCellEvent("SM_OUTAGE", "out.1", "outage_id").getAttributeStringValue("outage_id")
				.startsWith("AGGAA"));
		assertNotNull("without mc_tool", TestHome.awaitCellEvent("SM_OUTAGE", "out.3", "outage_id"));
		assertTrue(TestHome.awaitErrorEvent("ERROR (326): Required field cannot be blank; CI_ReconID"));
	}

	@Test
	public void recoverableRefusalIsRetried() throws Exception {
		IBRSDEvent outage = new IBRSDEvent();
		outage.setAtribute("Component_ID", "RE002");
		outage.setAtribute("mc_tool", "cell");
		// ARServer refuses until the helper thread re-enables it after 500 ms. The first attempt
		// therefore fails, and a retry one second later can succeed.
		ARServer.setReachable(false);
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				ARServer.setReachable(true);
			}
		}).start();
		// The call returns its status directly, so SUCCESS with an outage id means a retry after
		// the reachability change got through.
		OutageDispatchStatus status = DispatcherFactory.getInstance().getOutageDispatcher().outageDispatch(outage);
		assertEquals(OutageDispatchStatus.StatusCode.SUCCESS, status.getStatus());
		assertNotNull(status.getOutageId());
	}
}
