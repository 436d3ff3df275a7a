/*
 * Stand-in for the larger product's cell directory: a cell, its server and the entries it lists.
 */
package com.zaldetra.sas.domain;

import java.util.ArrayList;
import java.util.List;

public class CellDirInfo {

	private String cellName;
	private String serverName;
	private List<CellDetails> cellDirDetails = new ArrayList<CellDetails>();

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setCellDirDetails(List<CellDetails> cellDirDetails) {
		this.cellDirDetails = cellDirDetails;
	}
}
