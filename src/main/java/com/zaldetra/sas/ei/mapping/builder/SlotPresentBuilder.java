/*
 * Builds a SlotPresentInstruction from a ( Slot.Name ) argument list, using the same token
 * sequence as SlotMissingBuilder: opening bracket, one slot reference, closing bracket.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.SlotPresentInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

/**
 * Reads only the tokens that follow the function name; the context's current token is not
 * inspected.
 */
public class SlotPresentBuilder implements IBuilder<FunctionInstruction>{

		  private EventIntegratorLogHelper logger= new EventIntegratorLogHelper(SlotPresentBuilder.class);
		@Override
		public FunctionInstruction build(BuilderContext ctx) throws IOException {
			FileScanner fileScanner = ctx.getFileScanner();
			SlotPresentInstruction instruction= new SlotPresentInstruction();
			String traceToken = fileScanner.getNextToken();
			if (!traceToken.equals("("))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {"SlotPresent",traceToken});
				throw new InvalidFormatException(" Invalid synatx of IsSlotPresent function."+traceToken+" It should start with (");
			}
			traceToken =  fileScanner.getNextToken();
			// Any token containing "slot" in any case passes, including MetaSlot references.
			if (!(traceToken.toLowerCase().contains("slot") || traceToken.toLowerCase().contains("metaslot")))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] {"SlotPresent"});
				throw new InvalidFormatException(" Invalid synatx of SlotPresent function. slot name is missing");
			}
			// Only a two-part reference is accepted: MetaSlot.Id sets the slot name Id, while
			// Slot.A.B or a bare Slot fails.
			String parts[]= traceToken.split("\\."); // Slot.Slotname
			if(parts.length==2)
			{
				instruction.setSlotName(parts[1]);
			}else{
				logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT, new String[] {traceToken});
				throw new InvalidFormatException(" Invalid format for slot or metaslot "+traceToken);
			}
			// The token right after the slot reference must be ")".
			if (!fileScanner.getNextToken().equals(")"))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] {"SlotPresent"});
				throw new InvalidFormatException(" Invalid synatx of SlotPresent function. ) is missing");
			}
			return instruction;
		}

}
