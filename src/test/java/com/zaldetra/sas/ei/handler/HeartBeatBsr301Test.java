package com.zaldetra.sas.ei.handler;

import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.TestHome;

import org.junit.Test;

/**
 * At BSR 3.0.01 the heartbeat of the bsr301 instance sees the incident system up. The case
 * of the heartbeat test that needs its own instance, so its own process.
 */
public class HeartBeatBsr301Test {

	@Test
	public void heartbeatAtBsr301SeesSystemUp() throws Exception {
		TestHome.setConf("/bsr301", "HBInterval", "1");
		TestHome.startService("/bsr301");
		Thread.sleep(2500);
		assertTrue("heartbeat", EIFrameworkManager.getInstance().isIncidentSystemHeartBeatRunning());
	}
}
