/*
 * Runs the product's command-line entry point, EIFrameworkManager, in a child JVM that uses this
 * JVM's java.home and classpath. Each test then checks the exit code and the files written under
 * the home named by BMC_PROACTIVENET_HOME. The cell-name test works on its own copy of that home
 * and edits two of its files. It then starts the service with output going to a file and polls
 * that file for the success line. The midcrd test goes on to read the incidents that the in-memory
 * ARServer stub holds.
 */
package com.zaldetra.sas.ei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;
import com.zaldetra.sas.ei.util.encryption.EncryptHelper;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The enable and midcrd commands, run as a user runs them; the service started after
 * midcrd sends the stored mid-tier credential.
 */
public class CommandsTest {

	/**
	 * Waits for the child to exit and returns its exit code; inheritIO sends the child's output to
	 * the test's console. For example, run("enable") builds java, -cp, the classpath, the entry
	 * class name, enable.
	 */
	private static int run(String... args) throws Exception {
		String[] command = new String[args.length + 4];
		command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = EIFrameworkManager.class.getName();
		// The first four slots are fixed, so the caller's arguments start at index 4, which is why
		// the array is args.length + 4 long.
		System.arraycopy(args, 0, command, 4, args.length);
		return new ProcessBuilder(command).inheritIO().start().waitFor();
	}

	/**
	 * Try-with-resources closes the stream even when load throws.
	 */
	private static Properties load(File file) throws Exception {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	@Test
	public void serviceStartsWhenPronetConfLacksTheCellName() throws Exception {
		// Copies every regular file of the home into a sibling folder, test-home-nocell, so the
		// edits below stay out of the home the other tests read. Folders are made only as parents
		// of copied files.
		File from = new File(System.getenv("BMC_PROACTIVENET_HOME"));
		File home = new File(from.getParentFile(), "test-home-nocell");
		try (Stream<Path> paths = Files.walk(from.toPath())) {
			// The cast lets the stream feed a for-each loop while the enclosing try still closes
			// the walk.
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path to = home.toPath().resolve(from.toPath().relativize(path));
				if (!Files.isDirectory(path)) {
					Files.createDirectories(to.getParent());
					Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		File pronet = new File(home, "custom/conf/pronet.conf");
		// With (?m), ^ and $ match at each line, so the cellName line is emptied and the other
		// lines are kept.
		Files.write(pronet.toPath(), new String(Files.readAllBytes(pronet.toPath()), StandardCharsets.UTF_8)
				.replaceAll("(?m)^pronet.jserver.cell.cellName=.*$", "").getBytes(StandardCharsets.UTF_8));
		File dir = new File(home, "integrations/ibrsd/conf/IBRSD.dir");
		// Port 0 asks the OS for a free port. Its number replaces the trailing port of the
		// gateway.ibrsd line, so "host/3115" becomes "host/54321". The socket closes at the end of
		// the block, which releases the port for the service.
		try (ServerSocket probe = new ServerSocket(0)) {
			Files.write(dir.toPath(), new String(Files.readAllBytes(dir.toPath()), StandardCharsets.UTF_8)
					.replaceAll("(?m)^(gateway\\.ibrsd .*/)\\d+", "$1" + probe.getLocalPort())
					.getBytes(StandardCharsets.UTF_8));
		}
		// Error output is merged into out.txt, so the loop below sees both streams.
		File out = new File(home, "out.txt");
		ProcessBuilder builder = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), EIFrameworkManager.class.getName());
		builder.environment().put("BMC_PROACTIVENET_HOME", home.getPath());
		builder.environment().put("IBRSD_HOME", new File(home, "integrations/ibrsd").getPath());
		builder.environment().put("MCELL_HOME", new File(home, "mcell").getPath());
		Process service = builder.redirectErrorStream(true).redirectOutput(out).start();
		String text = "";
		// Polls every 100 ms for at most 300 rounds, about 30 s, and rereads the whole file each
		// round. The loop ends early if the service exits or prints the success text.
		for (int i = 0; i < 300 && service.isAlive() && !text.contains("Initialization Succesful"); i++) {
			Thread.sleep(100);
			text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		}
		// Stops the service before asserting, so a failed check does not leave it running; the
		// whole captured output becomes the failure message.
		service.destroy();
		assertTrue(text, text.contains("Initialization Succesful"));
	}

	@Test
	public void enableSwitchesToIntegrationVersion3() throws Exception {
		File home = new File(System.getenv("BMC_PROACTIVENET_HOME"));
		// enable must exit 0, set it.integration.version to itv3 and copy
		// configureIntegrations.xml into the web app with identical text.
		assertEquals(0, run("enable"));
		assertEquals("itv3", load(new File(home, "custom/conf/pronet.conf")).getProperty("it.integration.version"));
		File copied = new File(home, "tomcat/webapps/pronto/jsp/swf/config/configureIntegrations.xml");
		assertEquals(new String(Files.readAllBytes(new File(home,
				"integrations/EventIntegrator/configureIntegrations.xml").toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void midcrdStoresTheCredentialThatTheServiceSends() throws Exception {
		// Only -mwu, or an unknown -x, makes midcrd exit 1. The next check shows these runs left
		// the stored user at midtier.
		assertEquals(1, run("midcrd", "-mwu", "u1"));
		assertEquals(1, run("midcrd", "-mwu", "u1", "-x", "p1"));
		assertEquals("midtier", load(new File(TestHome.conf(""), "IBRSD.conf")).getProperty("midtieruser"));
		// With -mwu and -mwp the user is stored as plain text, the password in encoded form (it
		// decodes back to p1), and the mechanism as BASIC.
		assertEquals(0, run("midcrd", "-mwu", "u1", "-mwp", "p1"));
		Properties conf = load(new File(TestHome.conf(""), "IBRSD.conf"));
		assertEquals("u1", conf.getProperty("midtieruser"));
		assertEquals("p1", EncryptHelper.getDecodedString(conf.getProperty("midtierpassword")));
		assertEquals("BASIC", conf.getProperty("midtierauthmechanisum"));

		// The sent event must come back to the cell with an itsm_incident_id. Each incident the AR
		// stub holds for the test cell must then carry u1, which the stub reads from the
		// Authorization header the service sent.
		TestHome.startService("");
		TestHome.send(new String[] { "EVENT", "status=OPEN", "mc_ueid=ev.midtier", "msg=Disk full", "severity=MAJOR",
				"mc_object=disk1" });
		assertTrue(TestHome.awaitCellEvent("EVENT", "ev.midtier", "itsm_incident_id") != null);
		for (Map<String, Object> incident : ARServer.findIncidents("('cell_name' = \"" + TestHome.CELL + "\")")) {
			assertEquals("u1", incident.get("MidTier_User"));
		}
	}
}
