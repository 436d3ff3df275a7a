package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * API used to apply the parsed map file to map an NGPEvent to an IBRSDEvent.
 */
public class MapFileProcessor {

	/**
	 * These statics are overwritten by the constructor when the framework supplies a non-null,
	 * non-empty value. Because they are static, the change holds for the whole class.
	 */
	private static  String DEFAULT_MAP_NAME =  "BiRSD_IMtoARS_Map" ;
	private static  String DEFAULT_MAP_FILE_NAME =  "DefaultMapping.map" ;
	private  Map<String,Instruction> instructionMaps=null; 
 private static Log _logger=LogFactory.getLog(MapFileProcessor.class);
	private static volatile MapFileProcessor  instance;
 
	private   MapFileProcessor() {
		super();
		instructionMaps=new HashMap<String, Instruction>();
	String fileName = EIFrameworkManager.getInstance().getDEFAULT_MAP_FILE_NAME();
	if(fileName!= null && !fileName.isEmpty())
	{
		DEFAULT_MAP_FILE_NAME = fileName;
	}
	String mapName = EIFrameworkManager.getInstance().getDEFAULT_MAP_START();
	if(mapName != null && !mapName.isEmpty())
	{
		DEFAULT_MAP_NAME = mapName;
	}
	
} 
	
	public static MapFileProcessor getInstance() throws InitializationException
	{ 
	    if (instance == null)
	    {
		   
		    synchronized ( MapFileProcessor.class ) {
		        if (instance == null)
		        {
			        	
		        	// The instance is assigned only after buildInstructions ran. If loading throws,
		        	// the field stays null and the next call loads again.
		        	MapFileProcessor processor = new MapFileProcessor();
						processor.buildInstructions();
						instance = processor;
										
					}
			
			}	
	
	}
	    return instance;
	}
	public void buildInstructions() throws InitializationException 
	{
		_logger.info("Initializing Map Runtime");	
		RootInstructionLoader loader= new RootInstructionLoader();
		// This replaces the empty map from the constructor. load returns null when the file's
		// MapSet is disabled.
		instructionMaps=loader.load(DEFAULT_MAP_FILE_NAME,false);
		_logger.info("Initialization of  Map Runtime completed");
	}
	/**
	 * @return map of maps for runtime.
	 */
	public  Map<String, Instruction> getInstructionMap() {
		return instructionMaps;
	}

/**
	 * Applies the named map to the context.
	 * 
	 * @param mapName
	 * @param context
 */
	public   void mapEventToIncident (String mapName ,InstructionContext context) 
	{
		Instruction instruc = instructionMaps == null ? null : instructionMaps.get(mapName);
		if (instruc == null) {
			_logger.error("Map " + mapName + " is not loaded");
			return;
		}
		try {
			instruc.execute(context);
			if(_logger.isTraceEnabled()){
				_logger.trace("Map " + mapName +" applied correctly ");
			}
		} catch (InstructionExecutionException e) {
			// Execution failures are only logged; the caller is not told.
			_logger.error(e.getMessage());
		}
				
	}
	
	/**
		 * Applies the default map to the context.
		 * 
		 * @param context
     */
		public   void mapEventToIncident ( InstructionContext context) 
		{
			// The default name is the map start value from the framework, or "BiRSD_IMtoARS_Map"
			// if none was given.
			String mapName = DEFAULT_MAP_NAME;
			Instruction instruc = instructionMaps == null ? null : instructionMaps.get(mapName);
			if (instruc == null) {
				_logger.error("Map " + mapName + " is not loaded");
				return;
			}
			try {
				instruc.execute(context);
				if(_logger.isTraceEnabled()){
					_logger.trace("Map " + mapName +" applied correctly ");
				}
			} catch (InstructionExecutionException e) {
				_logger.error(e.getMessage());
			}
					
		}
}
