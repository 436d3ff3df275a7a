/*
 * Holds one comparison operand in one of four forms: a constant string, a slot name, a meta slot
 * name or a nested instruction. Each form is set through its own setter.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.Instruction;

public class InstructionOperand {
	private String operandConstantValue = null;
	private String operandSlot = null;
	private String operandMetaSlot = null;
	private Instruction operandInstruction = null;

	/**
	 * The constant is checked first, so it wins when several forms are set. The meta slot is not
	 * consulted here.
	 */
	public String getValue() {

		if (null != operandConstantValue) {
			// aka "hard coded values for comparison"
			return operandConstantValue;

		} else if (null != operandSlot) {
			return null;

		}
		if (null != operandInstruction) {

			return null;
		}

		return null;
	}

	public String getOperandConstantValue() {
		return operandConstantValue;
	}

	public String getOperandSlot() {
		return operandSlot;
	}

	public Instruction getOperandInstruction() {
		return operandInstruction;
	}

	public void setOperandConstantValue(String operandConstantValue) {
		this.operandConstantValue = operandConstantValue;
	}

	public void setOperandSlot(String operandSlot) {
		this.operandSlot = operandSlot;
	}

	public void setOperandInstruction(Instruction operandInstruction) {
		this.operandInstruction = operandInstruction;
	}

	public String getOperandMetaSlot() {
		return operandMetaSlot;
	}

	public void setOperandMetaSlot(String operandMetaSlot) {
		this.operandMetaSlot = operandMetaSlot;
	}

}
