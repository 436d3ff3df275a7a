/*
 * Builds a SlotMissingInstruction from a ( Slot.Name ) argument list. It reads the opening
 * bracket, one slot reference and the closing bracket from the scanner, in that order. The
 * function name itself is not checked; only the tokens after it are read.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.SlotMissingInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

/**
 * Accepts the same ( Slot.Name ) syntax as SlotPresentBuilder and builds a SlotMissingInstruction.
 */
public class SlotMissingBuilder implements IBuilder<FunctionInstruction>{
	  private EventIntegratorLogHelper logger= new EventIntegratorLogHelper(SlotMissingBuilder.class);
			
	@Override
	public FunctionInstruction build(BuilderContext ctx) throws IOException {
		FileScanner fileScanner = ctx.getFileScanner();
		SlotMissingInstruction instruction= new SlotMissingInstruction();
		String traceToken = fileScanner.getNextToken();
		if (!traceToken.equals("("))
		{
			logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {"SlotMissing",traceToken});
			throw new InvalidFormatException(" Invalid synatx of IsSlotMissing function."+traceToken+" It should start with (");
		}
		traceToken =  fileScanner.getNextToken();
		// The check ignores case and only looks for "slot" anywhere in the token, so MetaSlot.Id
		// passes as well.
		if (!(traceToken.toLowerCase().contains("slot") || traceToken.toLowerCase().contains("metaslot")))
		{
			logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] {"SlotMissing"});
			throw new InvalidFormatException(" Invalid synatx of SlotMissing function. slot name is missing");
		}
		// Exactly two parts are required: Slot.Name gives Name. Slot.A.B gives three parts and
		// Slot. gives one, since split drops trailing empty strings, so both are rejected.
		String parts[]= traceToken.split("\\."); // Slot.Slotname
		if(parts.length==2)
		{
			instruction.setSlotName(parts[1]);
		}else{
			logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT, new String[] {traceToken});
			throw new InvalidFormatException(" Invalid format for slot or metaslot "+traceToken);
		}
		// The closing bracket must come right after the slot reference, with no other token
		// between them.
		if (!fileScanner.getNextToken().equals(")"))
		{
			logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] {"SlotMissing"});
			throw new InvalidFormatException(" Invalid synatx of SlotMissing function. ) is missing");
		}
		return instruction;
	}

}
