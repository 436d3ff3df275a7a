/*
 * Parses an If or ElseIf block of a map into an IfInstruction. build reads the "(" after the
 * keyword and hands the condition to the builder the Linker keeps for "("; when that builder
 * leaves ")" as the context's current token, build fills the true branch. The two helper methods
 * loop over tokens, sending "$"-prefixed keywords to their own builders and any other token to the
 * builder kept for "=". The loop stops when $Else switches to the false branch or when $EndIf ends
 * the block. The BuilderContext is held in a field so the helpers can set its current token, which
 * is how nested builders get their first token and report where they stopped.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.IfInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 *
 * class IfInstructionBuilder parse If instruction and populates the object of
 * type IfInstruction
 * 
 */

public class IfInstructionBuilder implements IBuilder<Instruction> {
    private String id;
    /**
     * Set at the start of each build call and read by both private helpers, which are only called
     * from build.
     */
    private BuilderContext ctx = null;
    private Log _logger = LogFactory.getLog(MapBuilder.class);

    public IfInstructionBuilder() {
    }

    @Override
    public Instruction build(BuilderContext ctx) throws IOException  {
        IfInstruction instruction = new IfInstruction();
        this.ctx = ctx;
        String token = ctx.getCurrentToken();
        FileScanner scanner = ctx.getFileScanner();

        // The keyword is matched ignoring case; the line text and line number are recorded after
        // the next token is read, so they describe the line holding the condition.
        if (("If".equalsIgnoreCase(token)) || (("ElseIf".equalsIgnoreCase(token)))) {
            token = scanner.getNextToken(); // get the Left paren '('
            instruction.setInstructionText(scanner.getCurrentLine());
            instruction.setLinenumber(scanner.getLinenumber());
        } else {
            throw new UnsupportedTokenFoundException("Token is not suported in if " + token);
        }

        /**
         * Parse if condition
         * 
         */

        if ("(".equals(token)) {

            // The expression builder starts with "(" as the current token and leaves the token it
            // stopped on in the context; if no builder is registered, token stays "(" and the body
            // is not parsed.
            IBuilder builder = Linker.getInstance().getInstructionBuilderForToken(token);
            if (null != builder) {

                if (_logger.isTraceEnabled()) {
                    _logger.trace(" calling Expresstion builder  ");
                }

                ctx.setCurrentToken(token);

                instruction.setExpression((FunctionInstruction) builder.build(ctx));
                token = ctx.getCurrentToken();
            }
            // Only a closing parenthesis left by the condition leads to parsing the body; any
            // other token returns the instruction with just its expression set.
            if (")".equals(token)) {
                buildIfYesInstructions(instruction, scanner, token);
            }
        } else {
            throw new InvalidFormatException("if instruction must follow with ( found token " + token);
        }
        return instruction;
    }

