/*
 * Maps each root or expression token of the map language, such as "MapName", "If" or "(", to a
 * builder class, and hands out one builder instance per token, created by reflection on first
 * request and cached. Linker itself is a lazily created singleton. Its constructor fills the
 * token-to-class table before any lookup can run. getInstructionBuilderForToken upper-cases the
 * token, so matching ignores case. An unknown token, a class that does not implement IBuilder, or
 * a failed instantiation gives null after an error log.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.filter.SelectorBuilder;
import com.zaldetra.sas.ei.mapping.builder.AppendListBuilder;
import com.zaldetra.sas.ei.mapping.builder.AssignmentBuilder;
import com.zaldetra.sas.ei.mapping.builder.ClassNameBuilder;
import com.zaldetra.sas.ei.mapping.builder.DoMapBuilder;
import com.zaldetra.sas.ei.mapping.builder.ExpressionInstructionBuilder;
import com.zaldetra.sas.ei.mapping.builder.FormatBuilder;
import com.zaldetra.sas.ei.mapping.builder.GetListValueBuilder;
import com.zaldetra.sas.ei.mapping.builder.HostNameBuilder;
import com.zaldetra.sas.ei.mapping.builder.HostnameFromIpBuilder;
import com.zaldetra.sas.ei.mapping.builder.IfInstructionBuilder;
import com.zaldetra.sas.ei.mapping.builder.InsertListbuilder;
import com.zaldetra.sas.ei.mapping.builder.IpFromNameBuilder;
import com.zaldetra.sas.ei.mapping.builder.LookUpBuilder;
import com.zaldetra.sas.ei.mapping.builder.MapBuilder;
import com.zaldetra.sas.ei.mapping.builder.MapSetBuilder;
import com.zaldetra.sas.ei.mapping.builder.PrependListBuilder;
import com.zaldetra.sas.ei.mapping.builder.SlotMissingBuilder;
import com.zaldetra.sas.ei.mapping.builder.SlotPresentBuilder;
import com.zaldetra.sas.ei.mapping.builder.StrfTimeBuilder;
import com.zaldetra.sas.ei.mapping.builder.SubstringBuilder;
import com.zaldetra.sas.ei.mapping.builder.TimeTBuilder;
import com.zaldetra.sas.ei.mapping.builder.ToLowerBuilder;
import com.zaldetra.sas.ei.mapping.builder.ToUpperBuilder;
import com.zaldetra.sas.ei.mapping.builder.TokenBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Keeps the Map of all the token and there Builder by name
 * </p>
 * 
 * 
 */
public class Linker {
	
	/**
	 * static instance of the Linker 
	 * <p>
	 * Implementing Linker as singleton
	 * <p>
	 * 
	 */
	private static volatile Linker _instance = null;
	
	private Log _logger=LogFactory.getLog(Linker.class);
	/**
	 * Map of the token and there builder
	 * <p>
	 * Linker in intialize lazily ie builder are bulid on fist reference. After that its reused
	 * <p>
	 * 
	 */
	private Map<String,IBuilder>  linkerMap;
	/**
	 *  Token and there Builder class mapping
	 * <p>
	 * 
	 */
	private Map<String,Class> builderClasses;
	
	/**
	 * Provide the instance of the class 
	 * @return the singleton Linker
	 */
	public static Linker getInstance(){
		// The first check skips the lock once the instance exists; the second check inside the
		// lock stops two threads that both saw null from building two Linkers.
		if(null==_instance){
			synchronized (Linker.class) {
				
				if(null==_instance){
					// Because _instance is volatile, a thread that reads it as non-null outside
					// the lock sees a fully constructed Linker.
					_instance = new Linker();
				}
			}
		}
		return _instance;
	}

	private Linker() {
		super();
		loadBuilderClassesMap();
		// linkerMap starts empty and is filled only by getInstructionBuilderForToken; since it is
		// set here, its null check always passes once construction is done.
		linkerMap=new HashMap<String,IBuilder>();
		
	}

