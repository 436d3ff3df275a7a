/*
 * Holds one event's identifier, date, class name, cell name and attribute map, all as strings;
 * every field except the identifier can also be changed through a setter.
 */
package com.zaldetra.sas.ei.domain;

public class ITEvent {

	private String date = null;
	private String attrMapString = null;
	private String cellName = null;
	private String className;
	private String id = null;
	
	
	/**
	 * Arguments map by position: name fills className, cell fills cellName and
	 * eventSlotMapToString fills attrMapString.
	 */
	public ITEvent(String id,String date, String name, String cell,String eventSlotMapToString) {
		this.id=id;
		this.date = date;
		this.attrMapString = eventSlotMapToString;
		this.cellName = cell;
		this.className = name;
	}
	
	public String getDate() {
		return date;
	}

	public String getAttrMapString() {
		return attrMapString;
	}

	public String getCellName() {
		return cellName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAttrMapString(String attrMapString) {
		this.attrMapString = attrMapString;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Object getID() {
		return null;
	}

}
