/*
 * Turns one to three consecutive operator-symbol tokens into an IOperator. build checks that the
 * current token is a symbol, identifyOperator reads ahead to assemble the operator text, and
 * OperatorUtil maps that text to an operator instance. identifyOperator also writes the last token
 * it read back to the context, so the caller's parse resumes from there.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IOperator;

import java.io.IOException;

/**
 * this builder builds operator instances from operator tokens.
 * operators made of more than one symbol are read across consecutive tokens. 
 * 
 *
 */
public class OperatorBuilder {

	final String equalsOperatorSymbol = "=";
	final String notOperatorSymbol = "!";
	final String tildOperatorSymbol = "~";
	final String greaterThanOperatorSymbol = ">";
	final String lessThanOperatorSymbol = "<";
	/**
	 * Set by build and used by identifyOperator, so identifyOperator must not be called before
	 * build.
	 */
	private BuilderContext ctx=null;
	
	
	public IOperator build(BuilderContext ctx) throws IOException {
		this.ctx=ctx;
		String currentToken = ctx.getCurrentToken();
		// Only the first symbol is checked here. Whether the full text is a known operator is
		// decided by getOperatorForToken, which throws for "~" alone, since that symbol produces
		// empty text.
		if(!OperatorUtil.isOperatorSymbol(currentToken))
		{
			throw new InvalidFormatException( "builder must be called with operator token ");
		}
		return OperatorUtil.getOperatorForToken(identifyOperator(ctx.getFileScanner(),currentToken) );
	}
	
	/**
	 * Reads one token after the first symbol; if it is not a symbol it is the next operand and is
	 * left as the current token. For example, ">" then "5" gives ">" with current token "5".
	 */
	public String identifyOperator(FileScanner fileScanner,String operator) throws IOException {
		String operatorText="";
		
        switch(operator){
        	case equalsOperatorSymbol:{
        		operatorText+="=";
        		operator=fileScanner.getNextToken();
        		if(OperatorUtil.isOperatorSymbol(operator))
        		{
        			// After "=" the only allowed second symbol is "~", giving "=~"; in that case
        			// the context is left on "~" rather than on the token after it.
        			if(tildOperatorSymbol.equals(operator))
        			{
        				operatorText+="~";
        			}
        			else
        			{
        				throw new InvalidFormatException("operator not suprted after = "+operator);
        			}
        		}
        		break;
        	}
        	case notOperatorSymbol:{
        		operatorText+="!";
        		operator=fileScanner.getNextToken();
        		// Unlike the other cases, "!" must be followed by another symbol. A symbol other
        		// than "=" leaves the text as "!", which getOperatorForToken rejects.
        		if(OperatorUtil.isOperatorSymbol(operator))
        		{
        			if(equalsOperatorSymbol.equals(operator))
        			{
        				operatorText+="=";
                		operator=fileScanner.getNextToken();
                		if(OperatorUtil.isOperatorSymbol(operator))
                		{
                			// A third symbol is read only after "!=", so "!", "=", "~" gives
                			// "!=~".
                			if(tildOperatorSymbol.equals(operator))
                			{
                				operatorText+="~";
                			}
                			else
                			{
                				throw new InvalidFormatException("operator not suprted after != "+operator);
                			}
                		}
        			}
        		}
        		else
        		{
        			throw new InvalidFormatException( " ! operator must be followed by = found  "+operator);        			
        		}
        		break;
        	}
        	case greaterThanOperatorSymbol:{
        		operatorText+=">";
            	operator = fileScanner.getNextToken();
            	if(OperatorUtil.isOperatorSymbol(operator))
            	{
            		if(equalsOperatorSymbol.equals(operator))
            		{
            			operatorText+="=";
            		}
            		else
            		{
        				throw new InvalidFormatException( "unsupported operator after > found "+operator);
            		}
            	}
                break;
        	}
        	case lessThanOperatorSymbol:{
        		operatorText+="<";
			      operator = fileScanner.getNextToken();
	        	 if (OperatorUtil.isOperatorSymbol(operator)) {
	        		 if(equalsOperatorSymbol.equals(operator))
	        		 {
	        			 operatorText+="=";
	        		 }
	        		 else
	        		 {
	        				throw new InvalidFormatException( "unsupported operator after < found "+operator);
	        		 }
        		} break;
        	}
        	// A single "|" is returned as "|", which getOperatorForToken rejects; only "||" maps
        	// to an OR operator.
        	case OperatorUtil.OROPERATORSYMBOL:{
        		operatorText+="|";
		      operator = fileScanner.getNextToken();
        	 if (OperatorUtil.isOperatorSymbol(operator)) {
        		 if(OperatorUtil.OROPERATORSYMBOL.equals(operator))
        		 {
        			 operatorText+="|";
        		 }
        		 else
        		 {
        				throw new InvalidFormatException( "unsupported operator after | found "+operator);
        		 }
        	}
        	 break;
        	}
        }
        // operator holds the last token read: either the lookahead operand or the last symbol
        // joined into the text.
        ctx.setCurrentToken(operator);
        return operatorText;
	}
	

}
