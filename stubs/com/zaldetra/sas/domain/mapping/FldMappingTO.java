/*
 * Stand-in for the larger product's mapping-table row: a BPPM field name and value and the
 * incident field value it maps to.
 */
package com.zaldetra.sas.domain.mapping;

public class FldMappingTO {

	private String bppmfldName;
	private String bppmfldValue;
	private String incidentfldValue;

	public FldMappingTO(String bppmfldName, String bppmfldValue, String incidentfldValue) {
		this.bppmfldName = bppmfldName;
		this.bppmfldValue = bppmfldValue;
		this.incidentfldValue = incidentfldValue;
	}

	public String getBppmfldName() {
		return bppmfldName;
	}

	public String getBppmfldValue() {
		return bppmfldValue;
	}

	public String getIncidentfldValue() {
		return incidentfldValue;
	}
}