	/**
	 * map token to there builder class. 
	 * All key must be in upper case.  
	 */
	private void loadBuilderClassesMap() {
		/**
		 * For file token
		 */
		builderClasses=new HashMap<String, Class>();
		// Keys are stored upper-case to match the upper-casing of the lookup token, so "mapName",
		// "MAPNAME" and "MapName" all find MapBuilder.
		builderClasses.put("MapSetName".toUpperCase(), MapSetBuilder.class);
		builderClasses.put("MapName".toUpperCase(), MapBuilder.class);
		// Symbol keys such as "=" and "(" are unchanged by toUpperCase.
		builderClasses.put("=".toUpperCase(), AssignmentBuilder.class);
		
		
		builderClasses.put("If".toUpperCase(), IfInstructionBuilder.class);
		// If and ElseIf share one builder class, but the cache is keyed by token, so each token
		// gets its own instance.
		builderClasses.put("ElseIf".toUpperCase(), IfInstructionBuilder.class);
		
		
		/**
		 * expression tokens
		 */
		builderClasses.put("(".toUpperCase(), ExpressionInstructionBuilder.class);
		
		
		builderClasses.put("Format".toUpperCase(), FormatBuilder.class);		
		builderClasses.put("token".toUpperCase(), TokenBuilder.class);
		builderClasses.put("subString".toUpperCase(), SubstringBuilder.class);
		builderClasses.put("TimeT".toUpperCase(), TimeTBuilder.class);
		builderClasses.put("ClassName".toUpperCase(), ClassNameBuilder.class);
		builderClasses.put("Lookup".toUpperCase(), LookUpBuilder.class);
		builderClasses.put("HostName".toUpperCase(), HostNameBuilder.class);
		builderClasses.put("ToLower".toUpperCase(), ToLowerBuilder.class);
		
		builderClasses.put("ToUpper".toUpperCase(), ToUpperBuilder.class);
		
		builderClasses.put("PrePendList".toUpperCase(), PrependListBuilder.class);
		builderClasses.put("AppendList".toUpperCase(), AppendListBuilder.class);
		builderClasses.put("InsertList".toUpperCase(), InsertListbuilder.class);
		builderClasses.put("GetListValue".toUpperCase(), GetListValueBuilder.class);
		builderClasses.put("IpFromName".toUpperCase(), IpFromNameBuilder.class);
		builderClasses.put("SlotPresent".toUpperCase(), SlotPresentBuilder.class);
		builderClasses.put("SlotMissing".toUpperCase(), SlotMissingBuilder.class);
		//Strftime Builder
		builderClasses.put("LocalTime".toUpperCase(), StrfTimeBuilder.class);
		// LocalTime and GmtTime both use StrfTimeBuilder, and each token gets a separate cached
		// instance.
		builderClasses.put("GmtTime".toUpperCase(), StrfTimeBuilder.class);
		
		builderClasses.put("HostFromIp".toUpperCase(),HostnameFromIpBuilder.class );
		builderClasses.put("domap".toUpperCase(), DoMapBuilder.class);
		builderClasses.put("SelectorName".toUpperCase(), SelectorBuilder.class);
	
		_logger.info("Linker is populated with following builders");
		_logger.info(builderClasses);
	}
	
	/**
	 * Provides the builder instance for a token. If the instance is not there it build and return.
	 * @param token string token 
	 * @return return the builder for a token. 
	 */
	public IBuilder getInstructionBuilderForToken(String token){
		
		if(null!=linkerMap){
			// token must be non-null, because toUpperCase is called on it directly.
			token=token.toUpperCase();
			IBuilder builder=linkerMap.get(token);
			if(null==builder){
				
				if(_logger.isTraceEnabled()){
					_logger.trace(" Builder for token "+token+" need creation");
				}
				
				Class builderClass=builderClasses.get(token);
				if(null!=builderClass){
					
					if(_logger.isTraceEnabled()){
						_logger.trace(" Builder Class for token "+token+" found "+builderClass.getName());
					}
					
					if(IBuilder.class.isAssignableFrom(builderClass)){
						try {
							// newInstance needs an accessible no-argument constructor; on failure
							// builder stays null and nothing is cached, so the next request for
							// this token tries again.
							builder=(IBuilder) builderClass.newInstance();
							if(_logger.isTraceEnabled()){
								_logger.trace(" Builder for token "+token+" created");
							}
							// Only successful builds are cached, and every later request for this
							// token gets this same instance.
							linkerMap.put(token, builder);
							
						} catch (InstantiationException e) {
							_logger.error("unable to instantiate token builder  for "+token, e);
						} catch (IllegalAccessException e) {
							_logger.error("Access Vaiolation token builder  for "+token, e);
						}
					}else{
						_logger.error(" Builder Class for token "+token+" found "+builderClass.getName()+" not assignable to IBuilder");
					}
				}else{
					_logger.error(" Builder Class for token "+token+" not found ");
				}
			}
			if(_logger.isTraceEnabled()){
				_logger.trace(" Builder for token "+token+" returned");
			}
			// Null when the token or its builder class could not be resolved.
			return builder;
		}
		return null;
	}
}
