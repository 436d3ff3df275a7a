package com.zaldetra.sas.ei.filter;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.mapping.InstructionContext;
import com.zaldetra.sas.ei.mapping.InstructionExecutionException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton holding the filter selectors. An event is filtered when any loaded selector matches
 * it.
 */
public class EventFilter {
	private Map<String, Selector> selectorMap = null;
	private boolean enable = false;
	/**
	 * singleton object
	 */
	private static volatile EventFilter _instance = null;

	public String DEFAULT_FILTER_FILE_NAME = "IBRSDFilter.selector";

	private Log _logger = LogFactory.getLog(EventFilter.class);

	private EventFilter() {
		selectorMap = new HashMap<String, Selector>();
		// The configured name replaces the default only when it is non-null and non-empty.
		String reqFileName = EIFrameworkManager.getInstance().getDEFAULT_FILTER_FILE_NAME();
		if ((reqFileName != null) && !reqFileName.isEmpty()) {
			DEFAULT_FILTER_FILE_NAME = reqFileName;
		}
	}

	/**
	 * initialize Filter Framework from the configured filter file
	 */
	private void loadFilterConfig() {
		_logger.info("Initializing Filter Runtime started");
		RootFilterLoader selectorLoader = new RootFilterLoader();
		selectorMap = selectorLoader.loadSelector(DEFAULT_FILTER_FILE_NAME);
		// Null means the selector set is disabled, so filtering is off and every event passes.
		enable = (null != selectorMap) ? true : false;
		_logger.info("Initializing Filter Runtime completed");
	}

	public static EventFilter getInstance() {
		if (null == _instance) {
			synchronized (EventFilter.class) {
				if (null == _instance) {
					// published only once its filter configuration is loaded
					EventFilter filter = new EventFilter();
					filter.loadFilterConfig();
					_instance = filter;
				}
			}
		}
		return _instance;
	}

	/**
	 * @return the selectorMap
	 */
	public Map<String, Selector> getSelectorMap() {
		return selectorMap;
	}

	/**
	 * Checks whether any loaded selector matches the event.
	 * 
	 * @param context
	 * @return true if a selector matched
	 */
	public boolean isEventToBeFiltered(InstructionContext context) {
		boolean result = false;
		// When disabled, this always returns false.
		if (enable) {
			Iterator<Map.Entry<String, Selector>> selectorItr = selectorMap.entrySet().iterator();

			// Stops at the first match. Evaluation follows HashMap iteration order, which is
			// unspecified.
			while (selectorItr.hasNext()) {
				Entry<String, Selector> selector = selectorItr.next();
				try {
					if (selector.getValue().execute(context)) {
						result = true;
						if (_logger.isTraceEnabled())
							_logger.trace("Selector  " + selector.getKey() + " execution successful ");
						break;
					}
				} catch (InstructionExecutionException e) {
					_logger.error("Selector  " + selector.getKey() + " failed ");
					// In case of error continue with next block
				}
			}
		}
		return result;
	}

	/**
	 * @param selectorMap the selectorMap to set
	 */
	public void setSelectorMap(Map<String, Selector> selectorMap) {
		this.selectorMap = selectorMap;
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
