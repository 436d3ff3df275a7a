/*
 * Reads a map file token by token through a FileScanner and builds an Instruction for each root
 * token with the builder that Linker supplies. It returns the enabled maps keyed by their builder
 * id. Each builder receives a shared BuilderContext that holds the scanner and the current token.
 * Any failure is rethrown as an InitializationException that names the file, line number and line
 * text, and the scanner is terminated in every case.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.mapping.builder.BuilderContext;
import com.zaldetra.sas.ei.mapping.builder.ExpressionInstructionBuilder;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;
import com.zaldetra.sas.ei.mapping.builder.InvalidFormatException;
import com.zaldetra.sas.ei.mapping.builder.MapBuilder;
import com.zaldetra.sas.ei.mapping.builder.MapSetBuilder;
import com.zaldetra.sas.ei.mapping.instructions.MapInstruction;
import com.zaldetra.sas.ei.mapping.instructions.MapSetInstruction;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Loads the Map Files and build the instruction out of it.
 * </p>
 *
 *
 */
public class RootInstructionLoader {

    private Log _logger =LogFactory.getLog(RootInstructionLoader.class);
    private EventIntegratorLogHelper log = new EventIntegratorLogHelper(RootInstructionLoader.class);
    public Map<String,Instruction> load(String mapFileName,boolean useNGPEventForOutput) throws InitializationException{
	Map<String,Instruction> map=new HashMap<String, Instruction>();
	

	FileScanner scanner = new FileScanner(mapFileName);
	_logger.info(" Map file name "+mapFileName);
	try {
	    String token=null;
	    scanner.loadMapFile();
	    // Linker returns its cached instance for "(", so the delimiters set here also apply
	    // wherever expression builders are looked up later.
	    ExpressionInstructionBuilder builder=(ExpressionInstructionBuilder)Linker.getInstance().getInstructionBuilderForToken("(");
	    builder.setStartDelimiter("(");
	    builder.setEndDelimiter(")");

	    Instruction instruction=null;
	    BuilderContext context= new BuilderContext();

	    /**
	     * Provide the options for output event type
	     */
	    context.setUseNGPEventForOutput(useNGPEventForOutput);
	    context.setFileScanner(scanner);

	    do{
		token=scanner.getNextToken();
		if(null!=token){
		    IBuilder tokenBuilder= Linker.getInstance().getInstructionBuilderForToken(token);
		    // Only tokens known to Linker are accepted here; anything else aborts the load.
		    if(null==tokenBuilder){
			_logger.error(" only map or mapset are root element other are invalid token "+token);
			throw new InvalidFormatException(" only map or mapset are root element other are invalid token "+ token);
		    }
		    context.setCurrentToken(token);
		    instruction=(Instruction)tokenBuilder.build(context);
		    if(tokenBuilder instanceof MapSetBuilder){
			boolean mapEnabled = ((MapSetInstruction)instruction).isEnable();
			if(!mapEnabled){
			    _logger.warn("Map Enable is False so ignoring map name "+((MapSetBuilder)tokenBuilder).getId());
			    // A disabled map set makes the whole load return null and discards any maps
			    // already collected.
			    return null;
			    }
		    }
		    else if(tokenBuilder instanceof MapBuilder){

			MapBuilder mapBuilder=(MapBuilder)tokenBuilder;
			if(( (MapInstruction) instruction ).isEnable()){
			// The map is keyed by builder id, so a later map with the same id replaces an earlier
			// one.
			map.put(mapBuilder.getId(), instruction);
			_logger.info(" Map loaded "+mapBuilder.getId());	
			}
			else{
			    _logger.warn("Map Enable is False so ignoring map name "+mapBuilder.getId());
			}
		    }
		}
		else{
		    break;
		}
	    }while(null!=context.getCurrentToken());
	}
	catch(Exception e) {
		String linenoStr = Integer.valueOf(scanner.getLinenumber()).toString();
			log.logErr(EIFrameworkLogMessages.INSTRUCTION_BUILDFAILED, new String[] { mapFileName,linenoStr,scanner.getCurrentLine()});
		// The original exception is kept as the cause, and the message gives the scanner's line
		// number and current line text.
		throw new InitializationException("Exception While reading file "+ mapFileName+" @ line no "+ scanner.getLinenumber()+" : "+ scanner.getCurrentLine(),e);
	}
	finally{
		if( null != scanner){
			scanner.terminateFileScanner();
		}
	}
	return map;
    }
}
