/*
 * Tests whether the current event lacks a named slot. It returns true when hasAttribute reports
 * the slot absent, the inverse of SlotPresentInstruction.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class SlotMissingInstruction implements FunctionInstruction<Boolean> {
	private String slotName = null;
	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
			SlotMissingInstruction.class);

	public Boolean execute(InstructionContext context)
			throws InstructionExecutionException {

		Boolean result = false;
		
		// A null or empty slot name is a configuration error. It is logged and raised as
		// INVALID_INPUT before the event is read, so it is never reported as a missing slot.
		if (slotName == null || slotName.isEmpty()) {

			logger.logErr(EIFrameworkLogMessages.INVALID_INPUT_PARAMTER, new String[] { "Slot Name" });
			throw new InstructionExecutionException(
					InstructionExecutionException.INVALID_INPUT);
		}

		NGPEvent ngpevent = context.getEvent();

		if(ngpevent.hasAttribute(slotName))
		{result = false;}
		else{
			result = true;
		}
		
		return result;
	}

	public void setSlotName(String slotName) {
		this.slotName = slotName;
	}

}
