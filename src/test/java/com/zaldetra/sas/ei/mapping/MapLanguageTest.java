/*
 * Writes small map and selector files into the default conf directory and runs them on events
 * built from slot=value strings. Each test checks the fields every construct sets on the
 * IBRSDEvent. The loaders are called directly, without a running service, after load has set up
 * the default instance. Some cases go below the loaders: the condition builder on a FileScanner,
 * the strftime translation of LocalTimeInstruction, and EIUtil's causal-status parsing.
 */
package com.zaldetra.sas.ei.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zaldetra.sas.domain.NGPEvent;
import com.zaldetra.sas.ei.TestHome;
import com.zaldetra.sas.ei.filter.RootFilterLoader;
import com.zaldetra.sas.ei.filter.Selector;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.mapping.builder.BuilderContext;
import com.zaldetra.sas.ei.mapping.builder.ExpressionInstructionWirhORBuilder;
import com.zaldetra.sas.ei.mapping.builder.InitializationException;
import com.zaldetra.sas.ei.mapping.instructions.ExpressionInstruction;
import com.zaldetra.sas.ei.mapping.instructions.LocalTimeInstruction;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The map and selector languages: the sample default map and each construct give the right
 * values for an event.
 */
public class MapLanguageTest {

	@BeforeClass
	public static void load() throws Exception {
		IBRSDConfUtil.loadIBRSDConf("");
	}

