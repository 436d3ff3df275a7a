package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sms.util.StringUtilities;

import java.util.List;

/**
 * Reads the first slot as a list and inserts the second slot's value before its last element.
 */
public class AppendListInstruction implements FunctionInstruction<List<String>> {

	/*
	 * Returns the list read from the first slot, with the value of the
	 * second slot inserted before its last element
	 */
	private String firstSlot, secondSlot;

	@Override
	public List<String> execute(InstructionContext context)
			throws InstructionExecutionException {
		NGPEvent ngpEvent = context.getEvent();
		List<String> list=null;
		String firstvalue = ngpEvent.getAttributeStringValue(this.firstSlot);

		// A null or empty first slot returns null, not an empty list.
		if (firstvalue != null && !(firstvalue.isEmpty())) 
		{
		list= StringUtilities.parseBarocList(firstvalue);
			String secondvalue = ngpEvent.getAttributeStringValue(this.secondSlot);
			if(secondvalue!=null){
				// For example, [a, b, c] with x gives [a, b, x, c], and [] with x gives [x]. A null
				// second value returns the parsed list unchanged.
				list.add(Math.max(list.size()-1, 0), secondvalue);/*appending the second value before the last value in the first list*/
				return list;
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
