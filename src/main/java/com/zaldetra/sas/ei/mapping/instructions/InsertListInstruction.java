/*
 * Reads a list-valued slot of the event, parses it with StringUtilities.parseBarocList, inserts
 * one value at the configured offset and returns the resulting list. The inserted value is the
 * secondSlot text itself, or, when the slot flag is set, the value of the slot that secondSlot
 * names.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sms.util.StringUtilities;

import java.util.List;

public class InsertListInstruction implements FunctionInstruction<List<String>> {
	private int offset;
	private String firstSlot;
	private String secondSlot;
	private boolean bIsSlot = false;

	@Override
	public List<String> execute(InstructionContext context)
			throws InstructionExecutionException {
		List<String> list = null;

		NGPEvent event = context.getEvent();
		String arraySlotValue = event.getAttributeStringValue(firstSlot);
		// A missing or empty list slot returns null rather than an empty list, and nothing is
		// inserted.
		if (arraySlotValue != null && !arraySlotValue.isEmpty()) {
			list = StringUtilities.parseBarocList(arraySlotValue);

			// the value to insert is either a literal or, when bIsSlot is
			// set, the name of a second slot whose value is inserted
			String stringValueToBeInsertedInList = secondSlot;
			if (bIsSlot)
				stringValueToBeInsertedInList = event
						.getAttributeStringValue(secondSlot);

			if (stringValueToBeInsertedInList != null) {
				// Offset 0 prepends and an offset equal to the list size appends. For parsed [a,
				// b] and value x, offset 1 gives [a, x, b].
				list.add(offset, stringValueToBeInsertedInList);
			}
		}
		return list;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setFirstSlot(String firstSlot) {
		this.firstSlot = firstSlot;
	}

	public void setSecondSlot(String secondSlot) {
		this.secondSlot = secondSlot;
	}

	public void setIsSlot(boolean bIsSlot) {
		this.bIsSlot = bIsSlot;
	}
}
