/*
 * Parses the parenthesised argument of the IpFromName mapping function from the context's scanner
 * into an IpFromNameInstruction. The token after "(" decides which of two forms is parsed. A slot
 * reference of the form name.field becomes the instruction's argument through the builder the
 * Linker keeps under the key "token". A double-quoted literal is joined from its tokens into a
 * ConstantInstruction. Either form must be followed by ")", which is consumed.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.IpFromNameInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

/**
 * This builer is responsible for parsing IPFROMNAME instruction
 * After parsin instruction it return IPFROMNAME object 
 */

public class IpFromNameBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(GetListValueBuilder.class);

    /**
     * build method returns IPFROMNAME object
     */
    @Override
    public FunctionInstruction build(BuilderContext ctx) throws IOException {
        FileScanner   scanner = ctx.getFileScanner();
        String nextToken = scanner.getNextToken();
        if (!nextToken.equals("(")) {
            logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX,new String[] { "IpFromHostName",nextToken });
            throw new InvalidFormatException(" Invalid synatx of ipfromName function." + nextToken
                                                + " It should start with (");
        }

        IpFromNameInstruction instruction = new IpFromNameInstruction();
        nextToken = scanner.getNextToken();
        // Case is ignored and the text may appear anywhere in the token, so Slot.host and
        // MetaSlot.host both qualify; Slot.a.b and Slot. fail the two-part split and are rejected.
        if (nextToken.toLowerCase().contains("slot") || nextToken.toLowerCase().contains("metaslot")) {
            String[] parts = nextToken.split("\\.");

            if (parts.length != 2) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT,new String[]{nextToken});
                throw new InvalidFormatException(" Invalid format for slot or metaslot " + nextToken);
            }

            // The full name is passed through the context to the builder registered for "token".
            IBuilder builder = Linker.getInstance().getInstructionBuilderForToken("token");
            // If nothing is registered under that key, no argument is set, but the closing
            // parenthesis is still required.
            if (null != builder) {
                ctx.setCurrentToken(nextToken);
                instruction.setInstruction((FunctionInstruction) builder.build(ctx));
            }
            nextToken = scanner.getNextToken();
            if (!nextToken.equals(")")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] { "IpFromName" });
                throw new InvalidFormatException(" Invalid synatx of IpFromName function. ) is missing");
            }
        }
        else if (nextToken.equals("\"")) {
            StringBuilder temp = new StringBuilder("");
            // Tokens come from getNextToken(true) and are appended until the closing quote; when
            // an argument is split into several tokens, the pieces are joined with nothing added
            // between them. An EOL token means the literal ran past the end of the line.
            while (!(nextToken = scanner.getNextToken(true)).equals("\"")) {
                temp.append(nextToken);
                if (nextToken.equals("EOL")) {
                    logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX,new String[] { "IPFromName" });
                    throw new InvalidFormatException(
                                                        " Invalid synatx of IpFromName function. End \" is missing");
                    
                }
            }
            nextToken = scanner.getNextToken();
            if (!nextToken.equals(")")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX,new String[] { "IPFromName" });
                throw new InvalidFormatException(" Invalid synatx of IpFromName function. ) is missing");
            }
            instruction.setInstruction(new ConstantInstruction(temp.toString()));

        }
        return instruction;
    }

}
