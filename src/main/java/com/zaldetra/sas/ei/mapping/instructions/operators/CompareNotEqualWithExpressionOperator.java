/*
 * Reports a mismatch between the trimmed left string and the trimmed right string read as a
 * whole-value regular expression; two nulls give false, one null gives true.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class CompareNotEqualWithExpressionOperator implements IOperator<String, Boolean> {
 
	@Override
	public Boolean evaluate(String left, String right) {
        boolean result = false;

        if (null == left && null == right) {
            result = false;
        } else
            // case may arise when either of them is null.
            if (null == left || null == right) {
            result = true;
        } else {
            result = !(left.trim().matches(right.trim()));
        }
        return result;
    }
}
