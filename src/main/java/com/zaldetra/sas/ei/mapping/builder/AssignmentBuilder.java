/*
 * Builds an assignment from "left = right", optionally followed by a default value. The left
 * operand is the current token from the context, and the next token must be "=". The right operand
 * is handed to another builder found through Linker: "$" means the following word names a function
 * builder, and anything else goes to the builder registered under "TOKEN". If the scanner reports
 * a default flag, the rest of the line after "default :" becomes the default value.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.AssignmentInNGPEventInstruction;
import com.zaldetra.sas.ei.mapping.instructions.AssignmentInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class takes care of assignment syntax capture left operand, Right operand and set the appropriated Builder to build appropriate right operand instruction. This can be variable
 * assignment or just default value.
 */
public class AssignmentBuilder implements IBuilder<Instruction> {

    private Log _logger = LogFactory.getLog(AssignmentBuilder.class);
    /**
     * These fields are overwritten at the start of each build and rewritten as parsing goes on, so
     * they carry nothing from one call to the next.
     */
    private FileScanner scanner = null;
    private String token = null;

    @Override
    public Instruction build(BuilderContext context) throws IOException {
        token = context.getCurrentToken();
        scanner = context.getFileScanner();
        // AssignmentInstruction is a default instructions
        AssignmentInstruction inst = new AssignmentInstruction();
        // When the context asks for NGP event output, the NGP subclass replaces the default
        // instruction. Both get the same left operand, right operand and default value.
        if (context.isUseNGPEventForOutput()) {
            inst = new AssignmentInNGPEventInstruction();
        }
        // The line text and number are taken before the "=" and the right operand are read.
        inst.setInstructionText(scanner.getCurrentLine());
        inst.setLinenumber(scanner.getLinenumber());

        /** leftoperand. */
        inst.setLeftOperand(token);
        if (_logger.isTraceEnabled()) {
            _logger.trace("left Operand " + token);
        }
        token = scanner.getNextToken();
        // Anything other than "=" after the left operand, including null at the end of input, ends
        // in the wrong-syntax error below.
        if (null != token && "=".equals(token)) {
            // its equal right element should be some defined function
            FunctionInstruction instruction = null;
            token = scanner.getNextToken();
            if (_logger.isTraceEnabled()) {
                _logger.trace(" right operand " + token);
            }
            // set $ syntax for function
            if ("$".equals(token)) {
                token = scanner.getNextToken();

                IBuilder fbuilder = Linker.getInstance().getInstructionBuilderForToken(token);
                if (null != fbuilder) {
                    if (_logger.isTraceEnabled()) {
                        _logger.trace(" right operand function token loaded " + token);
                    }
                    context.setCurrentToken(token);
                    // The cast requires the registered builder to return a FunctionInstruction;
                    // any other result raises ClassCastException.
                    instruction = (FunctionInstruction) fbuilder.build(context);
                } else {
                    _logger.fatal(" Builder not found for function token " + token);
                    throw new InvalidFormatException("Unsupported instruction token " + token);
                }

            }

            else {
                // consided it as a varible use slot builder .
                IBuilder fbuilder = Linker.getInstance().getInstructionBuilderForToken("TOKEN");
                // The plain right-hand token itself, not the string "TOKEN", is what that builder
                // receives as its current token.
                if (null == fbuilder) {
                    _logger.fatal(" Builder not found for function token " + token);
                    throw new InvalidFormatException("Unsupported instruction token " + token);

                }
                if (_logger.isTraceEnabled()) {
                    _logger.trace(" left operand function token loaded " + token);
                }
                context.setCurrentToken(token);
                instruction = (FunctionInstruction) fbuilder.build(context);
            }

            // The right operand is set before default parsing, so a failure in the default syntax
            // still throws rather than returning a partly built instruction.
            inst.setRightOperand(instruction);
            // look for default value
            if (scanner.isFoundDefault()) {
                // there is default value appeneded with assignment
                token = scanner.getNextToken();
                _logger.trace(" expected white space " + token);
                // After a default flag the next two tokens must be exactly "default" and ":",
                // compared case-sensitively. Otherwise an InvalidFormatException is thrown.
                if ("default".equals(token)) {
                    token = scanner.getNextToken();
                    if (token.equals(":")) {
                        // consume token until end of line
                        String val = "";
                        // Tokens are joined with no separator. If the scanner yields "no", " ",
                        // "value", "EOL", the default becomes "no value".
                        do {
                            token = scanner.getNextToken(true); // important
                                                                // boolean
                                                                // true is
                                                                // used so that
                                                                // default
                                                                // value should
                                                                // be considered
                                                                // with white
                                                                // spaces - see
                                                                // set of token
                                                                // in scanner
                            if (!"EOL".equalsIgnoreCase(token)) {
                                // "EOL" itself is never appended, so a line that ends right after
                                // ":" gives an empty-string default.
                                val += token;
                            }

                        } while (!"EOL".equalsIgnoreCase(token));
                        // it find the end of line
                        inst.setDefaultValue(val);
                        _logger.info(" default value " + val);

                    } else {
                        _logger.error(" default syntax must be followed by : invalid token found " + token);
                        throw new InvalidFormatException(" default syntax must be followed by : invalid token found " + token);
                    }
                } else {
                    _logger.error(" invalid token found . found token " + token);
                    throw new InvalidFormatException(" invalid token found . found token " + token);

                }

            }

        } else {
            _logger.error(" wrong token in assignment syntax " + token);
            throw new InvalidFormatException(" wrong token in assignment syntax " + token);

        }

        // Left and right operands are always set at this point. A default value is set only when
        // the scanner flagged one.
        return inst;

    }
}
