package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.FormatInstrcution;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/** This class builds the instructions with any number of built in arguments
 */
public class FormatBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
    FormatBuilder.class);

    public FormatBuilder() {
        super();
    }

    @Override
    public FunctionInstruction build(BuilderContext context) throws IOException {
        FileScanner scanner = context.getFileScanner();
        FormatInstrcution instruction = new FormatInstrcution();
        // read next token expecing (
        String token = scanner.getNextToken();
        if(!token.equals("(")){
        	logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX,new String[]{"Format",token});
        	throw new InvalidFormatException(" Invalid synatx of format function." + token + " It should start with (");
        }
        List<FunctionInstruction> arglist = new ArrayList<FunctionInstruction>();
        // inside the quoted format string
        boolean insideQuotes = false;
        // past the quoted format string, reading arguments
        boolean readingArguments = false;
        StringBuffer formatstring = new StringBuffer("");
        while (!(token = scanner.getNextToken()).equals(")")) {
        	// The first quote starts capturing the format string. The second quote ends it and
        	// switches to argument mode, which stays on. A later quote starts capturing again.
        	if (token.equals("\"")){
        		/** if double quote found then switch. */
        		if(insideQuotes == false){
        			// found start quote
        			// enable flag
        			insideQuotes = true;
        		}else{
        			// found end quote
        			// disable flag and enable end of format group
        			readingArguments = true;
        			insideQuotes = false;
        		}
        		continue;
        	}else if (insideQuotes){
        		// just append every thing to string buffer
        		formatstring.append(token);
        	}
        	// Commas between arguments are skipped. Tokens inside the format string never reach
        	// here, because argument mode is still off while they are read.
        	if(readingArguments && !token.equals(",")){
        		// this is a instruction
        		if("$".equals(token)){
                    // function call: next token is function:
                    String ftoken = scanner.getNextToken();
                    IBuilder fbuilder = Linker.getInstance().getInstructionBuilderForToken(ftoken);
                    if(null != fbuilder){
                    	
                        context.setCurrentToken(ftoken);
                        // execute builder to build function.
                        FunctionInstruction ins = (FunctionInstruction)fbuilder.build(context);
                       //  set the instruction in array.
                        arglist.add(ins);
                    }
                    else{
                    	String msgsubs[] = {"FormatBuilder","FormatInstruction",ftoken};
                    	logger.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER,msgsubs);
                        throw new InvalidFormatException(" wrong token for builder Formatbuilder"+ftoken);
                    }

                }else if(token.toLowerCase().contains("slot") || token.toLowerCase().contains("metaslot")){
                     // its a slot name so use token builder
                    String []cttokens = token.split("\\.");

                    // Only prefix.name is accepted. For example, "slot.host" splits into 2 parts
                    // and is accepted, while "slot.a.b" splits into 3 parts and throws.
                    if(cttokens.length == 2){
                    	// two tokens are found: first is meta or slot, second is the slot name
                    	IBuilder ifbuilder = Linker.getInstance().getInstructionBuilderForToken("token");
                    	 if(null != ifbuilder){
                             context.setCurrentToken(token);

                             FunctionInstruction ins = (FunctionInstruction)ifbuilder.build(context);
                            //  set the instruction in array.
                             arglist.add(ins);

                         }
                    }
                    else{
                    	String msgsubs[] = {token};
                    	logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT,msgsubs);
                        throw new InvalidFormatException(" Invalid format for slot or metaslot "+token);
                    }
                }
                else{
                	String msgsubs[] = {"FormatBuilder","FormatInstruction",token};
                	logger.logWarn(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER,msgsubs);
                	throw new InvalidFormatException(" Wrong token for builder format builder "+token);
                 }
        	}
		}///end of while
        // need to discard the end of line ";", read only when it ends this line: a look at the next
        // token could read the next line and take that line's default flag for this one
        if(scanner.getCurrentLine().matches(".*\\)\\s*;\\s*(#.*)?")){
        	scanner.getNextToken();
        }
        // Java escape sequences in the format string, such as \n or \", become the real characters
        // before the string is stored.
        instruction.setStringToFormat(StringEscapeUtils.unescapeJava(formatstring.toString()));
        instruction.setInstructionsForArg(arglist);
		return instruction;
    }
}
