/*
 * Stand-in for the larger product's gateway directory entry: a mcell.dir line whose type starts
 * with "gateway".
 */
package com.zaldetra.sas.configutil.ibrsd;

public class GatewayInformation extends CellInformation {

	public GatewayInformation(String type, String name, String key, String primaryHost, int primaryPort) {
		super(type, name, key, primaryHost, primaryPort);
	}
}
