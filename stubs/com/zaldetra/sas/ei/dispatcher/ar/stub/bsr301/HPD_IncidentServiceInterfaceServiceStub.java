/*
 * Stand-in for the Remedy AR incident web service (BSR 3.0.01) that the Axis2-generated stub called. It
 * extends the real Axis2 Stub, with a real ServiceClient for the options the client sets, and does
 * the AR server's work in this process on the store of ARServer.
 */
package com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301;

import com.zaldetra.sas.ei.dispatcher.ar.stub.ARAuthenticationInfo;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARAuthenticationInfoE;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARBean;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARValue;
import java.rmi.RemoteException;
import javax.xml.namespace.QName;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

/**
 * Stands in for the BSR 3.0.01 incident client stub: process_Event hands the fields of the wrapped
 * InputMapping10 to ARServer.incidentService with this stub and the flag false, and copies the
 * fields it answers into an OutputMapping10, all in this process. This version's InputMapping10
 * has fewer setters than the BSR 3.5 one, and its OutputMapping10 reads only Request_ID.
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
	 * PROCESS_EVENT creates or updates an incident; EVENT_TESTCONNECTION answers SUCCESS.
	 */
	public Process_EventResponse process_Event(Process_Event request, AuthenticationInfoE auth) throws RemoteException {
		// The real stub sends the AuthenticationInfo as a SOAP header along with the request; here
		// only the user name, or null when auth is null, reaches ARServer.authenticate.
		ARServer.authenticate(auth == null ? null : auth.userName());
		OutputMapping10 output = new OutputMapping10();
		output.fields().putAll(ARServer.incidentService(request.getProcess_Event().fields(), this, false));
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
	}

	public static class OutputMapping10 extends ARBean {

		public String getRequest_ID() {
			return str("Request_ID");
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
}
