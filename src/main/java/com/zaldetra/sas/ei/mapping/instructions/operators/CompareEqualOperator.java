/*
 * Tests two strings for equality after trimming and ignoring case, treating two nulls as equal and
 * exactly one null as unequal.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class CompareEqualOperator implements IOperator<String, Boolean> {

    @Override
    public Boolean evaluate(String left, String right) {
        boolean result = false;

        if (null == left && null == right) {
            result = true;
        } else
            // case may arise when either of them is null.
            if (null == left || null == right) {
            result = false;
        } else {
            // Example: " Abc" and "ABC " trim to the same letters and compare equal.
            result = left.trim().equalsIgnoreCase(right.trim());
        }
        return result;
    }
}
