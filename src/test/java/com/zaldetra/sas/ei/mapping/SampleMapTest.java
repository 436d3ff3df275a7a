package com.zaldetra.sas.ei.mapping;

import static org.junit.Assert.assertEquals;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The sample installation's default map, loaded by RootInstructionLoader, takes a cell event to
 * the incident fields.
 */
public class SampleMapTest {

	@Test
	public void defaultMapGivesIncidentFields() throws Exception {
		IBRSDConfUtil.loadIBRSDConf("");
		Map<String, Instruction> maps = new RootInstructionLoader().load("IBRSDDefault.map", false);

		Map<String, String> slots = new HashMap<String, String>();
		slots.put("msg", "Disk full on host1");
		slots.put("mc_ueid", "mc.1");
		slots.put("mc_object", "disk1");
		slots.put("status", "CLOSED");
		slots.put("severity", "MAJOR");
		slots.put("mc_date_modification", "1700000000");
		InstructionContext context = new InstructionContext();
		context.setEvent(new NGPEvent("pncell_local", "EVENT", slots));
		context.setIbrsdEvent(new IBRSDEvent());
		maps.get("IncidentMap").execute(context);

		IBRSDEvent incident = context.getIbrsdEvent();
		assertEquals("Disk full on host1", incident.getValue("Short_Description"));
		assertEquals("NoNotes", incident.getValue("Notes"));
		assertEquals("disk1", incident.getValue("Component_ID"));
		assertEquals("pncell_local", incident.getValue("z1D_CellName"));
		assertEquals("CLOSED", incident.getValue("Status_Event"));
		assertEquals("1700000000", incident.getValue("eventClearedAt"));
	}
}
