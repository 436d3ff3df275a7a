/*
 * Function instruction that returns the class name of the NGPEvent held in the instruction
 * context, reading it afresh on every execution.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

public class ClassNameInstruction implements FunctionInstruction<String> {

	/*
	 * Returns ClassName of the Event 
	 * 
	 */
	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {
		

		NGPEvent ngpEvent = context.getEvent();
		return ngpEvent.getClassName();
	}

}
