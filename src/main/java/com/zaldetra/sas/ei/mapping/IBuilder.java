/*
 * Builds an object of type T from a BuilderContext, possibly throwing IOException.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.mapping.builder.BuilderContext;

import java.io.IOException;

public interface IBuilder<T> {
	public T build(BuilderContext builderContext) throws IOException;
}
