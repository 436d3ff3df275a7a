/*
 * Parses both strings as floats and tests left <= right, so "2.0" and "2" count as equal.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class LessThanEqualsOperator implements IOperator<String, Boolean> {

	@Override

	public Boolean evaluate(String left, String right) {

		if (Float.valueOf(left) <= Float.valueOf(right)) {

			return true;

		} else {

			return false;

		}

	}

}
