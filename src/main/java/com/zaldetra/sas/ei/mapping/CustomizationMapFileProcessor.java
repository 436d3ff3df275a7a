/*
 * Loads a customization map file into named root instructions and runs one of them against an
 * InstructionContext. The constructor takes the file name and default map name from
 * EIFrameworkManager, and each one replaces its built-in value only when non-empty. getInstance
 * then calls buildInstructions, which loads through RootInstructionLoader and sets isEnabled
 * according to whether a map came back. Both doCustomization overloads look up a root instruction
 * by name, given or default, and execute it. An InstructionExecutionException is logged, not
 * thrown, so callers do not learn of the failure.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizationMapFileProcessor {
	private String CUSTOMIZATION_MAP_NAME = "CustomizationMapForIMtoARS";
	private String CUSTOMIZATION_MAP_FILE_NAME = "IBRSDCustomizationConfiguration.map";
	private Map<String, Instruction> instructionMaps = null;

	private boolean isEnabled;

	private static Log _logger = LogFactory
			.getLog(CustomizationMapFileProcessor.class);

	/**
	 * volatile lets the double-checked lazy creation in getInstance publish a fully built
	 * processor.
	 */
	private static volatile CustomizationMapFileProcessor instance;

	private CustomizationMapFileProcessor() {
		instructionMaps = new HashMap<String, Instruction>();

		String fileName = EIFrameworkManager.getInstance()
				.getCUSTOMIZATION_MAP_FILE_NAME();
		if (fileName != null && !fileName.isEmpty()) {
			CUSTOMIZATION_MAP_FILE_NAME = fileName;
		}

		String mapName = EIFrameworkManager.getInstance().getCUSTOMIZATION_MAP_START();
		if (mapName != null && !mapName.isEmpty()) {
			CUSTOMIZATION_MAP_NAME = mapName;
		}
	}

	public static CustomizationMapFileProcessor getInstance() {
		if (instance == null) {
			synchronized (CustomizationMapFileProcessor.class) {
				if (instance == null) {
					// published only once its instructions are built
					CustomizationMapFileProcessor processor = new CustomizationMapFileProcessor();
					processor.buildInstructions();
					instance = processor;
				}
			}
		}
		return instance;
	}

	/**
	 * Public and not synchronized. Calling it again reloads the file and replaces the map.
	 */
	public void buildInstructions() {
		_logger.info("Initializing Map Runtime");
		RootInstructionLoader rootInsLoader = new RootInstructionLoader();
		try {
			instructionMaps = rootInsLoader.load(CUSTOMIZATION_MAP_FILE_NAME, true);
		} catch (InitializationException e) {
			_logger.error("Customization map " + CUSTOMIZATION_MAP_FILE_NAME + " could not be loaded", e);
			// A failed load leaves the map null, which disables the processor, so doCustomization
			// returns early instead of dereferencing null.
			instructionMaps = null;
		}
		if (instructionMaps == null) {
			isEnabled = false;
		} else {
			isEnabled = true;
		}
		_logger.info("Initialization of  Map Runtime completed");
	}

	/**
	 * Returns null when loading failed.
	 */
	public Map<String, Instruction> getInstructionMap() {
		return this.instructionMaps;
	}

	public void doCustomization(String ins, InstructionContext facade) {
		if (!isEnabled) {
			_logger.error("Customization map is not initialized properly.");
			return;
		}
		Instruction rootInstruction = instructionMaps.get(ins);
		// An unknown name is logged and skipped, not thrown.
		if (rootInstruction == null) {
			_logger.error("Customization map " + ins + " is not loaded");
			return;
		}
		try {
			rootInstruction.execute(facade);
			if (_logger.isTraceEnabled()) {
				_logger.trace("Map " + ins + " applied correctly ");
			}
		} catch (InstructionExecutionException e) {
			_logger.error(e.getMessage());
		}
	}
	
	public void doCustomization(InstructionContext facade) {
		if (!isEnabled) {
			_logger.error("Customization map is not initialized properly.");
			return;
		}
		// Uses the configured default map name, or "CustomizationMapForIMtoARS" when none was
		// configured.
		String ins = CUSTOMIZATION_MAP_NAME;

		Instruction rootInstruction = instructionMaps.get(ins);
		if (rootInstruction == null) {
			_logger.error("Customization map " + ins + " is not loaded");
			return;
		}
		try {
			rootInstruction.execute(facade);
			if (_logger.isTraceEnabled()) {
				_logger.trace("Map " + ins + " applied correctly ");
			}
		} catch (InstructionExecutionException e) {
			_logger.error(e.getMessage());
		}
	}


	public boolean isEnabled() {
		return isEnabled;
	}
}
