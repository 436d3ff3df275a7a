/*
 * Parses both strings as floats and tests whether left is strictly greater; unparsable text makes
 * Float.valueOf throw.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class GreaterThanOperator implements IOperator<String, Boolean> {

	@Override
	public Boolean evaluate(String left, String right) {

		if (Float.valueOf(left) > Float.valueOf(right)) {

			return true;

		} else {

			return false;

		}

	}

}