    /**
     * build all the instruction associated with when result of if condition is
     * true
     */
    private void buildIfYesInstructions(IfInstruction ifInstruction, FileScanner scanner, String token)
        throws IOException {
        // Each pass reads a fresh token, so the token a nested builder leaves in the context only
        // decides whether the loop goes on and is never parsed again here. For example, a body
        // line starting with Slot.x goes to the = builder and lands in the true list, while $Else
        // hands over to buildIfFalseInstructions.
        do {
            token = scanner.getNextToken();
            ctx.setCurrentToken(token);
            if ("$".equals(token)) {
                token = scanner.getNextToken();
                if ("Else".equalsIgnoreCase(token)) {
                    buildIfFalseInstructions(ifInstruction, scanner, token);
                    return;
                }
                else if ("ElseIf".equalsIgnoreCase(token)) {
                    // The ElseIf block is added to the false list as one instruction and this
                    // method reads no further, so the rest of the chain up to $EndIf must be
                    // consumed by that builder.
                    IBuilder builder = Linker.getInstance().getInstructionBuilderForToken(token);
                    if (null != builder) {

                        if (_logger.isTraceEnabled()) {
                            _logger.trace(" function token loaded " + token);
                        }

                        ctx.setCurrentToken(token);
                        Instruction instruction = (Instruction) builder.build(ctx);
                        token = ctx.getCurrentToken(); // fetch update current
                                                       // token in ctx then get
                                                       // it here
                        ifInstruction.getIfFalseInstruction().add(instruction);
                        return;

                    } else {
                        _logger.fatal(" Builder not found for function token " + token);
                        throw new InvalidFormatException(" Builder not found for Token " + token);
                    }

                }
                else if ("EndIf".equalsIgnoreCase(token)) {
                    return;
                } else {
                    // Any other $ keyword is built by its registered builder and added to the true
                    // branch; an unknown keyword stops parsing with an InvalidFormatException.
                    IBuilder builder = Linker.getInstance().getInstructionBuilderForToken(token);
                    if (null != builder) {

                        if (_logger.isTraceEnabled()) {
                            _logger.trace(" function token loaded " + token);
                        }

                        ctx.setCurrentToken(token);
                        Instruction instruction = (Instruction) builder.build(ctx);
                        token = ctx.getCurrentToken(); // fetch update current
                                                       // token in ctx then get
                                                       // it here
                        ifInstruction.getIfTrueInstruction().add(instruction);
                    } else {
                        _logger.fatal(" Builder not found for function token " + token);
                        throw new InvalidFormatException(" Builder not found for Token " + token);
                    }
                }
            } else if (null != token) {
                // A plain token starts an assignment, and the = builder receives it as the current
                // token.
                IBuilder builder = Linker.getInstance().getInstructionBuilderForToken("=");
                ctx.setCurrentToken(token);
                Instruction instruction = (Instruction) builder.build(ctx);
                token = ctx.getCurrentToken(); // fetch update current token in
                                               // ctx then get it here
                ifInstruction.getIfTrueInstruction().add(instruction);
            } else {
                // A null token means the scanner reached the end of the file before $Else or
                // $EndIf.
                throw new InvalidFormatException(" end of file encountered if instruction not terminated correctly ");
            }

        } while (null != token); // keep iterating while the builders leave a current token
    }

    /**
     * when result of if condition is false then it process all the instruction
     * associated with it.
     */
    private void buildIfFalseInstructions(IfInstruction ifInstruction, FileScanner scanner, String token)
        throws IOException {

        // Works like the true-branch loop, but every built instruction goes to the false list and
        // only $EndIf ends it normally.
        do {
            token = scanner.getNextToken();
            ctx.setCurrentToken(token);
            if ("$".equals(token)) {
                token = scanner.getNextToken();
                ctx.setCurrentToken(token);
                if ("EndIf".equalsIgnoreCase(token)) { 
                    return;
                } else if ("}".equalsIgnoreCase(token)) {
                    throw new InvalidFormatException(" if instruction not terminated correctly " + token);
                } else {
                    IBuilder builder = Linker.getInstance().getInstructionBuilderForToken(token);
                    if (null != builder) {

                        if (_logger.isTraceEnabled()) {
                            _logger.trace(" function token loaded " + token);
                        }

                        ctx.setCurrentToken(token);
                        Instruction instruction = (Instruction) builder.build(ctx);
                        token = ctx.getCurrentToken(); // fetch update current
                                                       // token in ctx then get
                                                       // it here
                        ifInstruction.getIfFalseInstruction().add(instruction);
                    } else {
                        _logger.fatal(" Builder not found for function token " + token);
                        throw new InvalidFormatException(" Builder not found for Token " + token);
                    }
                }
            } else if (null != token) {
                IBuilder builder = Linker.getInstance().getInstructionBuilderForToken("=");
                ctx.setCurrentToken(token);
                Instruction instruction = (Instruction) builder.build(ctx);
                token = ctx.getCurrentToken(); // fetch update current token in
                                               // ctx then get it here
                ifInstruction.getIfFalseInstruction().add(instruction);
            } else {
                throw new InvalidFormatException(" end of file encountered if instruction not terminated correctly ");
            }

        } while (null != token);

    }

}
