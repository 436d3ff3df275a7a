/*
 * Parses the AppendList function syntax into an AppendListInstruction that holds two slot names.
 * The caller puts the function keyword in the BuilderContext as the current token. build then
 * reads the "(", the two slot tokens and everything up to the closing ")" straight from the shared
 * FileScanner, so the scanner ends just past that bracket.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.AppendListInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;
import java.util.List;

/**
 * This class implements the building of AppendList instruction
 */
public class AppendListBuilder implements IBuilder<FunctionInstruction> {

    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(AppendListBuilder.class);

    public AppendListBuilder() {
        super();

    }

    @Override
    public FunctionInstruction<List<String>> build(BuilderContext context) throws IOException {
        String left = null;
        String right = null;
        String token = context.getCurrentToken();
        FileScanner scanner = context.getFileScanner();

        // The keyword check ignores case, so "appendlist" is accepted as well.
        if (!token.equalsIgnoreCase("AppendList")) {
            String[] msgsubs = new String[] { "AppendList", "AppendListInstruction" };
            log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, msgsubs);
            throw new InvalidFormatException("wrong token ifor AppendList instruction " + token);
        }

        AppendListInstruction instruction;

        token = scanner.getNextToken();

        if ("(".equals(token)) {
            token = scanner.getNextToken();

            // slot name after the optional prefix ending with '.'
            left = token.substring(token.indexOf('.') + 1);

            // skip the token between the two slot names
            token = scanner.getNextToken();

            token = scanner.getNextToken();
            // This strips the prefix the same way as for the left name. A token with no '.' is
            // kept whole, because indexOf returns -1 and substring(0) is the whole token.
            right = token.substring(token.indexOf('.') + 1);

            // substring never returns null, so this only rejects an empty left name, as from a
            // token ending in '.'. An empty right name passes.
            if (left == null || left.length() <= 0 || right == null) {
                String[] msgsubs = new String[] { "AppendList" };
                log.logErr(EIFrameworkLogMessages.NO_PARAM_FOR_FUNCTION, msgsubs);

                throw new InvalidFormatException("wrong token ifor AppendList instruction " + token);

            }
            instruction = new AppendListInstruction();

            instruction.setFirstSlot(left);
            instruction.setSecondSlot(right);

            // Any tokens after the second slot name, up to ")", are discarded.
            while (!scanner.getNextToken().equalsIgnoreCase(")")) {
                // consume tokens up to the closing bracket
            }

            return instruction;

        } else {
            // A missing "(" is reported with a different exception type than a wrong keyword.
            throw new UnsupportedTokenFoundException("Token is not suported in if " + token);
        }

    }
}
