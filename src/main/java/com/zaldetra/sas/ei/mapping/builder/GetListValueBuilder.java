/*
 * Parses the argument list of the getlistvalue mapping function, reading five tokens in order from
 * the context's file scanner: "(", a two-part slot name, ",", an integer position and ")". The
 * slot name is handed through the context's current token to whatever builder the Linker holds
 * under the key "token", and the result becomes the slot part of a GetListValueInstruction. The
 * position is stored alongside it. Each deviation is logged and raised as an
 * InvalidFormatException, so the scanner ends just past the closing parenthesis only when parsing
 * succeeds.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.GetListValueInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.IOException;

/**
 *
 * GetListValueBuilder  is used to parse getlistvaluefunction. Builds
 * GetListValueInstruction
 *
 */
public class GetListValueBuilder implements IBuilder<FunctionInstruction> {
    private EventIntegratorLogHelper logger = new EventIntegratorLogHelper(GetListValueBuilder.class);

    
    /**
     * build method takes care of parsing. The slot must be of the format
     * slot.name, followed by a comma and an integer offset. After parsing it
     * returns object of GetListValueInstruction.
     */
    @Override
    public FunctionInstruction build(BuilderContext ctx) throws IOException  {
        
        FileScanner scanner = ctx.getFileScanner();
        GetListValueInstruction glv = new GetListValueInstruction();

        String token = scanner.getNextToken();
        if (!token.equals("(")) {
            logger.logErr(EIFrameworkLogMessages.INVALID_FUNCTION_SYNTAX,new String[] { "Format",token });
            throw new InvalidFormatException(" Invalid synatx of getlistvalue function." + token
                                                + " It should start with (");
        }

        String slot = scanner.getNextToken();

        // Any token whose lower-cased form contains slot passes, in any case and position, so both
        // Slot.items and MetaSlot.items get through; the dotted shape is checked below.
        if (!(slot.toLowerCase().contains("slot") || slot.toLowerCase().contains("metaslot"))) {
            logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX);
            throw new InvalidFormatException(" Invalid synatx of getlistvalue function." + slot
                                                + " slot value is missing");
        }
        
        // Exactly one dot is needed: Slot.items splits into two parts, while Slot.a.b gives three
        // and Slot. gives one, since split drops trailing empty strings, and both of those go to
        // the else branch.
        if (slot.split("\\.").length == 2) {
            IBuilder builder = Linker.getInstance().getInstructionBuilderForToken("token");
            // With no builder registered under that key the slot instruction is left unset and the
            // remaining arguments are still parsed.
            if (null != builder) {
                ctx.setCurrentToken(slot);
                glv.setSlotNameInstruction((FunctionInstruction) builder.build(ctx));
            }

            /**
             * Check for comma
            */
            String comma = scanner.getNextToken();
            if (!comma.equals(",")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX);
                throw new InvalidFormatException(" Invalid synatx of getlistvalue function." + comma
                                                    + " comma is missing");

            }

            /**
             * Check if offset is integer or not. if it is not integer then
             * raise InvalidFormatException.
             */
            String offset = scanner.getNextToken();
            int intOffset = -1;
            try {
                // The offset must be a plain integer token, so 2 gives position 2; a non-numeric
                // or null token makes parseInt throw NumberFormatException, which is logged and
                // rethrown as InvalidFormatException.
                intOffset = Integer.parseInt(offset);
            } catch (NumberFormatException ne) {
                logger.logErr(EIFrameworkLogMessages.WRONG_TOKEN_FOR_BUILDER,new String[]{"GetListValueBuilder","GetListValue",offset});
                throw new InvalidFormatException(" Invalid synatx of getlistvalue function." + offset
                                                    + " comma is missing");
            }
            glv.setPosition(intOffset);

            token = scanner.getNextToken();
            // The closing parenthesis must come straight after the offset, so no further arguments
            // are accepted.
            if (!token.equals(")")) {
                logger.logErr(EIFrameworkLogMessages.INVALID_SYNTAX,new String[]{"getListValueValue"});
                throw new InvalidFormatException(" Invalid synatx of getlistvalue function. ) is missing");
            }
        } else {
            logger.logErr(EIFrameworkLogMessages.INVALID_SLOT_NAME_FORMAT,new String[]{slot});
            throw new InvalidFormatException(" Invalid format for slot or metaslot " + slot);
        }
        return glv;
    }

}
