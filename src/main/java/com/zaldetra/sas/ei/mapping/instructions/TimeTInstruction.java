/*
 * Returns the current time as milliseconds since the Unix epoch, read through Calendar. The
 * context is not used.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.util.Calendar;

public class TimeTInstruction implements FunctionInstruction<Long> {

	@Override
	public Long execute(InstructionContext context)
			throws InstructionExecutionException {

		return Calendar.getInstance().getTimeInMillis();
	}
}
