/*
 * Stand-in for the larger product's cell directory entry: one line of a mcell.dir file,
 * <type> <name> <key> <host>/<port>.
 */
package com.zaldetra.sas.configutil.ibrsd;

public class CellInformation {

	private final String type;
	private final String name;
	private final String key;
	private final String primaryHost;
	private final int primaryPort;

	public CellInformation(String type, String name, String key, String primaryHost, int primaryPort) {
		this.type = type;
		this.name = name;
		this.key = key;
		this.primaryHost = primaryHost;
		this.primaryPort = primaryPort;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public String getPrimaryHost() {
		return primaryHost;
	}

	public int getPrimaryPort() {
		return primaryPort;
	}
}
