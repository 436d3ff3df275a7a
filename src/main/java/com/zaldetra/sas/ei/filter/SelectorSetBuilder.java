/*
 * Reads the selector file header into a Selector holding the set's name, description and enable
 * flag, stopping as soon as the Enable key has been handled. Keys it does not recognise are
 * skipped rather than rejected.
 */
package com.zaldetra.sas.ei.filter;

import com.zaldetra.sas.ei.mapping.FileScanner;
import com.zaldetra.sas.ei.mapping.IBuilder;
import com.zaldetra.sas.ei.mapping.builder.BuilderContext;
import com.zaldetra.sas.ei.mapping.builder.MapBuilder;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectorSetBuilder implements IBuilder<Selector>{
	private BuilderContext ctx = null;
	private Log _logger = LogFactory.getLog(MapBuilder.class);
	
	public  Selector build(BuilderContext ctx) throws IOException {
		Selector selector = new Selector();
		this.ctx = ctx;
		String token = ctx.getCurrentToken();
		FileScanner fileScanner = ctx.getFileScanner();
		
		while (true) {
			if ("SelectorSetName".equalsIgnoreCase(token)) {
				if ("=".equals(fileScanner.getNextToken())) {
					token = fileScanner.getNextToken();
					selector.setName(token);
					_logger.info("Selector Map : " + token);
				}
			} else if ("Description".equalsIgnoreCase(token)) {
				token = fileScanner.getNextToken();
				if ("=".equals(token)) {
					String description = "";
					while (!"EOL".equalsIgnoreCase(token)) {
						token = fileScanner.getNextToken(true);// get Delimters to resolve special usecase of attribute map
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
					// Only TRUE in any case enables the set; RootFilterLoader drops the whole file
					// when this is false.
					boolean enable = ("TRUE".equalsIgnoreCase(token))?true:false;
					selector.setEnable(enable);
				}
				// The loop leaves here even when "=" is missing, so Enable ends the header and
				// must follow the other header keys.
				break;
			} 
			token = fileScanner.getNextToken();
		}
		
		return selector;
	}
	


}
