/*
 * Logical OR of two Boolean values that returns false only when both are false; unboxing a null
 * argument throws.
 */
package com.zaldetra.sas.ei.mapping.instructions.operators;

import com.zaldetra.sas.ei.mapping.IOperator;

public class OROperator implements IOperator<Boolean, Boolean> {

    @Override
    public Boolean evaluate(Boolean left, Boolean right) {
        if (!left && !right)
            return false;
        return true;
    }
}
