/*
 * Stand-in for the Remedy AR incident web service (BSR 3.5) that the Axis2-generated stub called. It
 * extends the real Axis2 Stub, with a real ServiceClient for the options the client sets, and does
 * the AR server's work in this process on the store of ARServer.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub;

import java.rmi.RemoteException;
import java.util.Calendar;
import javax.xml.namespace.QName;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

/**
 * Stands in for the BSR 3.5 incident client stub: process_Event hands the fields of the wrapped
 * InputMapping10 to ARServer.incidentService with this stub and the flag true, and copies the
 * fields it answers into an OutputMapping10, all in this process. The enumerated types are ARValue
 * subclasses, and their Factory.fromValue throws IllegalArgumentException for text that matches
 * none of the listed constants.
 */
public class HPD_IncidentServiceInterfaceServiceStub extends Stub {

	static final String NAMESPACE = "urn:HPD_IncidentServiceInterface";

	public HPD_IncidentServiceInterfaceServiceStub(String endpoint) throws AxisFault {
		// A real generated stub builds its ServiceClient from a ConfigurationContext and an
		// AxisService that describes the operations, but this one uses the no-argument constructor
		// and sets only the target address.
		_serviceClient = new ServiceClient();
		_serviceClient.getOptions().setTo(new EndpointReference(endpoint));
	}

	/**
	 * PROCESS_EVENT creates or updates an incident; CREATE_EVENT records the event; EVENT_TESTCONNECTION answers SUCCESS.
	 */
	public Process_EventResponse process_Event(Process_Event request, AuthenticationInfoE auth) throws RemoteException {
		// The real stub sends the AuthenticationInfo as a SOAP header along with the request to
		// the endpoint; here only the user name, or null when auth is null, reaches
		// ARServer.authenticate, and nothing is sent.
		ARServer.authenticate(auth == null ? null : auth.userName());
		OutputMapping10 output = new OutputMapping10();
		output.fields().putAll(ARServer.incidentService(request.getProcess_Event().fields(), this, true));
		Process_EventResponse response = new Process_EventResponse();
		response.setProcess_EventResponse(output);
		return response;
	}

	public static class AuthenticationInfo extends ARAuthenticationInfo {
	}

	public static class AuthenticationInfoE extends ARAuthenticationInfoE {
	}

	public static class InputMapping10 extends ARBean {

		public void setAction(String value) {
			put("Action", value);
		}

		public void setAssigned_Suport_Company(String value) {
			put("Assigned_Suport_Company", value);
		}

		public void setAssigned_Suport_Group(String value) {
			put("Assigned_Suport_Group", value);
		}

		public void setAssigned_Suport_Organization(String value) {
			put("Assigned_Suport_Organization", value);
		}

		public void setAssignee(String value) {
			put("Assignee", value);
		}

		public void setBOrphanedRoot(String value) {
			put("BOrphanedRoot", value);
		}

		public void setCategorization_Tier1(String value) {
			put("Categorization_Tier1", value);
		}

		public void setCategorization_Tier2(String value) {
			put("Categorization_Tier2", value);
		}

		public void setCategorization_Tier3(String value) {
			put("Categorization_Tier3", value);
		}

		public void setCell_name(String value) {
			put("Cell_name", value);
		}

		public void setCompany(String value) {
			put("Company", value);
		}

		public void setComponent_ID(String value) {
			put("Component_ID", value);
		}

		public void setComponent_SubStatus(String value) {
			put("Component_SubStatus", value);
		}

		public void setCreated_By(String value) {
			put("Created_By", value);
		}

		public void setEventArrivedAtServer(Calendar value) {
			put("EventArrivedAtServer", value);
		}

		public void setEventClearedAt(Calendar value) {
			put("EventClearedAt", value);
		}

		public void setEventData(String value) {
			put("EventData", value);
		}

		public void setEventDetectedAt(Calendar value) {
			put("EventDetectedAt", value);
		}

		public void setEventMOM(String value) {
			put("EventMOM", value);
		}

		public void setEventPriority(String value) {
			put("EventPriority", value);
		}

		public void setEventSeverity(String value) {
			put("EventSeverity", value);
		}

		public void setEventSource(String value) {
			put("EventSource", value);
		}

		public void setEventStatus(EventStatusType value) {
			put("EventStatus", value);
		}

		public void setEventURL1(String value) {
			put("EventURL1", value);
		}

		public void setEventURL2(String value) {
			put("EventURL2", value);
		}

		public void setHPD_CI_ReconID(String value) {
			put("HPD_CI_ReconID", value);
		}

		public void setImpact(ImpactType value) {
			put("Impact", value);
		}

