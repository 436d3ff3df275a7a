/*
 * Holds one event as string attributes keyed by name. The getters read fixed attribute keys and
 * return null when an attribute is absent.
 */
package com.zaldetra.sas.ei.framework.domain;

import java.util.HashMap;
import java.util.Map;

public class IBRSDEvent {
	
	private Map<String,String> _event = new HashMap<String,String>();
	
	public String getValue(String name){		
		return _event.get(name);		
	}
	
	/**
	 * Overwrites any earlier value stored under the same name.
	 */
	public void setAtribute(String name,String value){
		_event.put(name,value);
	}
	
	public String getEventID(){
		return _event.get("Mc_ueid");		
	}
	
	public String getCIID(){
		Object _value = _event.get("Component_ID");		
		if(_value==null)
			return null;
		
		return (String)_value;
	}
	
	public String getRootCauses(){
		Object _value = _event.get("Root_Impact_Component_Names"); 
		if(_value==null)
			return null;
		
		return (String)_value;		
	}
	
	public String getClassName(){
		Object _value = _event.get("ClassName"); 
		if(_value==null)
			return null;
		
		return (String)_value;
	}
	public String getCellName(){
		Object _value = _event.get("z1D_CellName"); 
		if(_value==null)
			return null;
		
		return (String)_value;
	}
	
	/**
	 * Returns a new array of the current keys in HashMap iteration order, which is unspecified; an
	 * event with no attributes gives a zero-length array.
	 */
	public String[] getAttributeNames(){
		String[] names = new String[_event.size()];
		_event.keySet().toArray(names);
		
		return names;
	}
	
	public String getDateModification(){
		Object _value = _event.get("mc_date_modification"); 
		if(_value==null)
			return null;
		
		return (String)_value;
	}
}
