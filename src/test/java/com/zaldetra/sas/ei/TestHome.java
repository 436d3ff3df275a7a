package com.zaldetra.sas.ei;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ngp.impl.CellServiceImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the copy of the sample installation that the build makes under target/test-home
 * (BMC_PROACTIVENET_HOME), the service started on it, and a gateway client.
 */
public class TestHome {

	public static final String CELL = "pncell_local";

	private static int port;

	public static File conf(String instance) {
		return new File(System.getenv("IBRSD_HOME"), "conf" + instance);
	}

	/**
	 * Sets a key of the instance's IBRSD.conf, before the service starts.
	 */
	public static void setConf(String instance, String key, String value) throws Exception {
		File conf = new File(conf(instance), "IBRSD.conf");
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
		Files.write(conf.toPath(), text.replaceAll("(?m)^" + key + "=.*$", key + "=" + value)
				.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Starts the service of the given instance ("" or "/NAME") as main does, with its gateway on
	 * a free port of this machine.
	 */
	public static void startService(String instance) throws Exception {
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		File dir = new File(conf(instance), "IBRSD.dir");
		String text = new String(Files.readAllBytes(dir.toPath()), StandardCharsets.UTF_8);
		Files.write(dir.toPath(), text.replaceAll("(?m)^(gateway\\.ibrsd .*/)\\d+", "$1" + port)
				.getBytes(StandardCharsets.UTF_8));
		EIFrameworkManager.main(instance.isEmpty() ? new String[0] : new String[] { "-n", instance });
	}

	/**
	 * Sends the events, each given as its class followed by slot=value pairs, and returns the
	 * ack lines the gateway answers.
	 */
	public static List<String> send(String[]... events) throws Exception {
		try (Socket socket = new Socket("localhost", port)) {
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			out.write(CELL + "\n");
			for (String[] event : events) {
				out.write(event[0] + ";\n");
				for (int i = 1; i < event.length; i++) {
					out.write(event[i] + ";\n");
				}
				out.write("END\n");
			}
			out.flush();
			socket.shutdownOutput();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
					StandardCharsets.UTF_8));
			List<String> acks = new ArrayList<String>();
			String line;
			while ((line = in.readLine()) != null) {
				acks.add(line);
			}
			return acks;
		}
	}

	/**
	 * Waits up to 20 seconds for the cell to keep an IBRSD_ERROR event with that msg.
	 */
	public static boolean awaitErrorEvent(String msg) throws Exception {
		for (int i = 0; i < 200; i++) {
			if (!CellServiceImpl.getInstance().getCellData(CELL,
					"ALL from IBRSD_ERROR where [(msg : equals '" + msg + "')] END", null).isEmpty()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	/**
	 * Waits up to 20 seconds for the cell to keep an event of that class and mc_ueid whose slot
	 * has a value, and returns the event; null if none came.
	 */
	public static NGPEvent awaitCellEvent(String className, String ueid, String slot) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Object o : CellServiceImpl.getInstance().getCellData(CELL,
					"ALL from " + className + " where [(mc_ueid : equals '" + ueid + "')] END", null)) {
				NGPEvent event = (NGPEvent) o;
				if (event.getAttributeStringValue(slot) != null) {
					return event;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}
}
