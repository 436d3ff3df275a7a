/*
 * Builds a HostNameInstruction for the HostName mapping keyword, which takes no arguments: the
 * builder only checks the context's current token, ignoring case, and reads nothing from the
 * scanner, so the token after HostName is left for the caller.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.instructions.HostNameInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

public class HostNameBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(HostNameBuilder.class);
    @Override
    public FunctionInstruction build(BuilderContext context) throws IOException {

        String token = context.getCurrentToken();

        if (!token.equalsIgnoreCase("HostName")) {            
            Object[] listobject = {"HostName"};
            log.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER, listobject);
            throw new InvalidFormatException("wrong token ifor HostName instruction " + token);
        }

        // A new instruction is returned on each call.
        return new HostNameInstruction();

    }

}
