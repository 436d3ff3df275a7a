/*
 * Stand-in for the larger product's cell data class: a name and its child classes.
 */
package com.zaldetra.sas.domain;

public class DataClass {

	private String name;
	private DataClass[] childClasses;

	public DataClass(String name, DataClass[] childClasses) {
		this.name = name;
		this.childClasses = childClasses;
	}

	public String getName() {
		return name;
	}

	public DataClass[] getChildClasses() {
		return childClasses;
	}
}
