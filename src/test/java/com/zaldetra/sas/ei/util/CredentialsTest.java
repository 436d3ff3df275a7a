/*
 * Checks that EncryptHelper's encode and decode round-trip correctly while several threads use
 * them at once. It also checks that cross-launch credentials stored through CredentialHandler come
 * back after a reload, and that EILogger logs without its own configuration.
 */
package com.zaldetra.sas.ei.util;

import static org.junit.Assert.assertEquals;

import com.zaldetra.sas.ei.dispatcher.ar.CredentialHandler;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * The credentials and their encoding, and the logger that the utilities share.
 */
public class CredentialsTest {

	@Test
	public void encodingHoldsWhenThreadsShareIt() throws Exception {
		// Four tasks each round-trip their own secret 2000 times at the same time and count
		// mismatches; every count must be 0. get() also rethrows any exception a task threw.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Integer>> results = new ArrayList<Future<Integer>>();
		for (int t = 0; t < 4; t++) {
			final String secret = "password-of-thread-" + t;
			results.add(pool.submit(() -> {
				int wrong = 0;
				for (int i = 0; i < 2000; i++) {
					if (!secret.equals(EncryptHelper.getDecodedString(EncryptHelper.getEncodedString(secret)))) {
						wrong++;
					}
				}
				return wrong;
			}));
		}
		for (Future<Integer> result : results) {
			assertEquals(Integer.valueOf(0), result.get());
		}
		pool.shutdown();
	}

	@Test
	public void crossLaunchCredentialsKeepTheMidTierServer() {
		// Only the "cmdb" value and the mid-tier protocol, host and port are given. After a reload
		// with true, the host must read midtier1.
		CredentialHandler.storeCrossLaunchCredentials(null, null, null, null, "cmdb", null, "http", "midtier1",
				"8080", null);
		CredentialHandler.loadCrossLaunchCredentials(true);
		assertEquals("midtier1", CredentialHandler.getCrossLaunchProperty(CredentialHandler.MID_TIER_HOST_NAME));
	}

	@Test
	public void loggerWorksWithoutItsOwnConfiguration() {
		// Passes as long as logging does not throw.
		EILogger.getInstance().info("Poller", "started");
	}
}
