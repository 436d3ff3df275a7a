/*
 * Lowercases the string produced by a nested instruction and passes null through as null.
 * toLowerCase uses the default locale, so the result for some letters depends on the platform
 * setting.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

public class ToLowerInstruction implements FunctionInstruction<String> {
	private FunctionInstruction instruction;
	private String lowerCaseValue = null;

	public String execute(InstructionContext context)
			throws InstructionExecutionException {

		String value = (String) instruction.execute(context);
		if (value != null) {
			lowerCaseValue = value.toLowerCase();
		} else {
			lowerCaseValue = null;
		}

		return lowerCaseValue;
	}

	public void setInstruction(FunctionInstruction instruction) {
		this.instruction = instruction;
	}

}
