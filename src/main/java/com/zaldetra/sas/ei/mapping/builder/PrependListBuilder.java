/*
 * Builds a PrependListInstruction from a PrependList(Slot.First, Slot.Second) call in a mapping
 * file. The current token must be the function name, matched ignoring case. The builder then reads
 * "(", the two slot references separated by one token, and skips ahead to ")".
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.PrependListInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;
import java.util.List;

/**
 * this builds a PrependList instruction from PrependList(Slot.Slot1, Slot.Slot2).
 * 
 */
public class PrependListBuilder implements IBuilder<FunctionInstruction> {
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(PrependListBuilder.class);

	@Override
	public FunctionInstruction<List<String>> build(BuilderContext context) throws IOException {
		String currentToken = context.getCurrentToken();
		FileScanner fileScanner = context.getFileScanner();
		// The match ignores case, so PrependList and PrePendList are both accepted.
		if (!currentToken.equalsIgnoreCase("PrePendList")) {
			Object arr[] = { "PrependList", "PrependListInstruction" };
			log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, arr);
			throw new InvalidFormatException("wrong token ifor PrependList instruction " + currentToken);
		}
		currentToken = fileScanner.getNextToken();
		if ("(".equals(currentToken)) {
			String slot1 = fileScanner.getNextToken();
			// Everything up to the first '.' is dropped, e.g. Slot.Name gives Name; a token
			// without a '.' is kept whole, since indexOf returns -1 and the substring starts at 0.
			slot1 = slot1.substring(slot1.indexOf('.') + 1);// navigating Slot.Slot1
			// The separator is read but its value is not checked.
			currentToken = fileScanner.getNextToken();// navigating ,
			String slot2Token = fileScanner.getNextToken();
			String slot2 = slot2Token.substring(slot2Token.indexOf('.') + 1);// navigating Slot.Slot2
			// An empty first slot name, as produced by a token such as Slot., is rejected here.
			if (null == slot1 || !(slot1.length() > 0) || null == slot2) {
				Object arr[] = { "PrependList" };
				log.logErr(EIFrameworkLogMessages.NO_PARAM_FOR_FUNCTION, arr);
				throw new InvalidFormatException("wrong token ifor PrependList instruction " + slot2Token);
			}
			PrependListInstruction prependListInstruction = new PrependListInstruction();
			prependListInstruction.setFirstSlot(slot1);
			prependListInstruction.setSecondSlot(slot2);
			// Any tokens left before ")" are discarded, and the closing bracket itself is
			// consumed.
			while (!fileScanner.getNextToken().equalsIgnoreCase(")")) {
				// read token till we find )
			}
			return prependListInstruction;
		} else {
			throw new UnsupportedTokenFoundException("Token is not suported in if " + currentToken);
		}
	}
}
