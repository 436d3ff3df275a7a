/*
 * Shared string keys, literal values and message text for events, incidents and outages, plus a
 * polling default and numeric version codes. Because fields in an interface are implicitly public
 * static final, each one is a compile-time constant. The compiler copies such constants into every
 * class that uses them, so changing a value only takes effect in classes that are recompiled.
 * Several values recur under different names, and some keys differ only in letter case, so picking
 * a constant by its value alone can be misleading.
 */
package com.zaldetra.sas.ei.util.constants;

public interface Constants {
    String EI_INSTALL_PATH="EIInstallPath";
    String BMC_AR_SYSTEM_HOME = "BMC_AR_SYSTEM_HOME";
    String EI="EI";
    String CONF="conf";
	String EI_LOG4J_FILE="ei.log4j.properties";

	String UTF_8 = "UTF-8";
    
	String IBRSD = "ibrsd";
	String IBRSD_GATEWAY_GATEWAY_NAME = "ibrsd.gateway.gatewayName";
	String EVENT_HANDLE = "event_handle";
	String IBRSD_HOME="IBRSD_HOME";
	String RFUSERNAME = "rfusername";
	
	String CLASS_NAME ="ClassName";
	String LOOKUP ="Lookup";
	String HOST_NAME ="HostName";
	String TIMET ="TimeT";
	String TO_LOWER ="ToLower";
	String TO_UPPER ="ToUpper";
	String PREPEND ="PrePendList";
	String APPEND ="AppendList";
	String INSERT ="InsertList";
	String SUBSTRING ="subString";
	String TOKEN ="TOKEN";
    
    String MCELL_HOME="MCELL_HOME"; 
    String EVENT_ID="mc_ueid";
    String CELL_NAME="cell_name";
    
    String NOTIFICATION_EVENT_ID="notification_event_id";
	
	String INCIDENT_CI_ID="Component_ID";
	/**
	 * Holds Mc_ueid, which differs from EVENT_ID's mc_ueid only in case; a case-sensitive lookup
	 * treats the two as separate keys. OUTAGE_EVENT_ID has the same value.
	 */
	String INCIDENT_EVENT_ID="Mc_ueid";
	String INCIDENT_CAUSAL_COMP="Root_Impact_Component_Names";
	
	String MSG_TYPE="msg_type";
	String IBRSD_SM_INCIDENT="IBRSD_SM_INCIDENT";
	
	String IMPACT="IMPACT";
	String URGENCY="URGENCY";
	String CLOSED="CLOSED";
	
	String POLICY_NAME = "policy_name";
	String INCIDENT_STATUS = "incident_status";
	
	String IBRSD_ERROR_EVENT_CLASS = "IBRSD_ERROR";
	
	String BORPHANEDROOT="bOrphanedRoot";
	
	String CAUSAL_EVENT_ID="causal_event_id";
	String OUTAGE_EVENT_ID="Mc_ueid";
	String OUTAGE_ID="outage_id";
	String CI_INCIDENT_INFO="CI_INCIDENT_INFO";
	String EVENT_INCIDENT_INFO="EVENT_INCIDENT_INFO";
	/**
	 * The trailing space is part of the prefix, so text appended directly after it comes out
	 * already separated.
	 */
	String INCIDENT_MESSAGE_CAUSAL_INCIDENT = "Incident Information - Causal Incident for Causal CI ";
	String INCIDENT_MSG="Incident Information - ";


    String SEVERITY="severity";
    String SEVERITY_INFO="INFO";
    String IBRSD_SM_OUTAGE="SM_OUTAGE";
    String COMPONENT_ID="component_id";
    /**
     * Each submitter and status pair differs only in the case of its first letter, so the two keys
     * of a pair never match each other in a case-sensitive map.
     */
    String EVENT_OUTAGE_SUBMITTER = "Outage_submitter";
    String OUTAGE_SUBMITTER = "outage_submitter";
    String EVENT_OUTAGE_STATUS = "Outage_status";
    String OUTAGE_STATUS = "outage_status";
    String INCIDENT_ID ="incident_id";
    
    String CI_OUTAGE_INFO = "CI_OUTAGE_INFO";
    String MSG = "msg";
    
