package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.LookupInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

/**
 * LookUpBuilder is responsible for parsing Lookup function in the map.
 * This class in, will be called when token Lookup is fround in the file.
 */

public class LookUpBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(LookUpBuilder.class);


    /**
     * value of token will be Lookup.
     * After parsing completed it retunts LookupInstruction
     */
    @Override
    public FunctionInstruction build(BuilderContext context) throws IOException {

        String token = context.getCurrentToken();
        String slotName;
        FileScanner sc = context.getFileScanner();

        // Only "Lookup", in any case, is accepted as the current token.
        if (!token.equalsIgnoreCase("Lookup")) {
            Object[] listobject = {"LookUp", "LoopupInstruction"};
            log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, listobject);
            throw new InvalidFormatException("wrong token ifor LookUp instruction " + token);
        }

        token = sc.getNextToken();
        if ("(".equals(token)) {
            token = sc.getNextToken();
            // The lookup slot is the text after the first dot, e.g. "slot.sev" becomes "sev".
            // substring never returns null, so only the length check can fail, which happens for a
            // token ending in a dot.
            slotName = token.substring(token.indexOf('.') + 1);

            if (slotName != null && slotName.length() > 0) {
                LookupInstruction lookupInstruction = new LookupInstruction();

                // Drops the rest of the Lookup line, so the table entries start on the next line.
                while (!sc.getNextToken(true).equalsIgnoreCase("EOL")) {
                }
                token = null;
                lookupInstruction.setLookupSlot(slotName);
                // Each line up to "}" is one entry, starting with its key. Entries are added in
                // the order they are read.
                while (!(token = sc.getNextToken()).equalsIgnoreCase("}")) {
                    String key = token;

                    // skip the two separator tokens between key and value
                    token = sc.getNextToken();
                    token = sc.getNextToken();
                    // This third read is either the value itself or the opening quote of a quoted
                    // value.
                    token = sc.getNextToken();
                    String value = "";
                    if ("\"".equals(token)) {
                        // For a quoted value, the tokens up to the closing quote are joined and
                        // the quotes are left out.
                        do {
                            token = sc.getNextToken();
                            if (!"\"".equals(token)) {
                                value = value + token;
                            }
                        } while (!"\"".equals(token));
                    } else {
                        value = token;
                    }

                    lookupInstruction.addEntry(key, value);
                }

                // Drops whatever follows "}" on the same line, so the scanner resumes on a fresh
                // line. Nothing is read when "}" ends its line: reading on would load the next
                // line and take that line's default flag for this one.
                if (!sc.getCurrentLine().matches(".*\\}\\s*(#.*)?")) {
                    while (!sc.getNextToken(true).equalsIgnoreCase("EOL")) {
                    }
                }
                return lookupInstruction;

            } else {
                Object[] listobject = {"LookUp"};
                log.logErr(EIFrameworkLogMessages.NO_PARAM_FOR_FUNCTION, listobject);
                throw new InvalidFormatException("wrong token ifor LookUp instruction " + token);
            }

        } else {
            throw new UnsupportedTokenFoundException("Token is not suported in if " + token);
        }
    }

}