	/**
	 * Overwrites the named file in conf, so each test's map is read from disk by the loaders.
	 */
	private static void write(String name, String text) throws Exception {
		Files.write(new File(TestHome.conf(""), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a context on an EVENT of the test cell, splitting each slot at its first '='. The
	 * IBRSDEvent starts empty, so only what the map writes appears in it.
	 */
	private static InstructionContext context(String... slots) {
		Map<String, String> map = new HashMap<String, String>();
		for (String slot : slots) {
			map.put(slot.substring(0, slot.indexOf('=')), slot.substring(slot.indexOf('=') + 1));
		}
		InstructionContext context = new InstructionContext();
		context.setEvent(new NGPEvent(TestHome.CELL, "EVENT", map));
		context.setIbrsdEvent(new IBRSDEvent());
		return context;
	}

	@Test
	public void sampleDefaultMapGivesIncidentFields() throws Exception {
		InstructionContext context = context("msg=Disk full on host1", "mc_ueid=mc.1", "mc_object=disk1",
				"status=CLOSED", "severity=MAJOR", "mc_date_modification=1700000000");
		// Looks up one map by name from those loaded out of the sample file and runs it; the
		// output is read back from the context's IBRSDEvent.
		new RootInstructionLoader().load("IBRSDDefault.map", false).get("IncidentMap").execute(context);
		IBRSDEvent incident = context.getIbrsdEvent();
		assertEquals("Disk full on host1", incident.getValue("Short_Description"));
		assertEquals("NoNotes", incident.getValue("Notes"));
		assertEquals("disk1", incident.getValue("Component_ID"));
		assertEquals(TestHome.CELL, incident.getValue("z1D_CellName"));
		assertEquals("CLOSED", incident.getValue("Status_Event"));
		// With status CLOSED, the expected eventClearedAt is the modification time 1700000000.
		assertEquals("1700000000", incident.getValue("eventClearedAt"));
	}

	@Test
	public void mapConstructsGiveTheirValues() throws Exception {
		// Each line exercises one construct. AfterIp, Next and AfterLookup follow constructs that
		// take extra tokens ($IpFromName, a default: clause, a $Lookup block), so their values
		// show that parsing resumes correctly at the next assignment.
		write("constructs.map", "MapSetName = Constructs\nEnable = true\n\n"
				+ "MapName = Constructs\nEnable = true\n{\n"
				+ "Second = $GetListValue(slot.l, 1)\n"
				+ "Missing = $SlotMissing(slot.nope)\n"
				+ "Present = $SlotMissing(slot.msg)\n"
				+ "Ip = $IpFromName(slot.host)\n"
				+ "AfterIp = slot.msg\n"
				+ "Formatted = $Format(\"%s!\", slot.msg) default: none\n"
				+ "Plain = $Format(\"%s.\", slot.msg)\n"
				+ "Notes = slot.nothing default: empty \n"
				+ "Next = slot.msg\n"
				+ "Inserted = $InsertList(slot.l, \"1.5\", 1)\n"
				+ "Constant = timeslot\n"
				+ "Sev = $Lookup(slot.severity) \n"
				+ "CRITICAL => \"1-Critical\"\n"
				+ "MAJOR => \"2-High\"\n"
				+ "}\n"
				+ "AfterLookup = slot.nothing default: kept\n"
				+ "}\n");
		Map<String, Instruction> maps = new RootInstructionLoader().load("constructs.map", false);
		// l is written as [a,b,c]. $GetListValue with index 1 gives b, so indexes start at 0, and
		// $InsertList at 1 puts 1.5 before b.
		InstructionContext context = context("l=[a,b,c]", "msg=Disk full", "host=localhost", "severity=CRITICAL");
		maps.get("Constructs").execute(context);
		IBRSDEvent out = context.getIbrsdEvent();
		assertEquals("b", out.getValue("Second"));
		assertEquals("true", out.getValue("Missing"));
		assertEquals("false", out.getValue("Present"));
		assertEquals("127.0.0.1", out.getValue("Ip"));
		assertEquals("Disk full", out.getValue("AfterIp"));
		assertEquals("1-Critical", out.getValue("Sev"));
		assertEquals("Disk full!", out.getValue("Formatted"));
		assertEquals("Disk full.", out.getValue("Plain"));
		// slot.nothing is absent, so the default is used, and the space after empty in the map
		// line is not part of the value.
		assertEquals("empty", out.getValue("Notes"));
		assertEquals("Disk full", out.getValue("Next"));
		assertEquals("kept", out.getValue("AfterLookup"));
		// The list itself is stored, so String.valueOf gives its text form with comma-space
		// separators.
		assertEquals("[a, 1.5, b, c]", String.valueOf(out.getValue("Inserted")));
		// A bare word that is not a slot reference is taken as a constant.
		assertEquals("timeslot", out.getValue("Constant"));
	}

	@Test
	public void functionsGiveNothingForMissingSlots() throws Exception {
		write("missing.map", "MapSetName = Missing\nEnable = true\n\nMapName = Missing\nEnable = true\n{\n"
				+ "Lower = $ToLower(slot.x)\n"
				+ "Upper = $ToUpper(slot.x)\n"
				+ "Sub = $subString(slot.x, 0, 2)\n"
				+ "Appended = $AppendList(slot.l, slot.y)\n"
				+ "Ip = $IpFromName(slot.host)\n"
				+ "Host = $HostFromIp(slot.ip)\n"
				+ "}\n");
		// The same map instance runs twice: first with values, then on an event lacking x, host
		// and ip. The asserts therefore show that nothing carries over from the first run and that
		// functions of a missing slot set no field.
		Instruction map = new RootInstructionLoader().load("missing.map", false).get("Missing");
		map.execute(context("x=AbC", "l=[a,b]", "y=c"));
		InstructionContext context = context("l=[]", "y=c");
		map.execute(context);
		IBRSDEvent out = context.getIbrsdEvent();
		assertNull(out.getValue("Lower"));
		assertNull(out.getValue("Upper"));
		assertNull(out.getValue("Sub"));
		// $AppendList on the empty list with c gives [c].
		assertEquals("[c]", String.valueOf(out.getValue("Appended")));
		assertNull(out.getValue("Ip"));
		assertNull(out.getValue("Host"));
	}

	@Test
	public void strftimeFormatPadsAsStrftimeAndKeepsLiterals() {
		LocalTimeInstruction time = new LocalTimeInstruction();
		time.setFormat("%d %H:%M:%S on day %j");
		// The strftime codes become Java patterns: %d to dd, %H:%M:%S to HH:mm:ss and %j to DDD.
		// Each literal word is quoted, so on and day become 'on' and 'day'.
		assertEquals("dd HH:mm:ss 'on' 'day' DDD", time.getJavaFormat());
	}

	@Test
	public void unknownFunctionRejectsTheMap() throws Exception {
		write("unknown.map", "MapSetName = Unknown\nEnable = true\n\nMapName = Unknown\nEnable = true\n{\n"
				+ "X = $NoSuchFunction\n}\n");
		try {
			// An unknown $ function makes the whole load fail with InitializationException instead
			// of skipping the line.
			new RootInstructionLoader().load("unknown.map", false);
			fail("loaded");
		} catch (InitializationException expected) {
		}
	}

	@Test
	public void conditionWithTwoVariablesComparesThem() throws Exception {
		write("condition.map", "( slot.a = slot.b )\n");
		// Scans the file and hands its first token to the OR-expression builder, so the condition
		// is built without a map around it.
		FileScanner scanner = new FileScanner("condition.map");
		scanner.loadMapFile();
		BuilderContext ctx = new BuilderContext();
		ctx.setFileScanner(scanner);
		ctx.setCurrentToken(scanner.getNextToken());
		ExpressionInstruction condition = new ExpressionInstructionWirhORBuilder().build(ctx);
		// Both sides are slots, so their values are compared: x = x is true and x = y is false.
		assertTrue(condition.execute(context("a=x", "b=x")));
		assertFalse(condition.execute(context("a=x", "b=y")));
	}

	@Test
	public void selectorsWithoutHeaderLoadAndFailOnMissingSlotIsPerSelector() throws Exception {
		// The file starts straight with SelectorName, with no header block, and holds two
		// selectors of which only Strict sets FailOnMissingSlot.
		write("noheader.selector", "SelectorName = Strict\nFailOnMissingSlot = true\nEnable = true\n{\n"
				+ "slot.severity = CRITICAL\n}\n\n"
				+ "SelectorName = Lenient\nEnable = true\n{\n"
				+ "slot.region = EAST\n}\n");
		Map<String, Selector> selectors = new RootFilterLoader().loadSelector("noheader.selector");
		assertEquals(2, selectors.size());
		assertTrue(selectors.get("Strict").execute(context("severity=CRITICAL")));
		// The event has severity but no region slot, which Lenient tests.
		assertFalse("a missing slot does not fail a lenient selector",
				selectors.get("Lenient").execute(context("severity=CRITICAL")));
	}

	@Test
	public void causalComponentStatusComesFromItsAttribute() {
		// In the causal component string r(CI1,'status',=,DOWN) the attribute named is status, and
		// the value after = is expected back: DOWN.
		assertEquals("DOWN", EIUtil.getStatusFromCausalComp("r(CI1,'status',=,DOWN)", TestHome.CELL, "status"));
	}
}
