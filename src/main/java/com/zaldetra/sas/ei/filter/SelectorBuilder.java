/*
 * Builds one selector from the token stream: header keys set its name, description, enable and
 * FailOnMissingSlot flags, and the opening brace hands control to the expression builder
 * registered for "(", which parses the body. The shared BuilderContext carries the scanner, the
 * current token and the FailOnMissingSlot setting between this builder and the expression builder.
 */
package com.zaldetra.sas.ei.filter;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.FunctionInstruction;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.builder.BuilderContext;
import com.zaldetra.sas.ei.mapping.builder.ExpressionInstructionBuilder;
import com.zaldetra.sas.ei.mapping.builder.InvalidFormatException;
import com.zaldetra.sas.ei.mapping.builder.MapBuilder;
import com.zaldetra.sas.ei.mapping.builder.UnsupportedTokenFoundException;
import com.zaldetra.sas.ei.mapping.instructions.ExpressionInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectorBuilder implements IBuilder<Selector> {

	private BuilderContext ctx = null;
	private Log _logger = LogFactory.getLog(MapBuilder.class);

	public Selector build(BuilderContext ctx) throws IOException {

		Selector selector = new Selector();
		this.ctx = ctx;
		// FailOnMissingSlot applies to this selector only.
		ctx.setFailOnMissingSlot(false);
		String token = ctx.getCurrentToken();
		FileScanner fileScanner = ctx.getFileScanner();

		while (true) {
			if ("SelectorName".equalsIgnoreCase(token)) {
				// When the expected "=" is missing, the token read here is dropped and the name is
				// not set.
				if ("=".equals(fileScanner.getNextToken())) {
					token = fileScanner.getNextToken();
					selector.setName(token);
					_logger.info("Selector Map : " + token);
				}
			} else if ("Description".equalsIgnoreCase(token)) {
				token = fileScanner.getNextToken();
				if ("=".equals(token)) {
					String description = "";
					// Tokens are read with the flag set to true and appended with no separator
					// until an EOL token ends the description.
					while (!"EOL".equalsIgnoreCase(token)) {
						token = fileScanner.getNextToken(true);
						if("EOL".equalsIgnoreCase(token)){
							break;
						}
						description = description+token;
					}
					selector.setDescription(description);
				}
			} else if ("Enable".equalsIgnoreCase(token)) {
				if ("=".equals(fileScanner.getNextToken())) {
					token = fileScanner.getNextToken();
					// Only TRUE in any case enables; any other value, such as yes, disables.
					boolean enable = ("TRUE".equalsIgnoreCase(token))?true:false;
					selector.setEnable(enable);
				}
			} else if ("FailOnMissingSlot".equalsIgnoreCase(token)) {
				if ("=".equals(fileScanner.getNextToken())) {
					token = fileScanner.getNextToken();
					boolean enable = ("TRUE".equalsIgnoreCase(token))?true:false;
					selector.setFailOnMissingSlot(enable);
					// Copied into the context so the expression builder sees the setting while it
					// parses this selector's body.
					ctx.setFailOnMissingSlot(selector.isFailOnMissingSlot());
				}
			} else if ("{".equals(token)) {
				loadSelectorBody(selector, fileScanner, token);
				break;
			} else {
				// Any key other than these four or an opening brace aborts the build.
				throw new UnsupportedTokenFoundException("Token is not suported in Map " + token);
			}
			token = fileScanner.getNextToken();
		}

		return selector;
	}

	private void loadSelectorBody(Selector selector, FileScanner fileScanner, String token) throws IOException {
		do {
			// A null token, the end of input, means the closing brace was never reached.
			if (null == token) {
				_logger.error("Invalid token occured Selector must end with } ");
				throw new InvalidFormatException("Invalid token occured Selector must end with } ");
			}
			String startDelimiter = "(";
			Linker linker = Linker.getInstance();
			ExpressionInstructionBuilder bScriptNode = (ExpressionInstructionBuilder) linker
					.getInstructionBuilderForToken(startDelimiter);
			if (null != bScriptNode) {
				_logger.info(" calling Expresstion builder  ");
				ctx.setCurrentToken(token);
				// The body is delimited by braces rather than parentheses, so the builder's
				// delimiters are set before it parses.
				bScriptNode.setStartDelimiter("{");
				bScriptNode.setEndDelimiter("}");
				FunctionInstruction<Boolean> bSCript = bScriptNode.build(ctx);
				if(bSCript instanceof ExpressionInstruction){
				}else{
					throw new InvalidFormatException(
							"Invalid ExpresstionType Formed " + bSCript.getClass()+" expected com.zaldetra.sas.ei.mapping.FunctionInstruction ");	
					
				}
				selector.setExpression((ExpressionInstruction)bSCript);				
				// The expression builder leaves the last token it read in the context; the loop
				// repeats until that token is the closing brace.
				token = ctx.getCurrentToken();
			}
		} while (!"}".equals(token));

	}
}
