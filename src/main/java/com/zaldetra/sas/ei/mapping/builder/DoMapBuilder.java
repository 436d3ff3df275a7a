/*
 * Parses "domap ( mapname )" into a DoMapInstruction. The current token must be domap, in any
 * case, or an exception is thrown. A missing "(" or ")" makes build return null instead, so
 * callers must handle null. On success the context's current token is left at ")".
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.instructions.DoMapInstruction;

import java.io.IOException;

/**
 * Builds the DoMap instruction from the syntax domap(mapname).
 */
public class DoMapBuilder implements IBuilder {

    /**
     * This field is reassigned on every build call and is only used within that call.
     */
    private BuilderContext ctx;

    @Override
    public Instruction build(BuilderContext context) throws IOException {

        DoMapInstruction instruction = new DoMapInstruction();

        this.ctx = context;
        String token = ctx.getCurrentToken();
        FileScanner scanner = context.getFileScanner();
        if ("domap".equalsIgnoreCase(token)) {

            token = scanner.getNextToken();
            // expected (
            if ("(".equals(token)) {
                token = scanner.getNextToken();
                // Only a null map name is rejected; any other token, even ")", is taken as the map
                // name.
                if (null == token) {
                    throw new InvalidFormatException("null token found insted of mapname in domap");
                }
                // this is expected to be mapname
                instruction.setMapName(token);
                token = scanner.getNextToken();
                if (")".equals(token)) {

                } else {
                    // When this returns null, the map name and the following token have already
                    // been consumed from the scanner.
                    return null;
                }
                // This leaves ")" as the current token for the caller.
                context.setCurrentToken(token);

            } else {
                return null;
            }

        } else {
            throw new InvalidFormatException("wrong token is passed to domap builder " + token);
        }

        return instruction;
    }

}
