/*
 * Combines two operands of type T into a result of type E.
 */
package com.zaldetra.sas.ei.mapping;

public interface IOperator<T, E> {
	public E evaluate(T t1, T t2);
}
