/*
 * Reads the header properties of a MapSet block, the outermost block of a mapping file, into a
 * MapSetInstruction. Each recognised key is followed by "=" and a value token, and unrecognised
 * tokens are skipped without error. The Enable key ends the block, so properties placed after it
 * are not read by this builder.
 */
package com.zaldetra.sas.ei.mapping.builder;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.instructions.MapSetInstruction;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this build MapSet instruction from mapping file. this is the outermost block in mapping file.
 * 
 */
public class MapSetBuilder implements IBuilder {
	/**
	 * MapSetName value; null until that key has been read.
	 */
	private String id = null;
	private Log _logger = LogFactory.getLog(MapSetBuilder.class); 

	@Override
	public Instruction build(BuilderContext context) throws IOException {
		MapSetInstruction mapSetInstruction = new MapSetInstruction();
		String currentToken = context.getCurrentToken();
		FileScanner fileScanner = context.getFileScanner();
		while (true) {
			// Returning here makes Enable the terminating property; the instruction is returned
			// whether or not an "=" followed.
			if ("Enable".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapSetInstruction.setEnable("TRUE".equalsIgnoreCase(fileScanner.getNextToken()));
				}
				return mapSetInstruction;
			} else if ("MapSetName".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					currentToken = fileScanner.getNextToken();
					mapSetInstruction.setMapSetName(currentToken);
					this.id = currentToken;
				}
			} else if ("Version".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapSetInstruction.setVersion(fileScanner.getNextToken());
				}
			} else if ("FormatVersion".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapSetInstruction.setFormatVersion(fileScanner.getNextToken());
				}
			} else if ("ChangeDate".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					mapSetInstruction.setChangeDate(fileScanner.getNextToken());
				}
			} else if ("Description".equalsIgnoreCase(currentToken)) {
				currentToken = fileScanner.getNextToken();
				if (OperatorUtil.EQUALSOPERATORSYMBOL.equals(currentToken)) {
					// read remaining till End of line
					String desc="";
					// Tokens before the EOL marker are joined with no separator added, and EOL
					// itself is dropped.
					while(!"EOL".equalsIgnoreCase(currentToken)) {
						currentToken=fileScanner.getNextToken(true);
						if("EOL".equalsIgnoreCase(currentToken)) {
							break;
						}
						desc=desc+ currentToken;
					}
					mapSetInstruction.setDescription(desc);
				}
			}
			// With no else branch, a token that matches none of the keys is read past silently.
			currentToken = fileScanner.getNextToken();
		}
	}

	public String getId() {
		return this.id;
	}

}
