/*
 * Parses an InsertList call into an InsertListInstruction that holds a target slot, a second
 * argument and an integer offset. The second argument is either a slot or a quoted literal. Tokens
 * are pulled from the context's scanner in fixed positions, and separator tokens are read and
 * discarded rather than checked. Once the instruction is filled, every token up to the closing
 * parenthesis is discarded.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.InsertListInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;
import java.util.List;

public class InsertListbuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(InsertListbuilder.class);

    @Override
    public FunctionInstruction<List<String>> build(BuilderContext context) throws IOException {

        String token = context.getCurrentToken();
        String firstSlot;
        String secondSlot;
        FileScanner sc = context.getFileScanner();
        boolean isSlot = true;
        int offset;

        if (!token.equalsIgnoreCase("InsertList")) {
            Object[] listobject = {"InsertList", "InsertListInstruction"};
            log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, listobject);

            throw new InvalidFormatException("wrong token ifor InsertList instruction " + token);
        }

        token = sc.getNextToken();
        if ("(".equals(token)) {
            //Getting first slot
            firstSlot = sc.getNextToken();
            // Only the part after the first dot is kept, so Slot.names becomes names; a token
            // without a dot is kept whole because indexOf gives -1. Slot. yields an empty name,
            // which the check further down rejects.
            firstSlot = firstSlot != null ? firstSlot.substring(firstSlot.indexOf('.') + 1) : firstSlot;
            sc.getNextToken();
            secondSlot = sc.getNextToken();
            // An opening quote marks a literal: the literal is the single token after it, and
            // isSlot is cleared.
            if (secondSlot.equals("\"")) {
                isSlot = false;
                secondSlot = sc.getNextToken();
            }
            // A dotted second slot is cut down like the first; a literal is kept whole. Otherwise
            // one extra token is skipped, which for a literal is its closing quote.
            if (isSlot && secondSlot.indexOf('.') != -1) {
                secondSlot = secondSlot != null ? secondSlot.substring(secondSlot.indexOf('.') + 1) : secondSlot;
            } else {
                sc.getNextToken();
            }

            sc.getNextToken();

            //getting offset
            String offsetToken = sc.getNextToken();
            // The offset token must be an integer. For InsertList(Slot.a, Slot.b, 3) the reads
            // give a, b and 3, while a non-numeric token makes parseInt throw
            // NumberFormatException.
            offset = offsetToken != null ? Integer.parseInt(offsetToken) : 0;

            if (firstSlot != null && firstSlot.length() > 0 && secondSlot != null) {
                InsertListInstruction insertListInstruction = new InsertListInstruction();
                insertListInstruction.setFirstSlot(firstSlot);
                insertListInstruction.setSecondSlot(secondSlot);
                insertListInstruction.setOffset(offset);
                insertListInstruction.setIsSlot(isSlot);
                while (!sc.getNextToken().equalsIgnoreCase(")")) {
                }
                return insertListInstruction;

            } else {
                Object[] listobject = {"InsertList"};
                log.logErr(EIFrameworkLogMessages.NO_PARAM_FOR_FUNCTION, listobject);

                throw new InvalidFormatException("wrong token ifor InsertList instruction " + offsetToken);
            }
        } else {

            throw new UnsupportedTokenFoundException("Token is not suported in if " + token);
        }
    }
}
