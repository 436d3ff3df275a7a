/*
 * Runs one of two instruction lists depending on a Boolean condition. execute evaluates the
 * expression instruction against the context, then runs each instruction of the true list or the
 * false list in order on that same context. A failure in the condition is logged and both branches
 * are skipped. A failure in a branch instruction is logged, and the rest of that branch still
 * runs. The line number and instruction text are used only in those log messages.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.util.ArrayList;
import java.util.List;

public class IfInstruction implements Instruction {
	private FunctionInstruction expression;
	private List<Instruction> ifTrueInstruction = null;
	private List<Instruction> ifFalseInstruction = null;
	private String instructionText;
	private int linenumber = 0;
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			IfInstruction.class);

	/**
	 * Both branch lists start empty, so an if with no else has nothing to run when the condition
	 * is false. The setters replace these lists by reference.
	 */
	public IfInstruction() {
		ifTrueInstruction = new ArrayList<Instruction>();
		ifFalseInstruction = new ArrayList<Instruction>();
	}

	@Override
	public void execute(InstructionContext context)
			throws InstructionExecutionException {
		// With no expression set, execute does nothing and raises nothing.
		if (null != expression) {
			Boolean result = false;
			try {
				result = (Boolean) expression.execute(context);
			} catch (InstructionExecutionException ex) {
				String lineNumInStr = Integer.valueOf(linenumber).toString();
				log.logErr(EIFrameworkLogMessages.INSTRUCTION_EXECUTIONFAILED, new String[] { lineNumInStr,
						instructionText });
				// Returning here, rather than treating the failure as false, keeps the false list
				// from running on a condition that was never evaluated.
				return;
			}
			if (result) {
				for (Instruction instruction : ifTrueInstruction) {
					try {
						instruction.execute(context);
					} catch (Exception e) {
						String lineNumInStr = Integer.valueOf(linenumber)
								.toString();
						log.logErr(EIFrameworkLogMessages.INSTRUCTION_EXECUTIONFAILED, new String[] { lineNumInStr,
								instructionText });
					}
				}
			} else {
				for (Instruction instruction : ifFalseInstruction) {
					try {
						instruction.execute(context);
					} catch (Exception e) {
						String lineNumInStr = Integer.valueOf(linenumber)
								.toString();
						log.logErr(EIFrameworkLogMessages.INSTRUCTION_EXECUTIONFAILED, new String[] { lineNumInStr,
								instructionText });
					}
				}
			}
		}
	}

	public FunctionInstruction getExpression() {
		return expression;
	}

	public void setExpression(FunctionInstruction expression) {
		this.expression = expression;
	}

	public List<Instruction> getIfFalseInstruction() {
		return ifFalseInstruction;
	}

	public void setIfFalseInstruction(List<Instruction> ifFalseInstruction) {
		this.ifFalseInstruction = ifFalseInstruction;
	}

	public List<Instruction> getIfTrueInstruction() {
		return ifTrueInstruction;
	}

	public void setIfTrueInstruction(List<Instruction> ifTrueInstruction) {
		this.ifTrueInstruction = ifTrueInstruction;
	}

	public String getInstructionText() {
		return instructionText;
	}

	public int getLinenumber() {
		return linenumber;
	}

	public void setInstructionText(String instructionText) {
		this.instructionText = instructionText;
	}

	public void setLinenumber(int linenumber) {
		this.linenumber = linenumber;
	}
}
