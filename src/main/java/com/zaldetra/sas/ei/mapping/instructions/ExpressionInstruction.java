/*
 * Boolean function instruction that evaluates a left and a right operand instruction against the
 * same context. It passes both results to an IOperator, whose answer becomes the value of the
 * expression.
 */
package com.zaldetra.sas.ei.mapping.instructions;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IOperator;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

public class ExpressionInstruction implements FunctionInstruction<Boolean> {

	private FunctionInstruction leftOperand;
	private FunctionInstruction rightOperand;

	private IOperator<Object, Boolean> operator;

	
	
	public FunctionInstruction getLeftOperand() {
		return leftOperand;
	}

	public void setLeftOperand(FunctionInstruction leftOperand) {
		this.leftOperand = leftOperand;
	}

	public FunctionInstruction getRightOperand() {
		return rightOperand;
	}

	public void setRightOperand(FunctionInstruction rightOperand) {
		this.rightOperand = rightOperand;
	}

	public IOperator getOperator() {
		return operator;
	}

	public void setOperator(IOperator operator) {
		this.operator = operator;
	}

	@Override
	public Boolean execute(InstructionContext context)
			throws InstructionExecutionException {


		// Both operands are evaluated, left first, before the operator runs. Evaluation never
		// short-circuits, and a failure in either operand propagates.
		Object leftInputObject = leftOperand.execute(context);
		Object rightInputObject = rightOperand.execute(context);

		
		return this.operator.evaluate(leftInputObject,
				rightInputObject);

	}

}
