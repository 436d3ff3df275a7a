/*
 * Evaluates an optional right-hand function instruction and stores its string result in the named
 * slot of the context's IBRSD event, falling back to a default value. The line number and
 * instruction text serve only to identify the instruction in the error logged when evaluation
 * fails.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

public class AssignmentInstruction implements Instruction {

	/*
	 * Set an Object of type "String" to a slot name of an Object
	 */

	private String leftOperand = null;

	private FunctionInstruction<String> rightOperand = null;

	/**
	 * Used when there is no right operand, or when its result is null or blank.
	 */
	private String defaultValue = null;
	
	private String instructionText;

	/**
	 * Reported in the failure log message; it stays 0 unless it is set.
	 */
	private int linenumber = 0;

	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			AssignmentInstruction.class);


	@Override
	public void execute(InstructionContext context)
			throws InstructionExecutionException {
		try {
			String value = null;

			IBRSDEvent ibrsdEvent = context.getIbrsdEvent();

			if (null != this.rightOperand) {
				Object resultObj = this.rightOperand.execute(context);
				// A null result or one that is only whitespace counts as missing, so "  " leads to
				// the default; any other result is stored untrimmed through toString().
				if (null != resultObj && !resultObj.toString().trim().isEmpty()) {
					value = resultObj.toString();

				}

			}
			if (null == value && null != this.defaultValue) {
				value = this.defaultValue;
			}

			// When both the result and the default are missing, null is written to the slot.
			ibrsdEvent.setAtribute(this.leftOperand, value);
		} catch (InstructionExecutionException e) {
			// The failure is logged with the line number and text and is not rethrown, so the slot
			// stays unwritten and execution goes on.
			String lineNumber = Integer.valueOf(linenumber).toString();
			log.logErr(EIFrameworkLogMessages.INSTRUCTION_EXECUTIONFAILED, new String[] {lineNumber, instructionText});	
		}
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getLeftOperand() {
		return leftOperand;
	}

	public void setLeftOperand(String leftOperand) {
		this.leftOperand = leftOperand;
	}

	public FunctionInstruction getRightOperand() {
		return rightOperand;
	}

	public void setRightOperand(FunctionInstruction rightOperand) {
		this.rightOperand = rightOperand;

	}

	public String getInstructionText() {
		return instructionText;
	}

	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
	}

	public int getLinenumber() {
		return linenumber;
	}

	public void setLinenumber(int linenumber) {
		this.linenumber = linenumber;
	}

}
