/*
 * Holds process-wide static state and helpers for event integration. This includes three
 * executors, an incident staging area, a sequencer with a ticketing-status listener, a shared
 * handler factory, and properties read from pronet.conf. The static initializer runs once, when
 * the class loads, in this order: environment-based paths, the sets of blocked and outage classes,
 * the BSR version, pronet.conf, extra cell-name and IBRSD_HOME entries, and finally staging-area
 * initialization. Event-class filters feed shouldGetPersisted. Two parsers read causal-component
 * strings made of l(...) and r(...) terms.
 */
package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.domain.DataClass;
import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.ei.framework.tm.TicketingSysStatusLnrImpl;
import com.zaldetra.sas.ei.handler.HandlerFactory;
import com.zaldetra.sas.ei.persistency.IncidentStagingArea;
import com.zaldetra.sas.ei.sequencer.EventExecutor;
import com.zaldetra.sas.ei.sequencer.EventWorker;
import com.zaldetra.sas.ei.sequencer.Sequencer;
import com.zaldetra.sms.util.StringUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class EIUtil {
	public final static String INCIDENT = "INCIDENT";
	public final static String OUTAGE = "OUTAGE";
	public final static String EVENT = "EVENT";
	
	
	private static String _mcellDirPath = null;
	private static Properties props = null;	
	/**
	 * Three separate executor instances, one each for ticketing, outage and general event work,
	 * each handed out by its own getter.
	 */
	private static EventExecutor ticketExecutor = new EventExecutor();
	private static EventExecutor outageExecutor = new EventExecutor();
	private static EventExecutor eventExecutor = new EventExecutor();
	
	/**
	 * Created with the INCIDENT type; init is called only at the end of the static block.
	 */
	private static IncidentStagingArea stagingArea = new IncidentStagingArea(INCIDENT);
	private static Sequencer sequencer = new Sequencer();
	private static int BSRVersion = 0;
	
	/**
	 * The single factory shared by every EventWorker that getEventWorker builds.
	 */
	private static HandlerFactory handlerFactory = HandlerFactory.getInstance();	
	private static String ibrsdPath = "";
	/**
	 * Event classes that isEventClassBlocked always rejects.
	 */
	private static Set<String> blockedEventClass;
	private static EventIntegratorLogHelper logger = new EventIntegratorLogHelper(
			EIUtil.class);
	private static Set<String> classesForOutage ;
	private static EIUtil instance;

	static {
		_mcellDirPath = System.getenv("MCELL_HOME") + File.separator + "etc";
		ibrsdPath = System.getenv("IBRSD_HOME") + File.separator + "conf" + File.separator + "IBRSD.dir";
		blockedEventClass = new HashSet<String>();
		blockedEventClass.add("CI_INCIDENT_INFO");
		blockedEventClass.add("EVENT_INCIDENT_INFO");
		blockedEventClass.add("IBRSD_ERROR");

		classesForOutage = new HashSet<String>();
		classesForOutage.add("SM_OUTAGE");

		logger.logInfo(" blockedEventClass loaded " + blockedEventClass.toString());
		// Runs before props is created, so the version comes from IBRSDConfUtil or the
		// change_history file, never from pronet.conf.
		setBSRVersion();		
		
		props = new Properties();

		String proactiveNetHomeDir = System.getenv("BMC_PROACTIVENET_HOME");
		// A missing home is only printed; loading still goes ahead below, and its failure is
		// caught and printed.
		if (proactiveNetHomeDir == null || proactiveNetHomeDir.isEmpty()) {
			System.out
					.println("Please specify proactivenet home and run this command again");
		}
		try {
			props.load(new FileInputStream(new File(proactiveNetHomeDir
					+ File.separator + "custom" + File.separator + "conf"
					+ File.separator + "pronet.conf")));
		} catch (Exception e) {
			System.out.println("Error in reading pronet.conf file"
					+ e.getMessage());
		}	
		// The listener is registered once per class load.
		sequencer.addListener(new TicketingSysStatusLnrImpl());
		// Properties rejects null values, so a missing cell name or IBRSD_HOME is left unset.
		String cellname = getBPPMCellName();
		if (cellname != null) {
			props.put("pronet.jserver.cell.cellName", cellname);
		}
		String ibrsdHome = System.getenv("IBRSD_HOME");
		if (ibrsdHome != null) {
			props.put("IBRSD_HOME", ibrsdHome);
		}
		// Called last, after props holds the pronet.conf values plus the added entries.
		stagingArea.init();		
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	public static void setMcellDirPath(String mcellDir) {
		_mcellDirPath = mcellDir;
	}

	public static String getmcellDir() {
		return _mcellDirPath;
	}

	public static String getIbrsdDirPath() {
		return ibrsdPath;
	}
	
	/**
	 * instName is appended directly after conf, so it must carry its own leading separator; for
	 * example, "/inst1" gives IBRSD_HOME/conf/inst1/IBRSD.dir on a system that uses "/".
	 */
	public static String getIbrsdDirPath(String instName) {
		return System.getenv("IBRSD_HOME") + File.separator + "conf" +  instName + File.separator + "IBRSD.dir" ;
	}

	public static IncidentStagingArea getStagingArea() {
		return stagingArea;
	}

	public static Sequencer getSequencer() {
		return sequencer;
	}

	public static EventExecutor getTicketingExecutor() {
		return ticketExecutor;
	}

	public static EventExecutor getOutageExecutor() {
		return outageExecutor;
	}

	/**
	 * Builds a new worker on each call; all workers share handlerFactory.
	 */
	public static EventWorker getEventWorker(String instName) {
		return new EventWorker(handlerFactory,instName);
	}

	/**
	 * An event is blocked if its class is in blockedEventClass, or if mc_tool is present and
	 * contains the sanity-test marker. When mc_tool is absent, only the class is checked.
	 */
	public static boolean isEventClassBlocked(Event evt) {
		return blockedEventClass.contains(evt.getClassName())
				|| (evt.getAttributeStringValue("mc_tool") != null && evt
						.getAttributeStringValue("mc_tool").contains(
								"ONE_CLICK_SANITY_TEST_EVENT"));
	}

	/**
	 * Splits the string on ")" so that each piece is one term. An l( term supplies attribute,
	 * operator and value, and is filed under compId. An r( term supplies component, attribute,
	 * operator and value. Fields missing from an r( term keep the values left by the previous
	 * term. For example, l(a,=,OK) with compId C1 stores OK under C1, and r(C2,b,=,DOWN) stores
	 * DOWN under C2. Attribute names pass through StringUtilities.unquoteBaroc.
	 */
	public static Map<String, Map<String, String>> getMapFromCausalComps(
			String causalComps, String compId) {

		String component = null;
		String attrib = null;
		String value = null;
		Map<String, Map<String, String>> componentMap = new LinkedHashMap<String, Map<String, String>>();
		causalComps = causalComps.trim();
		StringTokenizer token = new StringTokenizer(causalComps, ")");
		while (token.hasMoreTokens()) {
			String next = token.nextToken();
			if (next.contains("l(")) {
				String temp = next.substring(next.indexOf("(") + 1);
				StringTokenizer st = new StringTokenizer(temp, ",");
				attrib = st.nextToken();
				attrib = StringUtilities.unquoteBaroc(attrib);
				st.nextToken();
				value = st.nextToken();
				component = compId;
			} else if (next.contains("r(")) {
				String temp = next.substring(next.indexOf("(") + 1);
				StringTokenizer st = new StringTokenizer(temp, ",");
				if (st.hasMoreTokens())
					component = st.nextToken();
				if (st.hasMoreTokens()) {
					attrib = st.nextToken();
					attrib = StringUtilities.unquoteBaroc(attrib);
				}
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					value = st.nextToken();
			} else {
				// Any other piece clears component and attribute, so the check below skips it.
				component = null;
				attrib = null;
			}
			// Terms with a blank component or attribute are dropped. Keys and values are trimmed,
			// a repeated attribute overwrites the earlier value, and the LinkedHashMap keeps
			// components in the order first seen.
			if (component != null && component.trim().length() > 0 && attrib != null
					&& attrib.trim().length() > 0) {
				Map<String, String> attrValMap = componentMap.get(component.trim());
				if (attrValMap == null) {
					attrValMap = new HashMap<String, String>();
				}
				attrValMap.put(attrib.trim(), value.trim());
				componentMap.put(component.trim(), attrValMap);
			}
		}
		return componentMap;
	}
	
	public static boolean shouldGetPersisted(Event evt,boolean isNewEvent) {
		boolean persist = true;
		// Events of a blocked class are never persisted, and updates to modification-blocked
		// classes are refused.
		if ( isEventClassBlocked(evt) || (!isNewEvent && isModificationBlocked(evt)) ) {
			persist = false;				
		}
		// A new outage-class event must also pass ifValidSMOutage. For example, a new SM_OUTAGE
		// with status OPEN, isCausal "1" and comp_status other than OK is not persisted.
		if (isEventForOutageCreation(evt) && isNewEvent && !ifValidSMOutage(evt)){
			if (logger.isDebugEnabled()) {
				logger
						.logDbg("EIUtil processNewEvent : Ignoring  "
								+ evt.getClassName() + " Id " + evt.getEventID()
								+ " as its an update on sm_ouatge or its a duplicate propogation of causal outage event ");
			}
			persist = false;				
		}
		return persist;
	}


	public static boolean isModificationBlocked(Event event) {
		// Case-insensitive match on the two class names.
		return event.getClassName().equalsIgnoreCase("IBRSD_SM_INCIDENT")|| event.getClassName().equalsIgnoreCase("SM_OUTAGE") ;
	}

	public static boolean ifValidSMOutage(Event evt) {
		boolean valid = false;
		logger.logDbg("evt.getAttributeStringValue(Constants.OUTAGE_ID) "
				+ evt.getAttributeStringValue("outage_id"));
		// Valid when status is OPEN and isCausal is not "1", or when comp_status is OK and
		// outage_id is null or empty.
		valid = (evt.getAttributeStringValue("status")
				.equalsIgnoreCase("OPEN") && !(evt
				.getAttributeStringValue("isCausal").equals("1")))
				|| (evt.getAttributeStringValue("comp_status")
						.equalsIgnoreCase("OK") && (evt
						.getAttributeStringValue("outage_id") == null || evt
						.getAttributeStringValue("outage_id").length() == 0));

		return valid;
	}


	/**
	 * Tokenizes exactly as getMapFromCausalComps does, but ignores components. It returns the raw
	 * value of the first term whose attribute equals cmpId, ignoring case, or null if none does.
	 */
	public static String getStatusFromCausalComp(String causalComps,
			String compId, String cmpId) {

		String attrib = null;
		String value = null;
		causalComps = causalComps.trim();
		StringTokenizer token = new StringTokenizer(causalComps, ")");
		while (token.hasMoreTokens()) {
			String next = token.nextToken();
			if (next.contains("l(")) {
				String temp = next.substring(next.indexOf("(") + 1);
				StringTokenizer st = new StringTokenizer(temp, ",");
				attrib = st.nextToken();
				attrib = StringUtilities.unquoteBaroc(attrib);
				st.nextToken();
				value = st.nextToken();
			} else if (next.contains("r(")) {
				String temp = next.substring(next.indexOf("(") + 1);
				StringTokenizer st = new StringTokenizer(temp, ",");
				if (st.hasMoreTokens()) {
					st.nextToken(); // the component
				}
				if (st.hasMoreTokens()) {
					attrib = st.nextToken();
					attrib = StringUtilities.unquoteBaroc(attrib);
				}
				if (st.hasMoreTokens())
					st.nextToken();
				if (st.hasMoreTokens())
					value = st.nextToken();
			} else {
				attrib = null;
			}
			if (attrib != null && attrib.equalsIgnoreCase(cmpId)) {
				if (logger.isDebugEnabled()) {
					logger.logDbg("Returnig status of the causal component "
							+ cmpId + " : " + value);
				}
				return value;
			}
		}
		return null;
	}

	public static String checkFromVersionFile() {
		// Stays "3000" unless a line of change_history contains the 3.0.01 release text, which
		// makes it "3001". A missing or unreadable file keeps the default.
		String pronetVersion = "3000";
		String pronethome = System.getenv("BMC_PROACTIVENET_HOME");
		if (pronethome == null || pronethome.isEmpty()) {
			System.out
					.println("Please specify proactivenet home and run this command again");
		}
		try {
			BufferedReader txtInputFromChange_HistoryFile = new BufferedReader(
					new FileReader(pronethome + File.separator + "custom"
							+ File.separator + "history" + File.separator
							+ "change_history"));
			String line = null;
			while ((line = txtInputFromChange_HistoryFile.readLine()) != null) {
				if (line.contains("BMC Service Resolution 3.0.01")) {
					pronetVersion = "3001";
					break;
				}
			}
		} catch (FileNotFoundException e) {
			System.err.println("FileNotFoundException " + e);
		} catch (IOException e) {
			System.err.println("IOException " + e);
		}
		return pronetVersion;
	}

	private static List<String> getListFromDataClasss(DataClass dc,List<String> list){	 
		list.add(dc.getName());
			System.err.println((dc.getChildClasses() == null ) ? "NULL" : "Not NUll ");
		while(dc.getChildClasses() != null)  {
			DataClass[] childClasses = dc.getChildClasses();
			for(int ii=0;ii<childClasses.length;ii++){
				dc = childClasses[ii];
				list = getListFromDataClasss(dc, list); 
			}
		}
		return list;
	}
		
	public static boolean isEventForOutageCreation(Event event) {		
		// Exact, case-sensitive match, unlike isModificationBlocked.
		return classesForOutage.contains(event.getClassName());
	}

	public static EventExecutor getEventExecutor() {		
		return eventExecutor;
	}
	
	public static String getBPPMCellName(){
		// Null unless pronet.conf supplied the key; the static block copies this same value back
		// into props.
		return props.getProperty("pronet.jserver.cell.cellName");
	}

	public static int getBSRVersion() {
		return BSRVersion;
	}
	
	private static void setBSRVersion() {
		logger.logInfo("Setting BSR version");
		// A configured value has its dots removed, so "3.0.01" becomes "3001". Otherwise the
		// change_history check decides.
		String bsrVersion = IBRSDConfUtil.getProperty("bsrversion");
		if(bsrVersion == null || bsrVersion.isEmpty()){
			bsrVersion = checkFromVersionFile();
		}
		else{
			bsrVersion = bsrVersion.replace(".", "");
		}
		// A non-numeric value makes parseInt throw; since this runs in the static initializer, the
		// class then fails to initialize.
		BSRVersion = Integer.parseInt(bsrVersion);		
		logger.logInfo("The BSR version is ::: "+ BSRVersion);
	}
	public static String getServerUniqueId(){		
		String cellName = getBPPMCellName();
		// Looks up the server id by the cell name, which may be null.
		return CellServiceCommunicator.getServerUniqueID(cellName);
	}

}
