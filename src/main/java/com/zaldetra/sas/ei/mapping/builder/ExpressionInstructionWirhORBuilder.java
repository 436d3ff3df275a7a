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
public class ExpressionInstructionWirhORBuilder implements IBuilder<ExpressionInstruction> {

    /**
     * These tags select which side of the instruction receives a built operand. They are compared
     * ignoring case.
     */
    private static final String RIGHT = "RIGHT";
    private static final String LEFT = "LEFT";
    private Log _logger = LogFactory.getLog(ExpressionInstructionWirhORBuilder.class);
    /**
     * The context is stored per build call and is used by the helper methods.
     */
    private BuilderContext ctx = null;
    private String startDelimiter = "(";
    private String endDelimiter = ")";

    @Override
    public ExpressionInstruction build(BuilderContext context) throws IOException {

        ExpressionInstruction expressionInstruction = new ExpressionInstruction();

        this.ctx = context;
        String token = ctx.getCurrentToken();
        FileScanner scanner = context.getFileScanner();
        // Only the configured start delimiter is accepted. Any other first token throws.
        if (startDelimiter.equals(token)) {
            // simply build condition
            expressionInstruction = buildCondition();
            // check is there is more
            if ("||".equals(token)) {

            }

            // now check if its end of condition
            if (!endDelimiter.equalsIgnoreCase(ctx.getCurrentToken())) {
                token = scanner.getNextToken();
                ctx.setCurrentToken(token);
            }

        } else {

            throw new InvalidFormatException("ExpressionInstructionBuilder must receive first token as ( received " + token);
        }

        return expressionInstruction;
    }

    /**
     * The left operand is read from the next token after the start delimiter.
     */
    public ExpressionInstruction buildCondition() throws IOException {
        ExpressionInstruction instruction = new ExpressionInstruction();
        String token = ctx.getCurrentToken();
        // this should be leftoperand
        FileScanner scanner = ctx.getFileScanner();

        token = scanner.getNextToken();

        ctx.setCurrentToken(token);
        buildOperand(instruction, scanner, token, LEFT);
        // now build operator, from the token after the left operand
        ctx.setCurrentToken(scanner.getNextToken());
        buildOperatorOperand(instruction, scanner, token);
        // now build second operand, from the token after the operator
        token = ctx.getCurrentToken();
        if (OperatorUtil.isOperatorSymbol(token)) {
            token = scanner.getNextToken();
        }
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
        ctx.setCurrentToken(token);

    }

    /**
     * The operator is read from the context's current token. The scanner and token parameters are
     * not used.
     */
    private void buildOperatorOperand(ExpressionInstruction instruction, FileScanner scanner, String token) throws IOException {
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
