/*
 * Builds one lazily created processor that loads a selector file and an instruction map file, then
 * enriches an event by running the instruction stored under the name of a matching selector. File
 * names come from framework settings, with built-in defaults. Loading happens once, before the
 * instance is published, and a failed load leaves the processor disabled so enrichEvent does
 * nothing.
 */
package com.zaldetra.sas.ei.enrichment;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.filter.RootFilterLoader;
import com.zaldetra.sas.ei.filter.Selector;
import com.zaldetra.sas.ei.mapping.Instruction;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;
import com.zaldetra.sas.ei.mapping.RootInstructionLoader;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnrichmentProcessor {
	private Map<String, Selector> selectorMap = null;
	private Map<String, Instruction> instructionMaps = null;

	/**
	 * These defaults stay in force unless the framework manager returns a non-empty name, which
	 * the constructor copies over them.
	 */
	public String DEFAULT_ENRICHMENT_FILTER_FILE_NAME = "IBRSDEnrichmentConfiguration.selector";
	public String DEFAULT_ENRICHMENT_MAP_FILE_NAME = "IBRSDEnrichmentConfiguration.map";
	/**
	 * singleton object
	 */
	private static volatile EnrichmentProcessor _instance = null;

	/**
	 * True only when both the selector map and the instruction map loaded; enrichEvent checks it
	 * before touching either map.
	 */
	private boolean enable = false;

	private Log _logger = LogFactory.getLog(EnrichmentProcessor.class);

	private EnrichmentProcessor() {
		selectorMap = new HashMap<String, Selector>();
		instructionMaps = new HashMap<String, Instruction>();

		String reqFileName = EIFrameworkManager.getInstance().getDEFAULT_ENRICHMENT_FILTER_FILE_NAME();
		if ((reqFileName != null) && !reqFileName.isEmpty()) {
			DEFAULT_ENRICHMENT_FILTER_FILE_NAME = reqFileName;
		}
		reqFileName = EIFrameworkManager.getInstance().getDEFAULT_ENRICHMENT_MAP_FILE_NAME();
		if ((reqFileName != null) && !reqFileName.isEmpty()) {
			DEFAULT_ENRICHMENT_MAP_FILE_NAME = reqFileName;
		}
	}

	private void loadEnrichmentRuntime() {
		_logger.info("Initializing Filter Runtime started");
		RootFilterLoader selectorLoader = new RootFilterLoader();
		selectorMap = selectorLoader.loadSelector(DEFAULT_ENRICHMENT_FILTER_FILE_NAME);
		// loadSelector returns null only when the header's Enable is not TRUE, so an empty
		// selector map still enables.
		enable = (null != selectorMap) ? true : false;

		if (enable) {
			RootInstructionLoader mapLoader = new RootInstructionLoader();
			try {
				// The instruction map's keys must match selector names, since enrichEvent looks
				// instructions up by the matching selector's key.
				instructionMaps = mapLoader.load(DEFAULT_ENRICHMENT_MAP_FILE_NAME, true);
			} catch (InitializationException e) {
				enable = false;
			}
			if (null == instructionMaps) {
				enable = false;
			}
		}
		_logger.info("Initializing Enrichment Runtime completed");
	}

	public static EnrichmentProcessor getInstance() {
		if (null == _instance) {
			synchronized (EnrichmentProcessor.class) {
				// Built and loaded once, under the class lock, and published only when loaded.
				if (null == _instance) {
					EnrichmentProcessor processor = new EnrichmentProcessor();
					processor.loadEnrichmentRuntime();
					_instance = processor;
				}
			}
		}
		return _instance;
	}

	/**
	 * Runs the instructions mapped to the first selector that matches the event.
	 * 
	 * @param context
	 */
	public void enrichEvent(InstructionContext context) {
		if (enable) {
			// Selectors are tried in HashMap iteration order, so which of several matching
			// selectors wins does not follow file order.
			Iterator<Map.Entry<String, Selector>> selectorItr = selectorMap.entrySet().iterator();

			while (selectorItr.hasNext()) {
				Entry<String, Selector> selector = selectorItr.next();
				try {
					if (selector.getValue().execute(context)) {
						Instruction ins = instructionMaps.get(selector.getKey());
						ins.execute(context);
						// Stops at the first match, so at most one instruction runs per event.
						break;
					}
				} catch (InstructionExecutionException e) {
					_logger.error("Event Ignored: slot required by selector not exist in event ");

				}
			}

		}
	}

	/**
	 * @return the enable
	 */
	public boolean isEnable() {
		return enable;
	}

	/**
	 * @param enable the enable to set
	 */
	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
