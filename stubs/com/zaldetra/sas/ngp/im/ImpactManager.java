/*
 * Stand-in for the cell's connection handle; its server id is made from the cell's name.
 */
package com.zaldetra.sas.ngp.im;

public class ImpactManager {

	private final String cellName;

	public ImpactManager(String cellName) {
		this.cellName = cellName;
	}

	public String getServerUniqueId() {
		return "SRV_" + cellName;
	}
}
