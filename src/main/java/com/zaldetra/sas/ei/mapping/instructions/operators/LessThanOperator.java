/*
 * Parses both strings as floats and tests whether left is strictly less; "1e2" against "99" gives
 * false.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class LessThanOperator implements IOperator<String, Boolean> {

	@Override
	public Boolean evaluate(String left, String right) {
		if (Float.valueOf(left) < Float.valueOf(right)) {
			return true;
		} else {
			return false;
		}
	}

}
