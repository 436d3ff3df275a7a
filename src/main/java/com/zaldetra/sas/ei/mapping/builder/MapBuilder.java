/*
 * Parses one Map block of a mapping file from a shared BuilderContext. build reads the header
 * properties MapName, Description, Enable and CopySource, each written as key, "=", value, into a
 * MapInstruction until it reaches "{". It then hands off to loadMapBody, which reads the body
 * statement by statement. For a "$" function name it asks Linker for that name's builder, and for
 * any other token it uses the builder registered under "=", appending each built Instruction in
 * file order. Nested builders share the same context and scanner, so the current token is written
 * to the context before each call and read back after it.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.instructions.MapInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this builds a Map for a Mapset. Map may contain more functions with in map block there is no nesting but there can be
 * a function inside a fuction.
 * 
 */
public class MapBuilder implements IBuilder {
	/**
	 * Map name taken from MapName; used in log lines and stays null if the header has none.
	 */
	private String id;
	/**
	 * Kept from build so loadMapBody can pass the same context to nested builders; loadMapBody
	 * relies on build having set it first.
	 */
	private BuilderContext ctx=null;
	private Log _logger = LogFactory.getLog(MapBuilder.class); 

	public Instruction build(BuilderContext ctx) throws IOException {
		MapInstruction mapInstruction = new MapInstruction();
		this.ctx=ctx;
		// The flag is set on the shared context, so it stays false for every builder that later
		// runs with this context.
		ctx.setFailOnMissingSlot(false);
		String currentToken = ctx.getCurrentToken();
		FileScanner fileScanner = ctx.getFileScanner();
		while (true) {
			if ("MapName".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					currentToken = fileScanner.getNextToken();
					mapInstruction.setMapName(currentToken);
					this.id=currentToken;
					_logger.info("Reading Map : "+this.id);
				}
			} else if ("Description".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					// read remaining till End of line
					String desc="";
					// Tokens up to the EOL marker are joined with no separator added, and the EOL
					// token itself is left out; a Description with nothing before EOL gives an
					// empty string.
					while(!"EOL".equalsIgnoreCase(currentToken)) {
						currentToken=fileScanner.getNextToken(true);
						if("EOL".equalsIgnoreCase(currentToken)) {
							break;
						}
						desc=desc+ currentToken;
					}
					mapInstruction.setDescription(desc);
				}
			} else if ("Enable".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapInstruction.setEnable("TRUE".equalsIgnoreCase(fileScanner.getNextToken()));
				}
			} else if ("CopySource".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapInstruction.setCopySource("TRUE".equalsIgnoreCase(fileScanner.getNextToken()));
				}
				// The override runs after the value is read, so the result is false whatever the
				// file says, even when no "=" followed.
				if(ctx.isUseNGPEventForOutput()) {
					// copy source is disabled when the NGP event is used for output
					mapInstruction.setCopySource(false);
				}
			} else if ("{".equals(currentToken)) {
				// we need to read till close bracket
				loadMapBody(mapInstruction, fileScanner);
				break;
			} else {
				// Any header token other than the four keys and "{" stops the whole parse.
				throw new UnsupportedTokenFoundException("Token is not suported in Map " + currentToken);
			}
			// Each branch leaves currentToken on the last token it used, so this read moves on to
			// the next key.
			currentToken = fileScanner.getNextToken();
		}
		return mapInstruction;
	}

	private void loadMapBody(MapInstruction mapInstruction, FileScanner fileScanner) throws IOException {
		IBuilder mapBodyBuilder = null;
		String currentToken=null;
		while (true) {
			currentToken = fileScanner.getNextToken();
			// A null token means the scanner ran out of input before the closing brace.
			if (null == currentToken) {
				_logger.error("Invalid token occured map must end with } ");
				throw new InvalidFormatException("Invalid token occured map must end with } ");
			} else if ("$".equals(currentToken)) {
				String functionToken = fileScanner.getNextToken();
				mapBodyBuilder = Linker.getInstance().getInstructionBuilderForToken(functionToken);
				if (null == mapBodyBuilder) {
					_logger.fatal(" Builder not found for function token " + functionToken);
					throw new InvalidFormatException(" Builder not found for Token " + functionToken);
				} else {
					if(_logger.isTraceEnabled())
					_logger.trace(" function token loaded " + functionToken);
				}
				// The function name is handed over as the current token because function builders
				// check it; for example, SubstringBuilder requires it to equal subString.
				ctx.setCurrentToken(functionToken);
				Instruction functionInstruction = (Instruction) mapBodyBuilder.build(ctx);
				// Reading the token back lets a nested builder report that it consumed the closing
				// brace, which the check at the end of the loop acts on.
				currentToken = ctx.getCurrentToken();
				// set functionInstruction
				mapInstruction.getMapInstructions().add(functionInstruction);
			} else if ("}".equals(currentToken)) {
				_logger.info("Map "+this.id +" reading completed");
				break;
			} else {
				// must be slot
				mapBodyBuilder = Linker.getInstance().getInstructionBuilderForToken(
						OperatorUtil.EQUALSOPERATORSYMBOL);
				// The token is passed through the context so the builder registered for "=" starts
				// from it rather than from the next token.
				ctx.setCurrentToken(currentToken);
				Instruction functionInstruction = (Instruction) mapBodyBuilder.build(ctx);
				currentToken = ctx.getCurrentToken();
				mapInstruction.getMapInstructions().add(functionInstruction);
			}
			// A nested builder that read the "}" itself leaves it as the current token, so the
			// body ends here instead of waiting for another brace.
			if ("}".equals(currentToken)) {
				break;
			}
		}
	}

	/**
	 * Returns null until a MapName property has been read.
	 */
	public String getId() {
		return this.id;
	}
}
