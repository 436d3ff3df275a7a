/*
 * Parses a ToUpper call from the mapping file's token stream into a ToUpperInstruction that holds
 * a single operand instruction. The current token in the builder context must be ToUpper, and
 * every later token is pulled from the context's FileScanner. Inside the parentheses, a "$" marks
 * a nested function, resolved through the Linker by its name. Any other token goes to the builder
 * registered under "TOKEN". Because the nested builder shares the scanner and context, the search
 * for the closing parenthesis starts wherever that builder stopped reading.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.ToUpperInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class ToUpperBuilder implements IBuilder<FunctionInstruction> {

	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			ToUpperBuilder.class);

	@Override
	public FunctionInstruction build(BuilderContext buildercontext)
			throws IOException {

		String currentToken = buildercontext.getCurrentToken();
		FileScanner fileScanner = buildercontext.getFileScanner();

		// The name is matched case-insensitively, so "TOUPPER" or "toupper" is also accepted.
		if (!currentToken.equalsIgnoreCase("ToUpper")) {
			Object[] arr = { "ToUpper", "ToUpperInstruction" };
			log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, arr);
			throw new InvalidFormatException(
					"wrong token ifor ToUpper instruction " + currentToken);
		}

		FunctionInstruction operand = null;

		ToUpperInstruction toUpperInstruction = new ToUpperInstruction();

		// get next token
		String parenToken = fileScanner.getNextToken();

		// The function name must be followed directly by "("; otherwise the else branch throws
		// UnsupportedTokenFoundException.
		if ("(".equals(parenToken)) {

			// get next token

			String nextToken = fileScanner.getNextToken();
			if ("$".equals(nextToken)) {

				String rightOperandFunctionToken = fileScanner.getNextToken();

				IBuilder rightOperandFunctionInstructionBuilder = Linker
						.getInstance().getInstructionBuilderForToken(
								rightOperandFunctionToken);
				if (null != rightOperandFunctionInstructionBuilder) {

					log
							.logInfo(" right operand function token loaded "
									+ rightOperandFunctionToken);
					// The nested builder verifies the current token against its own name, so the
					// context is pointed at the function token before the builder is called.
					buildercontext.setCurrentToken(rightOperandFunctionToken);
					operand = (FunctionInstruction) rightOperandFunctionInstructionBuilder
							.build(buildercontext);
				} else {
					// An unknown function rejects the instruction.
					log
							.logErr(" Builder not found for function token "
									+ rightOperandFunctionToken);
					throw new InvalidFormatException("Unsupported instruction token " + rightOperandFunctionToken);
				}

			} else {

				IBuilder toTokenBuilder = Linker.getInstance()
						.getInstructionBuilderForToken("TOKEN");
				if (null != toTokenBuilder) {
					log.logInfo(" left operand function token loaded " + nextToken);
					// For a plain operand, the token itself is set as the current token, which is
					// the input the TOKEN builder reads.
					buildercontext.setCurrentToken(nextToken);
					operand = (FunctionInstruction) toTokenBuilder
							.build(buildercontext);
				}

				else {
					log.logErr(" Builder not found for function token "
							+ nextToken);
					throw new InvalidFormatException(
							"Unsupported instruction token " + nextToken);

				}

			}
			// you are supposed to encounter the token ) in the end
			while (!fileScanner.getNextToken().equals(")"))
				;

			toUpperInstruction.setInstruction(operand);

		} else { // throw syntax error

			throw new UnsupportedTokenFoundException(
					"Token is not suported in if " + parenToken);
		}
		return toUpperInstruction;
	}

}
