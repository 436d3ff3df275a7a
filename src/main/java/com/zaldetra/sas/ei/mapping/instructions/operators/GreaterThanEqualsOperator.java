/*
 * Parses both strings as floats and tests left >= right; null or non-numeric input makes
 * Float.valueOf throw.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class GreaterThanEqualsOperator implements IOperator<String, Boolean> {

	@Override
	public Boolean evaluate(String left, String right) {

		if (Float.valueOf(left) >= Float.valueOf(right)) {

			return true;

		} else {

			return false;

		}

	}

}
