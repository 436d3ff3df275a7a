/*
 * Holds one received record as a flat, mutable set of fields, most of them strings, plus two
 * Calendar timestamps and two int values, each read and written through its own getter and setter
 * pair. No constructor is declared, so instances start with every object field null and both int
 * fields at 0, and any field can be set in any order. ReceiveStatus gathers these objects into its
 * received list. Three extra getters return null without reading any field.
 */
package com.zaldetra.sas.ei.receiver;

import java.util.Calendar;
import java.util.Map;

/**
 * Setters copy nothing and validate nothing, so whatever value a caller passes, including null or
 * an empty string, is what the matching getter later returns.
 */
public class EventInforeceiveObject {
	
	
    /**
     * Each String field stays null until its setter is called, so readers must handle null for any
     * value a producer did not fill in.
     */
    private  String cell_name;
	 private  String component_id;
	 /**
	  * The date, date_reception, mc_arrival_time and date_time values are kept as raw strings, and
	  * no format is parsed or checked anywhere in this class.
	  */
	 private  String date;
	 private  String date_reception;
	 /**
	  * submitDate and updateDate hold Calendar objects by reference, so a caller that changes a
	  * Calendar after setting it also changes what this object reports.
	  */
	 private Calendar submitDate;
	 private Calendar updateDate;
	 private  String incident_assignee;
	 private  String incident_id;
	 private  String incident_priority;
	 private  String incident_status;
	 private  String incident_submitter;
	 private  String itsm_category;
	 private  String itsm_company;
	 private  String mc_arrival_time;
	 private  String mc_client_address;
	 private  String mc_host_id;
	 private  String administrator;
	 private  String mc_original_priority;
	 private  String mc_original_severity;
	 private  String mc_propagations;
	 private  String mc_smc_alias;
	 private  String mc_smc_id;
	 private  String mc_smc_impact;
	 private  String mc_smc_type;
	 private  String mc_ueid;
	 private  String msg;
	 private  String pn_device_name;
	 /**
	  * policy_name, priority_urgency_option and prop_destination are free-form strings, and no
	  * enum or lookup constrains them here.
	  */
	 private  String policy_name;
	 private  String priority_urgency_option;
	 private  String prop_destination;
	 private String component_name;
	 /**
	  * eventId is its own field, and nothing here derives it from mc_ueid, incident_id or any
	  * other identifier field.
	  */
	 private String eventId;
	 private String component_status;
	 private String impact_roots;
	 private String original_cell_name;
	 /**
	  * Unlike the String fields, bOrphanedRoot and manually_created_incident are ints and read as
	  * 0, not null, when never set, so an unset value cannot be told apart from an explicit 0.
	  */
	 private int bOrphanedRoot;
	 private String use_case;
	 private int manually_created_incident;
	 private String incident_notes;
	 private String assigned_group;
	 private String date_time;
	 private String status_Reason;
	 /**
	  * temp01 through temp10 are ten generic String slots with no meaning fixed here, and their
	  * content depends entirely on what the code filling the object puts in them.
	  */
	 private String temp01;
	 private String temp02;
	 private String temp03;
	 private String temp04;
	 private String temp05;
	 private String temp06;
	 private String temp07;
	 private String temp08;
	 private String temp09;
	 private String temp10;



	/**
	 * Each plain getter returns its field as stored, with no default substituted for null.
	 */
	public String getCell_name() {
		return cell_name;
	}

	public void setCell_name(String cell_name) {
		this.cell_name = cell_name;
	}

	public String getComponent_id() {
		return component_id;
	}

