/*
 * Parses the parenthesised argument of the HostNameFromIp mapping function from the context's
 * scanner and wraps it in a HostNameFromIpInstruction. The argument is either a slot reference of
 * the form name.field or a double-quoted literal. A slot reference is handed through the context's
 * current token to the builder the Linker keeps under the key "token". A literal has its tokens
 * joined into a ConstantInstruction. For either form the closing parenthesis is consumed and
 * checked before the instruction is returned.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.HostNameFromIpInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class HostnameFromIpBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(GetListValueBuilder.class);

    /**
     * build method returns HOSNTAMEFROMIP object
     */
    @Override
    public FunctionInstruction build(BuilderContext ctx) throws IOException {
        FileScanner scanner = ctx.getFileScanner();
        String nextToken = scanner.getNextToken();
        if (!nextToken.equals("(")) {
            logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX, new String[] { "HostnameFromIp", nextToken });
            throw new InvalidFormatException(" Invalid synatx of HostNameFromIp function." + nextToken
                                                + " It should start with (");
        }

        HostNameFromIpInstruction instruction = new HostNameFromIpInstruction();
        nextToken = scanner.getNextToken();
        // A token counts as a slot reference when its lower-cased text contains slot, for example
        // Slot.ip or metaslot.ip, and it must then split on the dot into exactly two parts.
        if (nextToken.toLowerCase().contains("slot") || nextToken.toLowerCase().contains("metaslot")) {
            String[] parts = nextToken.split("\\.");

            if (parts.length != 2) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT, new String[] { nextToken });
                throw new InvalidFormatException(" Invalid format for slot or metaslot " + nextToken);
            }

            IBuilder builder = Linker.getInstance().getInstructionBuilderForToken("token");
            if (null != builder) {
                ctx.setCurrentToken(nextToken);
                instruction.setInstruction((FunctionInstruction) builder.build(ctx));
            }
            nextToken = scanner.getNextToken();
            if (!nextToken.equals(")")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] { "HostNameFromIP" });
                throw new InvalidFormatException(" Invalid synatx of HostNameFromIP function. ) is missing");
            }

        } else if (nextToken.equals("\"")) {
            StringBuilder temp = new StringBuilder("");
            // Tokens are read with getNextToken(true) and appended unchanged until the closing
            // quote; an EOL token means the line ended before the quote was closed, and that is
            // rejected.
            while (!(nextToken = scanner.getNextToken(true)).equals("\"")) {
                temp.append(nextToken);
                if (nextToken.equals("EOL")) {
                    logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] { "HostNameFromIP" });
                    throw new InvalidFormatException(" Invalid synatx of HostNameFromIp function. End \" is missing");
                }
            }
            nextToken = scanner.getNextToken();
            if (!nextToken.equals(")")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX, new String[] { "HostNameFromIP" });
                throw new InvalidFormatException(" Invalid synatx of HostNameFromIP function. ) is missing");
            }

            // The joined text, without the quote tokens, becomes the constant argument.
            instruction.setInstruction(new ConstantInstruction(temp.toString()));
        }
        /**
         * return HOSTNAMEFROMIP function instruction
         */
        return instruction;
    }
}
