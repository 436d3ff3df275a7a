/*
 * Negates the trimmed, case-insensitive equality test: two nulls give false, exactly one null
 * gives true, otherwise true only when the trimmed texts differ ignoring case.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class CompareNotEqualOperator implements IOperator<String, Boolean> {
	 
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
            result = !(left.trim().equalsIgnoreCase(right.trim()));
        }
        return result;
    }
}