    String OUTAGE_MESSAGE_INFRASTRUCTURE_INCIDENT = 
    		"Outage Information - Infrastructure Incident for CI";
    String OUTAGE_MESSAGE_CAUSAL = "Outage Information - Causal Outage for CI";
    /**
     * Starts and ends with a space, so OUTAGE_MESSAGE_CAUSAL + " " + ci + OUTAGE_ID_TEXT + id
     * gives "... for CI X having Outage Id - 7".
     */
    String OUTAGE_ID_TEXT = " having Outage Id - ";
    String OUTAGE_STATUS_ASSIGNED = "Assigned";
    
    String MANUALLY_CREATED_OUTAGE = "manually_created_outage";
    /**
     * The zero and one flag values are strings, so they must be compared with equals against the
     * text value, not as numbers.
     */
    String MANUALLY_CREATED_OUTAGE_ZERO = "0";
    
    String OUTAGE_PRIORITY = "outage_priority";
    String OUTAGE_PRIORITY_LOW = "Low";
    String OUTAGE_PRIORITY_CRITICAL = "Critical";
    
    String EVENT_OUTAGE_INFO = "EVENT_OUTAGE_INFO";
    String OUTAGE_MSG = "Outage Information - ";
    String OUTAGE_ACTUAL_START_DATE = "Actual_Start_Date";
	
    String OUTAGE_ACTUAL_END_DATE = "Actual_End_Date";
    
    String OUTAGE_CELL_NAME = "z1D_CellName";
    
    /**
     * Same value as HD_TICKET_KEY below; the two names differ only in case.
     */
    String HD_Ticket_KEY = "HD_Ticket_";
    
    String OUTAGE_ISCAUSAL = "isCausal";
    String OUTAGE_ISCAUSAL_VALUE_ONE = "1";
    
    String DATE_TIME = "date_time";
    
    
 // INCIDENT MANAGEMENT begin
    
    
    String EVENT_KEY_SHORT_DESCRIPTION = "Short_Description";
	String Impact_Component_Name = "Impact_Component_Name";
	
	String MSG_NEW_EVENT = "msg_new_event";
	String ITSM_INCIDENT_STATUS="itsm_incident_status"; 
	String ITSM_INCIDENT_STATUS_ASSIGNED="Assigned";
	
	String EVENT_MC_UEID_KEY = "event_mc_ueid";
	/**
	 * Same value as COMPONENT_ID, but not the same as INCIDENT_CI_ID's Component_ID.
	 */
	String INCIDENT_CI_ID_KEY="component_id";
	String Z1D_POLICYNAME_KEY = "z1D_PolicyName";
	String HD_TICKET_KEY = "HD_Ticket_";
	String ITSM_INCIDENT_ID="itsm_incident_id";
	String MANUALLY_CREATED_INCIDENT = "manually_created_incident";
	String MC_SMC_IMPACT = "mc_smc_impact";
	String STATUS_KEY = "status";
	String PRIORITY_URGENCY_OPTION = "priority_urgency_option";
	String STATUS_IMPACT_OPTION = "status_impact_option";
	String INCIDENT_SUBMITTER = "incident_submitter";
	String MC_SMC_ID = "mc_smc_id";
	String INCIDENT_PRIORITY = "incident_priority";
	String ITSM_COMPANY = "itsm_company";
	String MC_RELATION_SOURCE = "mc_relation_source";
	String INCIDENT_STATUS_ASSIGNED = "Assigned";
	String INCIDENT_STATUS_CLOSED = "Closed";
	String INCIDENT_STATUS_RESOLVED = "Resolved";
	String STATUS_OPEN = "OPEN";
	String PRIORITY_URGENCY_OPTION_ZERO = "0";
	String STATUS_IMPACT_OPTION_ZERO = "0";
	String BORPHANEDROOT_ONE = "1"; 
	
	String INCIDENT_PRIORITY_LOW = "Low";
	String INCIDENT_PRIORITY_CRITICAL = "Critical";
	String MANUALLY_CREATED_INCIDENT_ZERO = "0";
	String INCIDENT_MESSAGE_INFRASTRUCTURE_INCIDENT=
			"Incident Information - Infrastructure Incident for CI ";
	
	String INITIAL_DELAY = "initialdelay";
	String DELAY_BETWEEN_POLLING = "delaybetweenpolling";
	String EVENT_INFO_RECEIVER = "eventinfoReceiver";
	
