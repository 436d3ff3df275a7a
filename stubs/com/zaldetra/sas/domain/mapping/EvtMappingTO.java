/*
 * Stand-in for the larger product's event-based mapping: its list of field mappings.
 */
package com.zaldetra.sas.domain.mapping;

import java.util.ArrayList;
import java.util.List;

public class EvtMappingTO {

	private List<FldMappingTO> lstMappings = new ArrayList<FldMappingTO>();

	public List<FldMappingTO> getLstMappings() {
		return lstMappings;
	}
}
