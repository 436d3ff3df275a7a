/*
 * Stand-in for the larger product's CI-based mapping: field mappings for a cell and policy.
 */
package com.zaldetra.sas.domain.mapping;

public class CIMappingTO extends EvtMappingTO {

	private String cellName;
	private String policyName;

	public CIMappingTO(String cellName, String policyName) {
		this.cellName = cellName;
		this.policyName = policyName;
	}

	public String getCellName() {
		return cellName;
	}

	public String getPolicyName() {
		return policyName;
	}
}
