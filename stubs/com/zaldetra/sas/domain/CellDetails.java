/*
 * Stand-in for the larger product's cell directory entry: name, type, host and port of a cell.
 */
package com.zaldetra.sas.domain;

public class CellDetails {

	private String cellName;
	private String cellType;
	private String cellHost;
	private int cellPort;

	public String getCellName() {
		return cellName;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getCellType() {
		return cellType;
	}

	public void setCellType(String cellType) {
		this.cellType = cellType;
	}

	public String getCellHost() {
		return cellHost;
	}

	public void setCellHost(String cellHost) {
		this.cellHost = cellHost;
	}

	public int getCellPort() {
		return cellPort;
	}

	public void setCellPort(int cellPort) {
		this.cellPort = cellPort;
	}
}
