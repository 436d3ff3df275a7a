/*
 * Cuts a piece out of an event slot's value. execute reads the slot, clamps negative start and
 * length settings to zero, and returns up to offset characters beginning at startIndex.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.mapping.builder.FormatBuilder;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class SubstringInstruction implements FunctionInstruction<String> {
	private String subString = null;
	private String slot;
	private int startIndex;
	private int offset;
	private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
			FormatBuilder.class);

	public String execute(InstructionContext context)
			throws InstructionExecutionException {
		NGPEvent event = context.getEvent();
		String slotValue = event.getAttributeStringValue(slot);

		// The clamped values are written back to the fields, so they stay at zero for later calls.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (offset < 0) {
			offset = 0;
		}

		// nothing of an earlier event's value is returned
		subString = null;
		// A missing slot value returns null. For the value abcdef: start 2 with offset 3 gives
		// cde, start 2 with offset 10 gives cdef, and start 6 or more raises an error.
		if (slotValue != null) {
			if (startIndex >= slotValue.length()) {
				InstructionExecutionException ex = new InstructionExecutionException(
						Integer.parseInt(EIFrameworkLogMessages.INVALID_FORMAT));
				logger.logErr(EIFrameworkLogMessages.INVALID_FORMAT, ex);
				throw ex;
			} else {
				if ((startIndex + offset) >= slotValue.length()) {
					return slotValue.substring(startIndex);
				} else {
					subString = slotValue.substring(startIndex, startIndex
							+ offset);
				}
			}

		}

		return subString;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

}
