/*
 * Part of the Remedy AR web-service stand-in: the AR server's work, done in this process on one
 * in-memory store that the incident, outage and outbound-event stubs share. It keeps incidents,
 * event records, CI unavailability records and each instance's last poll time, refuses what an
 * AR server refuses with an AR-style AxisFault, and prints one line for each record it creates
 * or updates.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Stub;
import org.apache.commons.httpclient.Header;

public class ARServer {

	private static final Pattern MODIFIED_AFTER = Pattern.compile("'Modified Date'\\s*>\\s*\"(\\d+)\"");
	private static final Pattern CELL = Pattern.compile("'cell_name'\\s*=\\s*\"([^\"]*)\"");

	private static final Map<String, Map<String, Object>> incidents = new LinkedHashMap<String, Map<String, Object>>();
	private static final List<Map<String, Object>> eventRecords = new ArrayList<Map<String, Object>>();
	private static final Map<String, Map<String, Object>> outages = new LinkedHashMap<String, Map<String, Object>>();
	private static final Map<String, Calendar> pollTimes = new HashMap<String, Calendar>();
	private static int incidentCounter = 0;
	private static int outageCounter = 0;

	/**
	 * The mid-tier user of the Authorization header that the client put into the stub's options,
	 * as the mid-tier in front of the AR server reads it; null when there is none.
	 */
	private static String midTierUser(Stub stub) {
		Object headers = stub._getServiceClient().getOptions().getProperty("HTTP_HEADERS");
		if (headers instanceof List) {
			for (Object h : (List<?>) headers) {
				if (h instanceof Header && "Authorization".equalsIgnoreCase(((Header) h).getName())) {
					String value = ((Header) h).getValue();
					String credential = value.substring(value.indexOf(' ') + 1);
					String decoded = new String(Base64.getDecoder().decode(credential), StandardCharsets.UTF_8);
					return decoded.substring(0, Math.max(0, decoded.indexOf(':')));
				}
			}
		}
		return null;
	}

	private static volatile boolean reachable = true;

	/**
	 * Takes the AR server down (false) or up again (true). While it is down every call is
	 * refused with ERROR (90), as a mid-tier answers when it cannot reach its AR server.
	 */
	public static void setReachable(boolean up) {
		reachable = up;
	}

	/** The AR server refuses every call while it is down, and a call without a user name. */
	public static void authenticate(String userName) throws AxisFault {
		if (!reachable) {
			throw new AxisFault("ERROR (90): Cannot establish a network connection to the AR System server");
		}
		if (userName == null || userName.trim().isEmpty()) {
			throw new AxisFault("ARERR [623] Authentication failed");
		}
	}

	private static boolean blank(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	/**
	 * PROCESS_EVENT: updates the incident named by Incident_Number, or else the one of the same
	 * Mc_ueid; otherwise creates one, which needs a Summary.
	 *
	 * @return the incident's fields
	 */
	private static synchronized Map<String, Object> processIncident(Map<String, Object> request, String midTierUser)
			throws AxisFault {
		Map<String, Object> incident = null;
		if (!blank(request.get("Incident_Number"))) {
			incident = incidents.get(request.get("Incident_Number").toString());
		}
		if (incident == null && !blank(request.get("Mc_ueid"))) {
			for (Map<String, Object> candidate : incidents.values()) {
				if (request.get("Mc_ueid").equals(candidate.get("Mc_ueid"))) {
					incident = candidate;
				}
			}
		}
		boolean created = incident == null;
		if (created) {
			if (blank(request.get("Summary"))) {
				throw new AxisFault("ERROR (326): Required field cannot be blank; Summary");
			}
			incident = new LinkedHashMap<String, Object>();
			incident.put("Request_ID", String.format("INC%012d", ++incidentCounter));
			incident.put("Incident_Status", "New");
			incident.put("Submit_Date", Calendar.getInstance());
			incidents.put(incident.get("Request_ID").toString(), incident);
		}
		for (Map.Entry<String, Object> field : request.entrySet()) {
			if (!blank(field.getValue()) && !"Action".equals(field.getKey())) {
				incident.put(field.getKey(), field.getValue() instanceof ARValue
						? ((ARValue) field.getValue()).getValue() : field.getValue());
			}
		}
		if (blank(incident.get("HPD_CI")) && !blank(request.get("HPD_CI_ReconID"))) {
			incident.put("HPD_CI", request.get("HPD_CI_ReconID"));
		}
		incident.put("Modified_Date", Calendar.getInstance());
		incident.put("MidTier_User", midTierUser);
		System.out.println("AR incident " + incident.get("Request_ID") + (created ? " created" : " updated")
				+ " by mid-tier user " + midTierUser + ": Status=" + incident.get("Incident_Status")
				+ " Summary=" + incident.get("Summary") + " Mc_ueid=" + incident.get("Mc_ueid")
				+ " Cell=" + incident.get("Cell_name") + " Impact=" + incident.get("Impact")
				+ " Urgency=" + incident.get("Urgency") + " CI=" + incident.get("HPD_CI"));
		return incident;
	}

	/**
	 * The incident web service's answer to a request: PROCESS_EVENT creates or updates an
	 * incident, CREATE_EVENT (where the service records events) records the event,
	 * EVENT_TESTCONNECTION answers SUCCESS.
	 *
	 * @return the response fields: Request_ID, Incident_status and HPD_CI
	 */
	public static Map<String, Object> incidentService(Map<String, Object> request, Stub stub, boolean recordsEvents)
			throws AxisFault {
		Object action = request.get("Action");
		Map<String, Object> response = new LinkedHashMap<String, Object>();
		if ("EVENT_TESTCONNECTION".equals(action)) {
			response.put("Request_ID", "SUCCESS");
		} else if (recordsEvents && "CREATE_EVENT".equals(action)) {
			response.put("Request_ID", recordEvent(request, midTierUser(stub)));
		} else if ("PROCESS_EVENT".equals(action)) {
			Map<String, Object> incident = processIncident(request, midTierUser(stub));
			response.put("Request_ID", incident.get("Request_ID"));
			response.put("Incident_status", incident.get("Incident_Status"));
			response.put("HPD_CI", incident.get("HPD_CI"));
		} else {
			throw new AxisFault("ERROR (8790): Unknown action " + action);
		}
		return response;
	}

	/** CREATE_EVENT: records the event; its id is answered. */
	private static synchronized String recordEvent(Map<String, Object> request, String midTierUser) throws AxisFault {
		if (blank(request.get("Mc_ueid"))) {
			throw new AxisFault("ERROR (326): Required field cannot be blank; Mc_ueid");
		}
		Map<String, Object> record = new LinkedHashMap<String, Object>(request);
		String id = "EVT" + String.format("%012d", eventRecords.size() + 1);
		record.put("Request_ID", id);
		eventRecords.add(record);
		System.out.println("AR event record " + id + " created by mid-tier user " + midTierUser + ": Mc_ueid="
				+ request.get("Mc_ueid") + " Status=" + text(request.get("EventStatus"))
				+ " Severity=" + request.get("EventSeverity"));
		return id;
	}

	/** The event records of that mc_ueid. */
	public static synchronized List<Map<String, Object>> findEventRecords(String mcUeid) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : eventRecords) {
			if (mcUeid.equals(record.get("Mc_ueid"))) {
				result.add(new LinkedHashMap<String, Object>(record));
			}
		}
		return result;
	}

	/** Creates a CI unavailability record; its id is answered. */
	public static synchronized String createOutage(Map<String, Object> request) throws AxisFault {
		if (blank(request.get("CI_ReconID"))) {
			throw new AxisFault("ERROR (326): Required field cannot be blank; CI_ReconID");
		}
		String id = String.format("AGGAA%010d", ++outageCounter);
		Map<String, Object> record = new LinkedHashMap<String, Object>(request);
		outages.put(id, record);
		System.out.println("AR CI unavailability " + id + " created: CI=" + request.get("CI_ReconID")
				+ " Class=" + text(request.get("Unavailability_Class")) + " Type="
				+ text(request.get("Unavailability_Type")) + " Description="
				+ request.get("Unavailability_Description") + " CausalCI=" + request.get("CausalCI")
				+ " EventId=" + request.get("EventId"));
		return id;
	}

	/**
	 * Answers a qualification such as 'Modified Date' &gt; "1700000000" AND ('cell_name' = "a" OR
	 * 'cell_name' = "b") with the incidents of those cells modified after that time.
	 */
	public static synchronized List<Map<String, Object>> findIncidents(String qualification) throws AxisFault {
		if (qualification == null) {
			throw new AxisFault("ERROR (1587): Bad qualification");
		}
		long after = Long.MIN_VALUE;
		Matcher m = MODIFIED_AFTER.matcher(qualification);
		if (m.find()) {
			after = Long.parseLong(m.group(1));
		}
		List<String> cells = new ArrayList<String>();
		Matcher c = CELL.matcher(qualification);
		while (c.find()) {
			cells.add(c.group(1));
		}
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> incident : incidents.values()) {
			long modified = ((Calendar) incident.get("Modified_Date")).getTimeInMillis() / 1000;
			String cell = (String) incident.get("Cell_name");
			if (cell != null && cell.indexOf('@') > 0) {
				cell = cell.substring(0, cell.indexOf('@'));
			}
			if (modified > after && cells.contains(cell)) {
				result.add(new LinkedHashMap<String, Object>(incident));
			}
		}
		return result;
	}

	public static synchronized void updateTimestamp(String instance, Calendar time) {
		pollTimes.put(instance, time);
		System.out.println("AR poll time of " + instance + " set to " + (time == null ? null : time.getTime()));
	}

	private static String text(Object value) {
		return value == null ? null : ARBean.text(value);
	}
}