		public void setIncidentTemplateID(String value) {
			put("IncidentTemplateID", value);
		}

		public void setIncident_For(Incident_ForType value) {
			put("Incident_For", value);
		}

		public void setIncident_Number(String value) {
			put("Incident_Number", value);
		}

		public void setIncident_Status(Incident_StatusType value) {
			put("Incident_Status", value);
		}

		public void setIncident_Status_Reason(Incident_Status_ReasonType value) {
			put("Incident_Status_Reason", value);
		}

		public void setIncident_Type(Incident_TypeType value) {
			put("Incident_Type", value);
		}

		public void setInfrastructureEventType(InfrastructureEventTypeType value) {
			put("InfrastructureEventType", value);
		}

		public void setIsSubStatusEnabled(String value) {
			put("IsSubStatusEnabled", value);
		}

		public void setMc_ueid(String value) {
			put("Mc_ueid", value);
		}

		public void setNotes(String value) {
			put("Notes", value);
		}

		public void setOutboundIdentifier(String value) {
			put("OutboundIdentifier", value);
		}

		public void setPolicy_name(String value) {
			put("Policy_name", value);
		}

		public void setPolicy_type(String value) {
			put("Policy_type", value);
		}

		public void setProduct_Category_Tier1(String value) {
			put("Product_Category_Tier1", value);
		}

		public void setProduct_Category_Tier2(String value) {
			put("Product_Category_Tier2", value);
		}

		public void setProduct_Category_Tier3(String value) {
			put("Product_Category_Tier3", value);
		}

		public void setProp_destination(String value) {
			put("Prop_destination", value);
		}

		public void setReported_Source(Reported_SourceType value) {
			put("Reported_Source", value);
		}

		public void setRoot_component_id_list(String value) {
			put("Root_component_id_list", value);
		}

		public void setStatus_Event(String value) {
			put("Status_Event", value);
		}

		public void setSummary(String value) {
			put("Summary", value);
		}

		public void setTMP_Status(String value) {
			put("TMP_Status", value);
		}

		public void setTMP_StatusReason(String value) {
			put("TMP_StatusReason", value);
		}

		public void setUrgency(UrgencyType value) {
			put("Urgency", value);
		}

		public void setUse_case(String value) {
			put("Use_case", value);
		}

		public void setWork_Info_Details(String value) {
			put("Work_Info_Details", value);
		}

		public void setWork_Info_SecureLog(Flag_Create_RequestType value) {
			put("Work_Info_SecureLog", value);
		}

		public void setWork_Info_Source(Work_Info_SourceType value) {
			put("Work_Info_Source", value);
		}

		public void setWork_Info_Type(Work_Info_TypeType value) {
			put("Work_Info_Type", value);
		}

		public void setWork_Info_ViewAccess(Work_Info_ViewAccessType value) {
			put("Work_Info_ViewAccess", value);
		}

		public void setTemp_Value1(String value) {
			put("Temp_Value1", value);
		}

		public void setTemp_Value2(String value) {
			put("Temp_Value2", value);
		}

		public void setTemp_Value3(String value) {
			put("Temp_Value3", value);
		}

		public void setTemp_Value4(String value) {
			put("Temp_Value4", value);
		}

		public void setTemp_Value5(String value) {
			put("Temp_Value5", value);
		}

		public void setTemp_Value6(String value) {
			put("Temp_Value6", value);
		}

		public void setTemp_Value7(String value) {
			put("Temp_Value7", value);
		}

		public void setTemp_Value8(String value) {
			put("Temp_Value8", value);
		}

		public void setTemp_Value9(String value) {
			put("Temp_Value9", value);
		}

		public void setTemp_Value10(String value) {
			put("Temp_Value10", value);
		}

		public Calendar getEventClearedAt() {
			return (Calendar) get("EventClearedAt");
		}

		public Calendar getEventArrivedAtServer() {
			return (Calendar) get("EventArrivedAtServer");
		}

		public Calendar getEventDetectedAt() {
			return (Calendar) get("EventDetectedAt");
		}
	}

	public static class OutputMapping10 extends ARBean {

		public String getRequest_ID() {
			return str("Request_ID");
		}

		public String getIncident_status() {
			return str("Incident_status");
		}

		public String getHPD_CI() {
			return str("HPD_CI");
		}
	}

	public static class Process_Event extends ARBean {

		public static final QName MY_QNAME = new QName(NAMESPACE, "Process_Event");

		public void setProcess_Event(InputMapping10 value) {
			put("Process_Event", value);
		}

		public InputMapping10 getProcess_Event() {
			return (InputMapping10) get("Process_Event");
		}
	}

	public static class Process_EventResponse extends ARBean {

