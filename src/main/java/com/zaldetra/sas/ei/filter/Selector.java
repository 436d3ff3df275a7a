package com.zaldetra.sas.ei.filter;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.mapping.instructions.ExpressionInstruction;

/**
 * Named boolean predicate over an event, built from one selector block by SelectorBuilder or from
 * a file header by SelectorSetBuilder.
 */
public class Selector implements FunctionInstruction<Boolean> {

	private ExpressionInstruction expression;
	
	private String name;
	
	private String description;
	
	private boolean failOnMissingSlot;
	
	/**
	 * Defaults to false. Only an explicit TRUE in the file enables the selector.
	 */
	private boolean enable;


	
	/**
	 * Evaluates the selector expression against the context.
	 * 
	 * @param context
	 * @return boolean
	 * @throws InstructionExecutionException
	 */
	public Boolean execute(InstructionContext context) throws InstructionExecutionException {		
		// The expression must be set first. Selectors built from a set header carry none.
		return this.expression.execute(context);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the failOnMissingSlot
	 */
	public boolean isFailOnMissingSlot() {
		return failOnMissingSlot;
	}

	

	/**
	 * @return the enable
	 */
	public boolean isEnable() {
		return enable;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param failOnMissingSlot the failOnMissingSlot to set
	 */
	public void setFailOnMissingSlot(boolean failOnMissingSlot) {
		this.failOnMissingSlot = failOnMissingSlot;
	}



	/**
	 * @param enable the enable to set
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * @return the expression
	 */
	public ExpressionInstruction getExpression() {
		return expression;
	}

	/**
	 * @param expression the expression to set
	 */
	public void setExpression(ExpressionInstruction expression) {
		this.expression = expression;
	}

	
}
