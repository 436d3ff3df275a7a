/*
 * Runs one step against the events held in an InstructionContext and returns nothing.
 */
package com.zaldetra.sas.ei.mapping;

public interface Instruction {
	public void execute(InstructionContext facade)
			throws InstructionExecutionException;

}
