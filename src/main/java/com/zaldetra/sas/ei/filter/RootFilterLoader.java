/*
 * Reads a selector file into a map of enabled selectors keyed by name. An optional header starting
 * with SelectorSetName is read first and can disable the whole file; each later root token must
 * resolve through Linker to a SelectorBuilder, which builds one selector from the shared
 * BuilderContext and scanner.
 */
package com.zaldetra.sas.ei.filter;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.Linker;
import com.zaldetra.sas.ei.mapping.builder.BuilderContext;
import com.zaldetra.sas.ei.mapping.builder.InvalidFormatException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RootFilterLoader {
	private Log _logger = LogFactory.getLog(RootFilterLoader.class);
	/**
	 * Characters the scanner treats as token boundaries in selector files.
	 */
	final String delimiters = "$(!=){}><~-\";,|";
	/**
	 * Loads Filter from a filter file
	 * 
	 * @param fileName
	 * @return the enabled selectors by name, or null if the selector set is disabled
	 */
	public Map<String, Selector> loadSelector(String fileName) {
		Map<String, Selector> selectorMaps = null;

		FileScanner fileScanner = new FileScanner(fileName, delimiters);
		selectorMaps = new HashMap<String, Selector>();
		_logger.info(" Filter Conf file name "+ fileName);
		try {
			fileScanner.loadMapFile();
			String token = null;
			 BuilderContext ctx = new BuilderContext();
			 ctx.setFileScanner(fileScanner);
			token = fileScanner.getNextToken();

			if ("SelectorSetName".equalsIgnoreCase(token)) {
				SelectorSetBuilder selectorSetBuilder = new SelectorSetBuilder();
				ctx.setCurrentToken(token);
				Selector selector = selectorSetBuilder.build(ctx);
				boolean enable = selector.isEnable();
				if(!enable){
					// The finally block still closes the scanner on this early return.
					return null;
				}
				// the first selector comes after the header's Enable value
				token = fileScanner.getNextToken();
			}
			while (null != token) {
				// No builder, or any builder that is not a SelectorBuilder, stops the load with an
				// InvalidFormatException.
				IBuilder<Selector> instructionBuilder = (IBuilder<Selector>)Linker.getInstance().getInstructionBuilderForToken(token);
				
				if ((null != instructionBuilder) && (instructionBuilder instanceof SelectorBuilder)) {
				} else {
					_logger.error(" only selector is allowed for root element of Filter found token "+ token);
					throw new InvalidFormatException(" only selector is allowed for root element of Filter found token "+ token);
				}
				ctx.setCurrentToken(token);
 				Selector selector = instructionBuilder.build(ctx);
				if(selector.isEnable()){
					// Selectors sharing a name overwrite each other, so the last one in the file
					// is kept.
					selectorMaps.put(selector.getName(), selector);
					_logger.info(" filter loaded "+ selector.getName());
				}else{
					_logger.warn("Selector is Enable set to False so ignoring filter name "+ selector.getName());
				}
				token = fileScanner.getNextToken();
			}
		} catch (Exception e) {
			_logger.error("Exception while initialization",e);
		} finally {
			if (null != fileScanner) {
				fileScanner.terminateFileScanner();
			}

		}
		return selectorMaps;
	}
}
