/*
 * Returns the parsed list from the first slot with the value of the second slot added at its
 * front. For a list slot that parses to [b, c] and a second slot holding a, the result is [a, b,
 * c].
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sms.util.StringUtilities;

import java.util.List;

public class PrependListInstruction implements
		FunctionInstruction<List<String>> {
	private String firstSlot;
	private String secondSlot;

	@Override
	public List<String> execute(InstructionContext context)
			throws InstructionExecutionException {
		List<String> list = null;

		NGPEvent event = context.getEvent();
		String arraySlotValue = event.getAttributeStringValue(firstSlot);
		list = StringUtilities.parseBarocList(arraySlotValue);
		// When the list slot is missing or empty, or the second slot has no value, the list is
		// returned as parsed, with nothing added.
		if (arraySlotValue != null && !arraySlotValue.isEmpty()) {

			String stringValueToBeInsertedInList = event
					.getAttributeStringValue(secondSlot);

			if (stringValueToBeInsertedInList != null) {
				list.add(0, stringValueToBeInsertedInList);
			}
		}
		return list;
	}

	public void setFirstSlot(String firstSlot) {
		this.firstSlot = firstSlot;
	}

	public void setSecondSlot(String secondSlot) {
		this.secondSlot = secondSlot;
	}
}
