/*
 * Like Instruction, but execute returns a typed value computed from the context.
 */
package com.zaldetra.sas.ei.mapping;

public interface FunctionInstruction<T> {
	public T execute(InstructionContext facade)
			throws InstructionExecutionException;
}
