/*
 * Writes into the context's NGPEvent rather than the IBRSD event, and lets execution failures from
 * the right operand propagate instead of catching them.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

public class AssignmentInNGPEventInstruction extends AssignmentInstruction {

	@Override
	public void execute(InstructionContext context)
			throws InstructionExecutionException {

		String value = null;
		NGPEvent event = context.getEvent();
		// With no right operand the default is used, and with neither, null is stored. A right
		// operand's result is stored as returned, even when it is empty.
		if (null == this.getRightOperand()) {

			if (null != this.getDefaultValue()) {
				value = this.getDefaultValue();
			}

		} else if( this.getRightOperand() instanceof FunctionInstruction){
			
			value = (String) this.getRightOperand().execute(context);
		}

		event.setAttribute(this.getLeftOperand(), value);

	}

}
