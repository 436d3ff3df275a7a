/*
 * Copies attributes of an NGP event into an IBRSD event by following a properties file read from
 * IBRSD_HOME/conf. getMapper keeps one OutageMapper per file name in a static map, so each file is
 * read once. If loading fails, Properties stays empty and map sets only the cell name.
 */
package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class OutageMapper {

	/**
	 * Outage mapping file.
	 */
	public static final String OUTAGE_MAP = "outage.map";

	private static final String SDIG_HOME = "IBRSD_HOME";

	private static Map<String, OutageMapper> mapOfMappers = new HashMap<String, OutageMapper>();

	private Properties propOutageMapping = null;

	private static EventIntegratorLogHelper log = new EventIntegratorLogHelper(OutageMapper.class);

	public OutageMapper(String fileName) {
		String ibrsdHome = System.getenv(SDIG_HOME);
		propOutageMapping = new Properties();
		try {
			// The path is the IBRSD_HOME environment value, then conf, then fileName; an
			// IOException is logged and not rethrown.
			propOutageMapping.load(new FileInputStream(ibrsdHome + File.separator + "conf" + File.separator + fileName));
		} catch (IOException ex) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, ex);
			log.logInfo("IOException whitle loading outage mapping ");
		}
	}

	/**
	 * The first call for a file name loads it; later calls return the cached mapper.
	 */
	public static OutageMapper getMapper(String fileName) {
		if (mapOfMappers.containsKey(fileName)) {
			return mapOfMappers.get(fileName);
		} else {
			OutageMapper mapper = new OutageMapper(fileName);
			mapOfMappers.put(fileName, mapper);
			return mapOfMappers.get(fileName);
		}
	}

	/**
	 * This method will do the outage mapping from the NGP event to the IBRSD event.
	 *
	 * @param context
	 */
	public void map(InstructionContext context) {
		NGPEvent event = context.getEvent();
		IBRSDEvent ibrsdEvent = context.getIbrsdEvent();
		ibrsdEvent.setAtribute("z1D_CellName", event.getCellName());
		for (Iterator key = propOutageMapping.keySet().iterator(); key.hasNext();) {
			String eiField = (String) key.next();
			// Each key is an IBRSD field and each value an NGP slot reference; every "slot." is
			// removed, so "Summary=slot.msg" copies attribute msg into Summary.
			String ngpField = propOutageMapping.getProperty(eiField).replace("slot.", "");
			ibrsdEvent.setAtribute(eiField, event.getAttributeStringValue(ngpField));
		}

	}

}
