/*
 * Reads a slot value like its parent SlotInstruction but checks hasAttribute first. A caller can
 * therefore tell an absent slot from a present one by the INVALID_INPUT_SLOTMISSING error code.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Slot lookup that fails when the slot is not present in the current event.
 */
public class SlotWithValidationInstruction extends SlotInstruction {

	private Log _logger = LogFactory.getLog(SlotWithValidationInstruction.class);
	
	public SlotWithValidationInstruction() {

	}

	public String execute(InstructionContext context)
			throws InstructionExecutionException {

		String slotVal = null;

		NGPEvent ngpevent = context.getEvent();

	
		if (ngpevent.hasAttribute(getSlotName()))
			slotVal =  ngpevent.getAttributeStringValue(getSlotName());
		else {
			// When this runs directly inside a MapInstruction list, the raised error is logged
			// there and the later mappings still run.
			_logger.error("Slot " + getSlotName() + " not found in current event");
			throw new InstructionExecutionException(InstructionExecutionException.INVALID_INPUT_SLOTMISSING);
		}
		return slotVal;
	}

}
