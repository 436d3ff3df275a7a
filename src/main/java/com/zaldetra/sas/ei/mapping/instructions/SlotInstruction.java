/*
 * Returns the current event's value for the named slot as a string, with no check that the slot
 * exists. The subclass SlotWithValidationInstruction adds that check.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

public class SlotInstruction implements FunctionInstruction<String> {

	private String slotName = null;


	public String getSlotName() {
		return slotName;
	}

	public String execute(InstructionContext context)
			throws InstructionExecutionException {


		NGPEvent ngpevent = context.getEvent();

		return ngpevent.getAttributeStringValue(slotName);

	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}
}