	public void setComponent_id(String component_id) {
		this.component_id = component_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate_reception() {
		return date_reception;
	}

	public void setDate_reception(String date_reception) {
		this.date_reception = date_reception;
	}

	public Calendar getSubmitDate() {
		return submitDate;
	}

	/**
	 * Keeps the passed Calendar itself rather than a copy, and passing null clears the submit
	 * date.
	 */
	public void setSubmitDate(Calendar submitDate) {
		this.submitDate = submitDate;
	}

	public Calendar getUpdateDate() {
		return updateDate;
	}

	/**
	 * Same reference behaviour as setSubmitDate, so the stored Calendar is shared with the caller.
	 */
	public void setUpdateDate(Calendar updateDate) {
		this.updateDate = updateDate;
	}

	public String getIncident_assignee() {
		return incident_assignee;
	}

	public void setIncident_assignee(String incident_assignee) {
		this.incident_assignee = incident_assignee;
	}

	public String getIncident_id() {
		return incident_id;
	}

	public void setIncident_id(String incident_id) {
		this.incident_id = incident_id;
	}

	public String getIncident_priority() {
		return incident_priority;
	}

	public void setIncident_priority(String incident_priority) {
		this.incident_priority = incident_priority;
	}

	public String getIncident_status() {
		return incident_status;
	}

	public void setIncident_status(String incident_status) {
		this.incident_status = incident_status;
	}

	public String getIncident_submitter() {
		return incident_submitter;
	}

	public void setIncident_submitter(String incident_submitter) {
		this.incident_submitter = incident_submitter;
	}

	public String getItsm_category() {
		return itsm_category;
	}

	public void setItsm_category(String itsm_category) {
		this.itsm_category = itsm_category;
	}

	public String getItsm_company() {
		return itsm_company;
	}

	public void setItsm_company(String itsm_company) {
		this.itsm_company = itsm_company;
	}

	public String getMc_arrival_time() {
		return mc_arrival_time;
	}

	public void setMc_arrival_time(String mc_arrival_time) {
		this.mc_arrival_time = mc_arrival_time;
	}

	public String getMc_client_address() {
		return mc_client_address;
	}

	public void setMc_client_address(String mc_client_address) {
		this.mc_client_address = mc_client_address;
	}

	public String getMc_host_id() {
		return mc_host_id;
	}

	public void setMc_host_id(String mc_host_id) {
		this.mc_host_id = mc_host_id;
	}

	public String getAdministrator() {
		return administrator;
	}

	public void setAdministrator(String administrator) {
		this.administrator = administrator;
	}

	public String getMc_original_priority() {
		return mc_original_priority;
	}

	public void setMc_original_priority(String mc_original_priority) {
		this.mc_original_priority = mc_original_priority;
	}

	public String getMc_original_severity() {
		return mc_original_severity;
	}

	public void setMc_original_severity(String mc_original_severity) {
		this.mc_original_severity = mc_original_severity;
	}

	public String getMc_propagations() {
		return mc_propagations;
	}

	public void setMc_propagations(String mc_propagations) {
		this.mc_propagations = mc_propagations;
	}

	public String getMc_smc_alias() {
		return mc_smc_alias;
	}

	public void setMc_smc_alias(String mc_smc_alias) {
		this.mc_smc_alias = mc_smc_alias;
	}

	public String getMc_smc_id() {
		return mc_smc_id;
	}

	public void setMc_smc_id(String mc_smc_id) {
		this.mc_smc_id = mc_smc_id;
	}

	public String getMc_smc_impact() {
		return mc_smc_impact;
	}

	public void setMc_smc_impact(String mc_smc_impact) {
		this.mc_smc_impact = mc_smc_impact;
	}

	public String getMc_smc_type() {
		return mc_smc_type;
	}

	public void setMc_smc_type(String mc_smc_type) {
		this.mc_smc_type = mc_smc_type;
	}

	public String getMc_ueid() {
		return mc_ueid;
	}

	public void setMc_ueid(String mc_ueid) {
		this.mc_ueid = mc_ueid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPn_device_name() {
		return pn_device_name;
	}

	public void setPn_device_name(String pn_device_name) {
		this.pn_device_name = pn_device_name;
	}

	public String getPolicy_name() {
		return policy_name;
	}

	public void setPolicy_name(String policy_name) {
		this.policy_name = policy_name;
	}

	public String getPriority_urgency_option() {
		return priority_urgency_option;
	}

	public void setPriority_urgency_option(String priority_urgency_option) {
		this.priority_urgency_option = priority_urgency_option;
	}

	public String getProp_destination() {
		return prop_destination;
	}

	public void setProp_destination(String prop_destination) {
		this.prop_destination = prop_destination;
	}
	/**
	 * Always returns null, and no map is built from the fields, so callers must check for null
	 * before using the result.
	 */
	public Map<String, Object> getmAttribute() {
		return null;
	}

	/**
	 * Always returns null, whatever fields have been set.
	 */
	public String getClassName() {
		return null;
	}

	/**
	 * Always returns null and does not read cell_name, so the value stored by setCell_name is only
	 * available through getCell_name.
	 */
	public String getCellName() {
		return null;
	}

	public String getComponent_name() {
		return component_name;
	}

	public void setComponent_name(String component_name) {
		this.component_name = component_name;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getComponent_status() {
		return component_status;
	}

	public void setComponent_status(String component_status) {
		this.component_status = component_status;
	}

	public String getImpact_roots() {
		return impact_roots;
	}

	public void setImpact_roots(String impact_roots) {
		this.impact_roots = impact_roots;
	}

	/**
	 * original_cell_name is a separate field from cell_name, and setting one never changes the
	 * other.
	 */
	public String getOriginal_cell_name() {
		return original_cell_name;
	}

	public void setOriginal_cell_name(String original_cell_name) {
		this.original_cell_name = original_cell_name;
	}

	/**
	 * Returns 0 until setbOrphanedRoot is called.
	 */
	public int getbOrphanedRoot() {
		return bOrphanedRoot;
	}

	/**
	 * Accepts any int with no range enforced, so values other than 0 and 1 are stored as given.
	 */
	public void setbOrphanedRoot(int bOrphanedRoot) {
		this.bOrphanedRoot = bOrphanedRoot;
	}

	public String getUse_case() {
		return use_case;
	}

	public void setUse_case(String use_case) {
		this.use_case = use_case;
	}

	public int getManually_created_incident() {
		return manually_created_incident;
	}

	/**
	 * Stores the int without checking it against any allowed set of values.
	 */
	public void setManually_created_incident(int manually_created_incident) {
		this.manually_created_incident = manually_created_incident;
	}

	public String getIncident_notes() {
		return incident_notes;
	}

	public void setIncident_notes(String incident_notes) {
		this.incident_notes = incident_notes;
	}

	public String getAssigned_group() {
		return assigned_group;
	}

	public void setAssigned_group(String assigned_group) {
		this.assigned_group = assigned_group;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	/**
	 * The field name status_Reason keeps its mixed case in both accessor names, so reflective or
	 * bean-style lookups must use getStatus_Reason and setStatus_Reason exactly.
	 */
	public String getStatus_Reason() {
		return status_Reason;
	}

	public void setStatus_Reason(String status_Reason) {
		this.status_Reason = status_Reason;
	}

	/**
	 * The temp getters and setters are plain pass-throughs, and nothing links one slot to another
	 * or clears them.
	 */
	public String getTemp01() {
		return temp01;
	}

	public void setTemp01(String temp01) {
		this.temp01 = temp01;
	}

	public String getTemp02() {
		return temp02;
	}

	public void setTemp02(String temp02) {
		this.temp02 = temp02;
	}

	public String getTemp03() {
		return temp03;
	}

	public void setTemp03(String temp03) {
		this.temp03 = temp03;
	}

	public String getTemp04() {
		return temp04;
	}

	public void setTemp04(String temp04) {
		this.temp04 = temp04;
	}

	public String getTemp05() {
		return temp05;
	}

	public void setTemp05(String temp05) {
		this.temp05 = temp05;
	}

	public String getTemp06() {
		return temp06;
	}

	public void setTemp06(String temp06) {
		this.temp06 = temp06;
	}

	public String getTemp07() {
		return temp07;
	}

	public void setTemp07(String temp07) {
		this.temp07 = temp07;
	}

	public String getTemp08() {
		return temp08;
	}

	public void setTemp08(String temp08) {
		this.temp08 = temp08;
	}

	public String getTemp09() {
		return temp09;
	}

	public void setTemp09(String temp09) {
		this.temp09 = temp09;
	}

	public String getTemp10() {
		return temp10;
	}

	/**
	 * Last of the ten temp setters, which like the others overwrites any earlier value without
	 * keeping it.
	 */
	public void setTemp10(String temp10) {
		this.temp10 = temp10;
	}
	
}