	String INCIDENT_ASSIGNEE="incident_assignee";
	String COMPONENT_STATUS="component_status";
	String PROP_DEST="prop_destination";
	String INCIDENT_NOTES="mc_notes";
	String USE_CASE_BEM="BEM";
	String USE_CASE_SIM="SIM";
	String EVENT_COMPONENT_STATUS_KEY="Component_Status";
	String CLASS="CLASS";
	String INCIDENT_ASSIGNED_GROUP="incident_assignee_group";
	String REMEDY_FORCE_EVENT_INFO_RECEIVER = "remedyForceEventInfoReceiver";
	String INCIDENT_CREATION_SYSTEM_REMEDY_FORCE="remedyforce";
	String INCIDENT_CREATION_SYSTEM_BMC_REMEDY="bmcremedy";
	String RF_TICKET_KEY = "RF_Ticket_";
	
	String EVENT_STATUS="Status_Event";
	String EVENT_STATUS_CLOSED="Closed";
	String DESCRIPTION="Description";
	/**
	 * Fragments for building a text filter, such as "'Modified Date' > " followed by a quoted
	 * date, with AND, OR and parentheses joining conditions.
	 */
	String OPENING_SQUARE_BRACKET = "[";
	String CLOSING_SQUARE_BRACKET = "]";
	String START_SINGLE_QUOTE = "['";
	String END_SINGLE_QUOTE = "']";
	/**
	 * A SimpleDateFormat-style pattern: month first, a 24-hour clock, and Z giving a numeric zone
	 * offset such as +0000.
	 */
	String DATEFORMATSTRING_HHMMSS = "MM/dd/yyyy HH:mm:ss Z";
	String MODIFIED_DATE_OPERAND = "'Modified Date'";
	String OPERATOR_GREATER_THAN = ">";
	String OPERATOR_AND = "AND";
	String OPERATOR_OR = "OR";
	String OPENING_PARENTHESES = "(";
	String CLOSING_PARENTHESES = ")";
	/**
	 * Despite its name, this holds a single space, not a zero-length string; appending it adds one
	 * character.
	 */
	String EMPTY_STRING = " ";
	String CELL_NAME_INSIDE_SINGLE_QUOTES = "'cell_name'";
	String OPERATOR_EQUALS = "=";
	String INCIDENT_ID_TEXT = " with Incident Id - ";
	String ESCAPE_CHARACTER_DOUBLE_QUOTES = "\"";
	
	

	
	// INCIDENT MANAGEMENT end
	long DEFAULT_DELAY_BETWEEN_POLLING = 10;
	String OK = "OK";
	/**
	 * The ten names are zero-padded (Temp01 to Temp10), so sorting them as strings keeps their
	 * numeric order.
	 */
	String TEMP01 = "Temp01";
	String TEMP02 = "Temp02";
	String TEMP03 = "Temp03";
	String TEMP04 = "Temp04";
	String TEMP05 = "Temp05";
    String TEMP06 = "Temp06";
    String TEMP07 = "Temp07";
    String TEMP08 = "Temp08";
    String TEMP09 = "Temp09";
    String TEMP10 = "Temp10";
    String OPERATIONS="operations";
    String UNIQUE_INSTANCE_ID="uniqueInstanceId";
    
    // Outage Management
    
    String ROOT_CAUSE="root_causes";
    /**
     * Holds the same value as INCIDENT_CI_ID, and OUATAGE_ID matches OUTAGE_ID, so either name
     * yields the same key.
     */
    String OUATAGE_CI_ID="Component_ID";
    String STATUS_OUTAGE="status_outage";
    String OUTAGE_STATUS_RESOLVED = "Resolved";
    String TIMESTAMP_RECORD_NAME = "PERSIST_TIMESTAMP";
    String TIMESTAMP_KEY_NAME = "timestamp"; 
    String OUATAGE_ID="outage_id";
    String COMP_STATUS = "comp_status";
    String MC_TOOL = "mc_tool";
    
    // ONECLICK
    String TEST_OUTAGE_EVENT = "ONE_CLICK_COMPLETE_TEST_EVENT";
    String SANITY_TEST_EVENT = "ONE_CLICK_SANITY_TEST_EVENT";
    /**
     * Same value as EVENT_STATUS above.
     */
    String STATUS_EVENT = "Status_Event";
    String CAUSAL_MC_UEID = "causal_mc_ueid";
    String BSR_VERSION = "bsrversion";
    
    /**
     * Version codes are plain integers that order as 3000 < 3001 < 3500, so a newer version can be
     * detected with a numeric comparison.
     */
    int BSR_VERSION_3_5 = 3500;
    int BSR_VERSION_3_0_01 = 3001;
    int BSR_VERSION_3_0  = 3000;

}
