/*
 * Builds a time-formatting instruction from a call such as GmtTime("...") whose format text sits
 * between quote tokens. The function name, taken from the context's current token, selects the
 * instruction type. The tokens between the quotes are joined into the format string.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.GMTTimeInstruction;
import com.zaldetra.sas.ei.mapping.instructions.LocalTimeInstruction;
import com.zaldetra.sas.ei.mapping.instructions.StrfTimeInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class StrfTimeBuilder implements IBuilder<FunctionInstruction>{

		  private EventIntegratorLogHelper logger= new EventIntegratorLogHelper(StrfTimeBuilder.class);
		@Override
		public FunctionInstruction build(BuilderContext ctx) throws IOException {
			FileScanner fileScanner = ctx.getFileScanner();
			
			String traceToken=ctx.getCurrentToken();
			String token = fileScanner.getNextToken();
			if (!token.equals("("))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {traceToken,token});
				throw new InvalidFormatException(" Invalid synatx of format "+traceToken+" "+token+" It should start with (");
			}
			token =  fileScanner.getNextToken();
			// The format must open with a quote token directly after the bracket.
			if (!token.equals("\""))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {traceToken,token});
				throw new InvalidFormatException(" Invalid synatx of format "+traceToken+" "+token+" \" is missing at start");
			}
			StrfTimeInstruction instruction=null;
			// Only GmtTime, in any case, yields a GMTTimeInstruction; every other name, including
			// a null one, falls back to LocalTimeInstruction.
			if (traceToken != null
		            && traceToken.equalsIgnoreCase("GmtTime")) {
				instruction=new GMTTimeInstruction();
	        } else {
	        	instruction=new LocalTimeInstruction();
	        }
			
			StringBuffer buff= new StringBuffer("");
			// Tokens are joined as read, with no separator, until the closing quote. Reaching ")"
			// or the EOL marker first means the quote was never closed, so the format cannot
			// contain a ")" token.
			while(!(token = fileScanner.getNextToken(true)).equals("\""))
			{
				if(token.equals(")") || token.equals("EOL"))
				{
					logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {traceToken,token});
					throw new InvalidFormatException(" Invalid synatx of format "+traceToken+" "+token+" \" is missing at end");
				}
				buff.append(token);
			}
			// The closing bracket must directly follow the closing quote.
			token=  fileScanner.getNextToken();
			if (!(token.equals(")")))
			{
				logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] {traceToken,token});
				throw new InvalidFormatException(" Invalid synatx of format "+traceToken+" "+token+" It should end with )");
			}
		
			instruction.setFormat(buff.toString());
			return instruction;
		}

}