		public void setProcess_EventResponse(OutputMapping10 value) {
			put("Process_EventResponse", value);
		}

		public OutputMapping10 getProcess_EventResponse() {
			return (OutputMapping10) get("Process_EventResponse");
		}
	}

	public static class InfrastructureEventTypeType extends ARValue {
		public static final InfrastructureEventTypeType Event = new InfrastructureEventTypeType("Event");

		private InfrastructureEventTypeType(String value) {
			super(value);
		}
	}

	public static class Incident_StatusType extends ARValue {
		public static final Incident_StatusType value1 = new Incident_StatusType("New");
		public static final Incident_StatusType value2 = new Incident_StatusType("Assigned");
		public static final Incident_StatusType value3 = new Incident_StatusType("In Progress");
		public static final Incident_StatusType value4 = new Incident_StatusType("Pending");
		public static final Incident_StatusType value5 = new Incident_StatusType("Resolved");
		public static final Incident_StatusType value6 = new Incident_StatusType("Closed");
		public static final Incident_StatusType value7 = new Incident_StatusType("Cancelled");

		private Incident_StatusType(String value) {
			super(value);
		}

		public static class Factory {
			public static Incident_StatusType fromValue(String value) {
				return ARValue.fromValue(value, value1, value2, value3, value4, value5, value6, value7);
			}
		}
	}

	public static class Incident_Status_ReasonType extends ARValue {
		public static final Incident_Status_ReasonType value19 = new Incident_Status_ReasonType("Automated Resolution Reported");

		private Incident_Status_ReasonType(String value) {
			super(value);
		}
	}

	public static class ImpactType extends ARValue {
		public static final ImpactType value1 = new ImpactType("1-Extensive");
		public static final ImpactType value2 = new ImpactType("2-Significant");
		public static final ImpactType value3 = new ImpactType("3-Moderate");
		public static final ImpactType value4 = new ImpactType("4-Minor");

		private ImpactType(String value) {
			super(value);
		}

		public static class Factory {
			public static ImpactType fromValue(String value) {
				return ARValue.fromValue(value, value1, value2, value3, value4);
			}
		}
	}

	public static class UrgencyType extends ARValue {
		public static final UrgencyType value1 = new UrgencyType("1-Critical");
		public static final UrgencyType value2 = new UrgencyType("2-High");
		public static final UrgencyType value3 = new UrgencyType("3-Medium");
		public static final UrgencyType value4 = new UrgencyType("4-Low");

		private UrgencyType(String value) {
			super(value);
		}

		public static class Factory {
			public static UrgencyType fromValue(String value) {
				return ARValue.fromValue(value, value1, value2, value3, value4);
			}
		}
	}

	public static class Incident_ForType extends ARValue {
		public static final Incident_ForType value1 = new Incident_ForType("Infrastructure");
		public static final Incident_ForType value2 = new Incident_ForType("Customer");

		private Incident_ForType(String value) {
			super(value);
		}

		public static class Factory {
			public static Incident_ForType fromValue(String value) {
				return ARValue.fromValue(value, value1, value2);
			}
		}
	}

	public static class Reported_SourceType extends ARValue {
		public static final Reported_SourceType value12 = new Reported_SourceType("Systems Management");

		private Reported_SourceType(String value) {
			super(value);
		}
	}

	public static class Incident_TypeType extends ARValue {
		public static final Incident_TypeType value4 = new Incident_TypeType("Infrastructure Event");

		private Incident_TypeType(String value) {
			super(value);
		}
	}

	public static class Work_Info_SourceType extends ARValue {
		public static final Work_Info_SourceType value10 = new Work_Info_SourceType("System Assignment");

		private Work_Info_SourceType(String value) {
			super(value);
		}
	}

	public static class Flag_Create_RequestType extends ARValue {
		public static final Flag_Create_RequestType Yes = new Flag_Create_RequestType("Yes");

		private Flag_Create_RequestType(String value) {
			super(value);
		}
	}

	public static class Work_Info_TypeType extends ARValue {
		public static final Work_Info_TypeType value18 = new Work_Info_TypeType("General Information");

		private Work_Info_TypeType(String value) {
			super(value);
		}
	}

	public static class Work_Info_ViewAccessType extends ARValue {
		public static final Work_Info_ViewAccessType Internal = new Work_Info_ViewAccessType("Internal");

		private Work_Info_ViewAccessType(String value) {
			super(value);
		}
	}

	public static class EventStatusType extends ARValue {
		public static final EventStatusType Open = new EventStatusType("Open");
		public static final EventStatusType Closed = new EventStatusType("Closed");

		private EventStatusType(String value) {
			super(value);
		}
	}
}
