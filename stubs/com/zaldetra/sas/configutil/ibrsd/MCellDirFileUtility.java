/*
 * Stand-in for the larger product's mcell.dir reader. Each line that is not blank or a comment
 * (#) reads <type> <name> <key> <host>/<port>.
 */
package com.zaldetra.sas.configutil.ibrsd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class MCellDirFileUtility {

	private final String path;
	private final List<CellInformation> entries = new ArrayList<CellInformation>();

	public MCellDirFileUtility(String path) {
		this.path = path;
	}

	/**
	 * Reads the file's entries. A missing or unreadable file leaves none; malformed lines are
	 * skipped.
	 */
	public void readMCellDirFileContent() {
		entries.clear();
		List<String> lines;
		try {
			lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("Cannot read " + path + ": " + e);
			return;
		}
		for (String line : lines) {
			String l = line.trim();
			if (l.isEmpty() || l.startsWith("#")) {
				continue;
			}
			String[] parts = l.split("\\s+");
			if (parts.length < 4 || parts[3].indexOf('/') < 0) {
				continue;
			}
			String host = parts[3].substring(0, parts[3].indexOf('/'));
			int port;
			try {
				port = Integer.parseInt(parts[3].substring(parts[3].indexOf('/') + 1));
			} catch (NumberFormatException e) {
				continue;
			}
			if (parts[0].startsWith("gateway")) {
				entries.add(new GatewayInformation(parts[0], parts[1], parts[2], host, port));
			} else {
				entries.add(new CellInformation(parts[0], parts[1], parts[2], host, port));
			}
		}
	}

	/**
	 * @return the first gateway entry of that type, or null
	 */
	public GatewayInformation readGatewayInfoForType(String type) {
		for (CellInformation entry : entries) {
			if (entry instanceof GatewayInformation && entry.getType().equalsIgnoreCase(type)) {
				return (GatewayInformation) entry;
			}
		}
		return null;
	}

	/**
	 * @return the entries of type cell
	 */
	public List<CellInformation> readCellInfo() {
		List<CellInformation> cells = new ArrayList<CellInformation>();
		for (CellInformation entry : entries) {
			if ("cell".equalsIgnoreCase(entry.getType())) {
				cells.add(entry);
			}
		}
		return cells;
	}
}
