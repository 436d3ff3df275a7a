/*
 * Checks that the current token is the ClassName keyword, ignoring case, and returns a new
 * ClassNameInstruction. Nothing is read from the scanner, so its position is unchanged.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.ClassNameInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class ClassNameBuilder implements IBuilder<FunctionInstruction> {
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(ClassNameBuilder.class);

	public ClassNameBuilder() {
		super();
	}

	@Override
	public FunctionInstruction build(BuilderContext context) throws IOException {
		String token = context.getCurrentToken();
		// A null current token fails here with a NullPointerException rather than an
		// InvalidFormatException.
		if (!token.equalsIgnoreCase("ClassName")) {
			String [] msgsubs = {"ClassName"};
			log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER,msgsubs);
			throw new InvalidFormatException("wrong token ifor classname instruction "+token);
		}
		
		return new ClassNameInstruction();
	}
}
