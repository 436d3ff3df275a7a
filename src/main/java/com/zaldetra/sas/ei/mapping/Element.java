/*
 * Tags each element with a kind, either OPERATOR or OPERAND, through getType.
 */
package com.zaldetra.sas.ei.mapping;

public interface Element {
	ElementType getType();
	
	enum ElementType {
		OPERATOR, OPERAND;
	}
}
