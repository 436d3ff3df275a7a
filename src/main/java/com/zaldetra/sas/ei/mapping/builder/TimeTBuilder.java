/*
 * Builds a TimeTInstruction when the builder context's current token is TimeT, and reads no
 * further tokens from the scanner. Any other token is logged as an error and rejected with
 * InvalidFormatException.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.TimeTInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class TimeTBuilder implements IBuilder<FunctionInstruction> {
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			TimeTBuilder.class);

	@Override
	public FunctionInstruction build(BuilderContext buildercontext)
			throws IOException {

		String currentToken = buildercontext.getCurrentToken();

		// The comparison ignores case, so "timet" or "TIMET" is accepted as well.
		if (!currentToken.equalsIgnoreCase("TimeT")) {
			Object[] arr = { "TimeT" };
			log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, arr);
			throw new InvalidFormatException(
					"wrong token ifor TimeT instruction " + currentToken);
		}

		return new TimeTInstruction();

	}
}
