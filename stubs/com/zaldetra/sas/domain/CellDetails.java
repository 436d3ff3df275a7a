/*
 * Stand-in for the larger product's cell directory entry: name, type, host and port of a cell.
 */
package com.zaldetra.sas.domain;

public class CellDetails {

	private String cellName;
	private String cellType;
	private String cellHost;
	private int cellPort;

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public void setCellType(String cellType) {
		this.cellType = cellType;
	}

	public void setCellHost(String cellHost) {
		this.cellHost = cellHost;
	}

	public void setCellPort(int cellPort) {
		this.cellPort = cellPort;
	}
}
