/*
 * A function instruction whose execute returns the stored string every time, whatever the context.
 * The value comes from the constructor and can be replaced later through the setter.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

/**
 * This function simple return a constant..
 */
public class ConstantInstruction implements FunctionInstruction<String>{

	private String constantValue = null;

	public ConstantInstruction(String value){
		constantValue = value;
	}
	@Override
	public String execute(InstructionContext context)
			throws InstructionExecutionException {
		// This returns null if the instruction was constructed with null.
		return constantValue;
	}

	public void setConstantValue(String constantValue) {
		this.constantValue = constantValue;
	}

}
