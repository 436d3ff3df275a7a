/*
 * Collects incident fields by name with values of any type; a repeated name replaces the earlier
 * value.
 */
package com.zaldetra.sas.ei.framework.domain;

import java.util.HashMap;
import java.util.Map;

public class IBRSDIncident {
	
	private Map<String,Object> _incident=new HashMap<String,Object>();
	
	public <T>void setValue(String name, T value){		
		_incident.put(name,value);
	}
}
