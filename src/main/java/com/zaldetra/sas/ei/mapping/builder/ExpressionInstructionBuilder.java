package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.ExpressionInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Associated with Function: ExpressionInstruction. ExpressionInstruction is simply using C like expression to perform mapping. The structure of expression instruction is simply left
 * operand, right operand and operator between them. Expression instruction can be appened with other expression instruction. So this builder would take care of building all instructions
 * and returning it back.
 */
public class ExpressionInstructionBuilder implements IBuilder<FunctionInstruction> {

    private static final String RIGHT = "RIGHT";
    private static final String LEFT = "LEFT";
    private Log _logger = LogFactory.getLog(ExpressionInstructionBuilder.class);
    private BuilderContext ctx = null;
    /**
     * Both delimiters are configurable. Build compares the start delimiter exactly and the end
     * delimiter ignoring case.
     */
    private String startDelimiter = "(";
    private String endDelimiter = ")";

    @Override
    public FunctionInstruction build(BuilderContext context) throws IOException {

        ExpressionInstruction expressionInstruction = new ExpressionInstruction();

        this.ctx = context;
        String token = ctx.getCurrentToken();
        FileScanner scanner = context.getFileScanner();
        if (startDelimiter.equals(token)) {
            // simply build condition
            ExpressionInstruction instruction = buildCondition();
            do {
                // check is there is more
                // what options at this point
                // 1. | 2. )
                token = ctx.getCurrentToken();
                if ("|".equals(token)) {
                    // condition appended with another condition: the built
                    // condition becomes the left operand of a linking instruction
                    ExpressionInstruction linkinstruction = new ExpressionInstruction();
                    linkinstruction.setLeftOperand(instruction);
                    // The "|" is made current again so that the operator builder builds the link
                    // operator from it.
                    ctx.setCurrentToken(token);
                    instruction = buildOrCondition(linkinstruction, scanner, token);
                }

                // now check if its end of condition
                if (!endDelimiter.equalsIgnoreCase(ctx.getCurrentToken())) {
                    token = scanner.getNextToken();
                    ctx.setCurrentToken(token);
                    expressionInstruction = instruction;
                }

            } while (!endDelimiter.equalsIgnoreCase(ctx.getCurrentToken()));

        } else {

            throw new InvalidFormatException("ExpressionInstructionBuilder must receive first token as ( received " + token);
        }

        return expressionInstruction;
    }

    /**
     * Fills in the operator and the right operand of a link instruction whose left operand is
     * already set.
     */
    public ExpressionInstruction buildOrCondition(ExpressionInstruction ifInstruction, FileScanner scanner, String token) throws IOException {

        // operator
        buildOperatorOperand(ifInstruction, scanner, token);
        // now build second operand
        token = ctx.getCurrentToken();
        ExpressionInstruction instruction = buildCondition();
        ifInstruction.setRightOperand(instruction);
        return ifInstruction;
    }

    /**
     * Reads the left operand from the next token, skips tokens until an operator symbol, builds
     * the operator, then reads the right operand.
     */
    public ExpressionInstruction buildCondition() throws IOException {
        ExpressionInstruction instruction = new ExpressionInstruction();
        String token = ctx.getCurrentToken();
        // this should be leftoperand
        FileScanner scanner = ctx.getFileScanner();

        token = scanner.getNextToken();

        ctx.setCurrentToken(token);
        buildOperand(instruction, scanner, token, LEFT);
        // Consume till we get op
        while (!OperatorUtil.isOperatorSymbol(token)) {
            token = scanner.getNextToken();
        }
        // now build operator
        buildOperatorOperand(instruction, scanner, token);
        token = ctx.getCurrentToken();
        // If the operator builder left the operator symbol current, one more token is read so the
        // right operand starts after it.
        if (OperatorUtil.isOperatorSymbol(token)) {
            // consume next token
            token = scanner.getNextToken();
        }
        // now build second operand
        buildOperand(instruction, scanner, token, RIGHT);

        return instruction;
    }

    /**
     * With "$", the next token names a function builder. Anything else goes through the "TOKEN"
     * builder. In both cases a missing builder throws.
     */
    private void buildOperand(ExpressionInstruction instruction, FileScanner scanner, String token, String operand) throws IOException {
        FunctionInstruction foperand = null;
        if (_logger.isTraceEnabled()) {
            _logger.trace(" " + operand + " operand " + token);
        }
        // set $ syntax for function
        if ("$".equals(token)) {
            token = scanner.getNextToken();

            IBuilder fbuilder = Linker.getInstance().getInstructionBuilderForToken(token);
            if (null != fbuilder) {
                if (_logger.isTraceEnabled()) {
                    _logger.trace(" " + operand + " operand function token loaded " + token);
                }
                ctx.setCurrentToken(token);
                foperand = (FunctionInstruction) fbuilder.build(ctx);
            } else {
                _logger.fatal(" Builder not found for function token " + token);
                throw new InvalidFormatException("Unsupported instruction token " + token);
            }

        }

        else {
            // consided it as a varible use slot builder .
            IBuilder fbuilder = Linker.getInstance().getInstructionBuilderForToken("TOKEN");
            if (null == fbuilder) {
                _logger.fatal(" Builder not found for function token " + token);
                throw new InvalidFormatException("Unsupported instruction token " + token);

            }
            if (_logger.isTraceEnabled()) {
                _logger.trace(" " + operand + " operand function token loaded " + token);
            }
            ctx.setCurrentToken(token);
            foperand = (FunctionInstruction) fbuilder.build(ctx);
        }
        if (operand.equalsIgnoreCase(LEFT)) {
            instruction.setLeftOperand(foperand);
        } else {

            instruction.setRightOperand(foperand);
        }
        // The operand's first token is restored as current. For "$" this is the function name.
        // This overrides whatever token the nested builder left.
        ctx.setCurrentToken(token);

    }

    private void buildOperatorOperand(ExpressionInstruction instruction, FileScanner scanner, String token) throws IOException {
        // The operator builder reads the operator symbol from the context's current token.
        ctx.setCurrentToken(token);
        instruction.setOperator((new OperatorBuilder()).build(ctx));
    }

    public String getStartDelimiter() {
        return startDelimiter;
    }

    public void setStartDelimiter(String startDelimiter) {
        this.startDelimiter = startDelimiter;
    }

    public String getEndDelimiter() {
        return endDelimiter;
    }

    public void setEndDelimiter(String endDelimiter) {
        this.endDelimiter = endDelimiter;
    }

}
