/*
 * Matches the trimmed left string against the trimmed right string read as a regular expression;
 * two nulls count as a match, a single null does not.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class CompareEqualWithExpressionOperator implements IOperator<String, Boolean> {
 
	@Override
	public Boolean evaluate(String left, String right) {
        boolean result = false;

        if (null == left && null == right) {
            result = true;
        }      
        // case may arise when either of them is null.
        else
        if (null == left || null == right) {
            result = false;
        } else{
        	// The whole left value must match, so "abc" against "b" gives false.
        	result = left.trim().matches(right.trim());
        }
        return result;
    }
}
