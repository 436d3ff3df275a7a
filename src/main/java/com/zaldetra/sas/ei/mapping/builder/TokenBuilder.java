package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.SlotInstruction;
import com.zaldetra.sas.ei.mapping.instructions.SlotWithValidationInstruction;

import java.io.IOException;

public class TokenBuilder implements IBuilder<FunctionInstruction> {

	/*
	 * 
	 * Constant : "metaslot.status" status.status metaslot.status
	 */

	@Override
	public FunctionInstruction build(BuilderContext buildercontext)
			throws IOException {

		SlotInstruction slotInstruction = null;
		String currentToken = buildercontext.getCurrentToken();
		FunctionInstruction instruction = null;
		// Any token containing "slot", in any case, and a dot is a slot reference, and this already
		// covers "metaslot". Without a dot it is a constant.
		if ((currentToken.toLowerCase().contains("slot")
				|| currentToken.toLowerCase().contains("metaslot")) && currentToken.indexOf('.') != -1) {
			// For example, "slot.severity" splits into "slot" and "severity", and "severity"
			// becomes the slot name.
			String[] arr = currentToken.split("\\.");
			slotInstruction = null;
			if (buildercontext.isFailOnMissingSlot()) {
				slotInstruction = new SlotWithValidationInstruction();
			} else {
				slotInstruction = new SlotInstruction();
			}

			slotInstruction.setSlotName(arr[1].trim());

			instruction = slotInstruction;

		} else {
			// We have encountered a constant there can be multiple tokens
			// that build this token.
			FileScanner fileScanner = buildercontext.getFileScanner();
			String constant = "";

			// A lone double quote opens a quoted constant. The following tokens are joined with no
			// separator until the next quote, so the tokens Disk and full become "Diskfull".
			if ("\"".equals(currentToken)) {
				String nextToken = null;
				while (!"\"".equals((nextToken = fileScanner.getNextToken()))) {
					if (!"\"".equals(nextToken)) {
						constant += nextToken;
					}
				}

			} else {
				constant = currentToken;
			}

			instruction = new ConstantInstruction(constant);
		}

		return instruction;
	}

}
