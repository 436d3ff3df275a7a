/*
 * Maps the value of one event slot to a configured replacement. Entries are added with addEntry,
 * and execute looks up the current value of lookupSlot in that table.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.util.HashMap;
import java.util.Map;

public class LookupInstruction implements FunctionInstruction<String> {

	private String lookupSlot;
	private Map<String, String> mapLookupValues = new HashMap<String, String>();

	public void setLookupSlot(String lookupSlot) {
		this.lookupSlot = lookupSlot;
	}

	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {

		NGPEvent event = context.getEvent();
		String sourceService = event.getAttributeStringValue(lookupSlot);

		// Returns null when the slot value has no entry, so an unmatched value gets no default.
		return mapLookupValues.get(sourceService);

	}
	
	
	
	public void addEntry(String slot, String Value) throws InstructionExecutionException {
	
		// Adding the same key again replaces the earlier value.
		mapLookupValues.put(slot, Value);
	}
}
