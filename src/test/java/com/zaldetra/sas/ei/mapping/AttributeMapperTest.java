/*
 * Feeds cell events built from slot=value strings straight to AttributeMapper and reads the
 * incident fields it sets. The tables are checked first as shipped, then again after one row of
 * itmapping.csv is edited and .UpdateMapCache.txt is written. loadIBRSDConf runs first so the
 * mapper has the default instance's configuration.
 */
package com.zaldetra.sas.ei.mapping;

import static org.junit.Assert.assertEquals;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * AttributeMapper sets the incident fields from the mapping tables that MappingCache gets
 * through Spring; an edited row is used after .UpdateMapCache.txt is touched.
 */
public class AttributeMapperTest {

	/**
	 * Each slot string is split at its first '=', so a value may itself contain '='. A string with
	 * no '=' makes substring throw.
	 */
	private static IBRSDEvent map(String className, String... slots) {
		Map<String, String> map = new HashMap<String, String>();
		for (String slot : slots) {
			map.put(slot.substring(0, slot.indexOf('=')), slot.substring(slot.indexOf('=') + 1));
		}
		InstructionContext context = new InstructionContext();
		context.setEvent(new NGPEvent(TestHome.CELL, className, map));
		context.setIbrsdEvent(new IBRSDEvent());
		AttributeMapper.getInstance().mapAttribs(context);
		return context.getIbrsdEvent();
	}

	@Test
	public void tablesSetIncidentFieldsAndReloadOnTouch() throws Exception {
		IBRSDConfUtil.loadIBRSDConf("");
		IBRSDEvent incident = map("EVENT", "severity=MAJOR", "mc_priority=PRIORITY_1", "status=CLOSED");
		assertEquals("2-Significant", incident.getValue("IMPACT"));
		assertEquals("1-Critical", incident.getValue("URGENCY"));
		assertEquals("Closed", incident.getValue("status"));
		// Cell and policy slots of IBRSD_SM_INCIDENT select the CI-based table row for impact
		// instead of the severity row.
		assertEquals("CI-based mapping of the cell and policy", "2-Significant", map("IBRSD_SM_INCIDENT",
				"cell_name=" + TestHome.CELL, "policy_name=WebServices", "comp_status=UNAVAILABLE", "bOrphanedRoot=1").getValue("IMPACT"));

		File tables = new File(TestHome.conf(""), "itmapping.csv");
		String text = new String(Files.readAllBytes(tables.toPath()), StandardCharsets.UTF_8);
		// Changes the MAJOR severity row so that a reload becomes visible: 2-Significant becomes
		// 1-Extensive.
		Files.write(tables.toPath(), text.replace("severity,MAJOR,2-Significant", "severity,MAJOR,1-Extensive")
				.getBytes(StandardCharsets.UTF_8));
		// An empty write is enough, since the reload is tied to this file being touched, not to
		// its content.
		Files.write(new File(TestHome.conf(""), ".UpdateMapCache.txt").toPath(), new byte[0]);
		String impact = null;
		// Retries for up to 10 s, because the new row is picked up some time after the touch
		// rather than at once.
		for (int i = 0; i < 100 && !"1-Extensive".equals(impact); i++) {
			Thread.sleep(100);
			impact = map("EVENT", "severity=MAJOR", "status=OPEN").getValue("IMPACT");
		}
		assertEquals("1-Extensive", impact);
	}
}
