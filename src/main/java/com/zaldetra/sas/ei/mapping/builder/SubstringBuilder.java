/*
 * Builds a SubstringInstruction from a Substring(Slot.Name, start, offset) call. The current token
 * must be the function name, matched ignoring case. The builder then reads the slot reference and
 * the two integers, each preceded by one separator token, and skips ahead to the closing bracket.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.SubstringInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class SubstringBuilder implements IBuilder<FunctionInstruction> {

    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(SubstringBuilder.class);

    @Override
    public FunctionInstruction build(BuilderContext ctx) throws IOException {
        String currentToken = ctx.getCurrentToken();
        FileScanner fileScanner = ctx.getFileScanner();
        if (!currentToken.equalsIgnoreCase("subString")) {
            Object arr[] = { "Substring", "SubstringInstruction" };
            log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, arr);
            throw new InvalidFormatException("wrong token ifor Substring instruction " + currentToken);
        }
        currentToken = fileScanner.getNextToken();
        if ("(".equals(currentToken)) {
            String slot = fileScanner.getNextToken();
            // Everything up to the first '.' is dropped, e.g. Slot.Code gives Code.
            slot = (null != slot) ? slot.substring(slot.indexOf('.') + 1) : slot;
            // This token and the one before the offset are separators and are read without being checked.
            currentToken = fileScanner.getNextToken();
            currentToken = fileScanner.getNextToken();
            // The start must be a plain integer token, since anything else makes Integer.parseInt
            // throw NumberFormatException; a null token gives 0.
            int startIndex = (null != currentToken) ? Integer.parseInt(currentToken) : 0;
            currentToken = fileScanner.getNextToken();
            currentToken = fileScanner.getNextToken();
            // Traced example: Substring(Slot.Code, 2, 3) sets slot Code, startIndex 2 and offset
            // 3.
            int offset = (null != currentToken) ? Integer.parseInt(currentToken) : 0;
            // An empty slot name, such as from Slot., is rejected only after both numbers have
            // been read.
            if (null == slot || !(slot.length() > 0)) {
                Object arr[] = { "Substring" };
                log.logErr(EIFrameworkLogMessages.NO_PARAM_FOR_FUNCTION, arr);
                throw new InvalidFormatException("wrong token ifor Substring instruction " + currentToken);
            }
            SubstringInstruction substringInstruction = new SubstringInstruction();
            substringInstruction.setSlot(slot);
            substringInstruction.setStartIndex(startIndex);
            substringInstruction.setOffset(offset);

            // skip remaining tokens up to the closing bracket
            while (!(currentToken = fileScanner.getNextToken()).equals(")")) {

            }
            // By this point the ")" has been consumed, so the caller continues after the call.
            return substringInstruction;
        } else {
            throw new UnsupportedTokenFoundException("Token is not suported in if " + currentToken);
        }
    }
}
