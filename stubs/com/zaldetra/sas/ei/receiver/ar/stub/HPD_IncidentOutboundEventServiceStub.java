/*
 * Stand-in for the Remedy AR outbound-event web service that the Axis2-generated stub called. It
 * extends the real Axis2 Stub and answers from the store of ARServer.
 */
package com.zaldetra.sas.ei.receiver.ar.stub;

import com.zaldetra.sas.ei.dispatcher.ar.stub.ARAuthenticationInfo;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARAuthenticationInfoE;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARBean;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARServer;
import com.zaldetra.sas.ei.dispatcher.ar.stub.ARValue;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import javax.xml.namespace.QName;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

/**
 * Stands in for the outbound-event client stub. getEvents turns each incident map that
 * ARServer.findIncidents returns for the qualification into a GetListValues_type0 row by copying
 * stored fields under new names. updateTimestamp passes the instance name and poll time to
 * ARServer.updateTimestamp. Both run in this process and contact no server, where the real stub
 * takes its rows from the server's SOAP reply.
 */
public class HPD_IncidentOutboundEventServiceStub extends Stub {

	static final String NAMESPACE = "urn:HPD_IncidentOutboundEvent";

	public HPD_IncidentOutboundEventServiceStub(String endpoint) throws AxisFault {
		_serviceClient = new ServiceClient();
		_serviceClient.getOptions().setTo(new EndpointReference(endpoint));
	}

	/**
	 * Answers the qualification with the incidents of the named cells modified after the given
	 * time, one row each.
	 */
	public GetEventsResponse getEvents(GetEvents request, AuthenticationInfoE auth) throws RemoteException {
		ARServer.authenticate(auth == null ? null : auth.userName());
		List<GetListValues_type0> rows = new ArrayList<GetListValues_type0>();
		for (Map<String, Object> incident : ARServer.findIncidents(request.getGetEvents().getQualification())) {
			GetListValues_type0 row = new GetListValues_type0();
			row.put("Msg", incident.get("Summary"));
			row.put("Incident_submitter", incident.get("Created_By"));
			row.put("Component_id", incident.get("Component_ID"));
			row.put("Component_name", incident.get("HPD_CI"));
			row.put("EventId", incident.get("Mc_ueid"));
			row.put("Company", incident.get("Company"));
			row.put("Component_status", incident.get("Component_SubStatus"));
			row.put("Cell_name", incident.get("Cell_name"));
			row.put("Policy_name", incident.get("Policy_name"));
			row.put("Impact_roots", incident.get("Root_component_id_list"));
			row.put("Original_cell_name", incident.get("Cell_name"));
			row.put("Use_case", incident.get("Use_case"));
			row.put("Prop_destination", incident.get("Prop_destination"));
			row.put("Incident_notes", incident.get("Notes"));
			row.put("Assigned_Group", incident.get("Assigned_Suport_Group"));
			row.put("Incident_assignee", incident.get("Assignee"));
			row.put("IncidentNumber", incident.get("Request_ID"));
			row.put("Incident_priority", incident.get("Priority"));
			row.put("Status_reason", incident.get("Incident_Status_Reason"));
			row.put("BOrphanedRoot", incident.get("BOrphanedRoot"));
			row.put("SubmitDate", incident.get("Submit_Date"));
			row.put("Modified_Date", incident.get("Modified_Date"));
			row.put("Temp01", incident.get("Temp_Value1"));
			row.put("Temp02", incident.get("Temp_Value2"));
			row.put("Temp03", incident.get("Temp_Value3"));
			row.put("Temp04", incident.get("Temp_Value4"));
			row.put("Temp05", incident.get("Temp_Value5"));
			row.put("Temp06", incident.get("Temp_Value6"));
			row.put("Temp07", incident.get("Temp_Value7"));
			row.put("Temp08", incident.get("Temp_Value8"));
			row.put("Temp09", incident.get("Temp_Value9"));
			row.put("Temp10", incident.get("Temp_Value10"));
			// Real generated enumeration types offer no public way to make a value outside their
			// listed constants, but here any stored status text becomes an Incident_StatusType,
			// and so does the text "null" when the field is absent.
			row.put("Incident_status", new Incident_StatusType(String.valueOf(incident.get("Incident_Status"))));
			row.put("Date_time", String.valueOf(((Calendar) incident.get("Modified_Date")).getTimeInMillis() / 1000));
			rows.add(row);
		}
		OutputMapping5 output = new OutputMapping5();
		output.values = rows.toArray(new GetListValues_type0[0]);
		GetEventsResponse response = new GetEventsResponse();
		response.setGetEventsResponse(output);
		return response;
	}

	/**
	 * Keeps the instance's last poll time and answers with the request's Action.
	 */
	public UpdateTimestampResponse updateTimestamp(UpdateTimestamp request, AuthenticationInfoE auth)
			throws RemoteException {
		ARServer.authenticate(auth == null ? null : auth.userName());
		InputMapping6 input = request.getUpdateTimestamp();
		ARServer.updateTimestamp(input.getInstance_name(), input.getLastPollTimeStamp());
		OutputMapping6 output = new OutputMapping6();
		output.put("Action", input.str("Action"));
		UpdateTimestampResponse response = new UpdateTimestampResponse();
		response.setUpdateTimestampResponse(output);
		return response;
	}

	public static class AuthenticationInfo extends ARAuthenticationInfo {
	}

	public static class AuthenticationInfoE extends ARAuthenticationInfoE {
	}

	public static class InputMapping5 extends ARBean {

		public void setQualification(String value) {
			put("Qualification", value);
		}

		public void setStartRecord(String value) {
			put("StartRecord", value);
		}

		public void setMaxLimit(String value) {
			put("MaxLimit", value);
		}

		public String getQualification() {
			return str("Qualification");
		}
	}

	public static class InputMapping6 extends ARBean {

		public void setAction(String value) {
			put("Action", value);
		}

		public void setInstance_name(String value) {
			put("Instance_name", value);
		}

		public void setLastPollTimeStamp(Calendar value) {
			put("LastPollTimeStamp", value);
		}

		public String getInstance_name() {
			return str("Instance_name");
		}

		public Calendar getLastPollTimeStamp() {
			return (Calendar) get("LastPollTimeStamp");
		}
	}

	public static class GetListValues_type0 extends ARBean {

		public String getMsg() {
			return str("Msg");
		}

		public String getIncident_submitter() {
			return str("Incident_submitter");
		}

		public String getComponent_id() {
			return str("Component_id");
		}

		public String getComponent_name() {
			return str("Component_name");
		}

		public String getEventId() {
			return str("EventId");
		}

		public String getCompany() {
			return str("Company");
		}

		public String getComponent_status() {
			return str("Component_status");
		}

		public String getCell_name() {
			return str("Cell_name");
		}

		public String getPolicy_name() {
			return str("Policy_name");
		}

		public String getImpact_roots() {
			return str("Impact_roots");
		}

		public String getOriginal_cell_name() {
			return str("Original_cell_name");
		}

		public String getUse_case() {
			return str("Use_case");
		}

		public String getDate_time() {
			return str("Date_time");
		}

		public String getProp_destination() {
			return str("Prop_destination");
		}

		public String getIncident_notes() {
			return str("Incident_notes");
		}

		public String getAssigned_Group() {
			return str("Assigned_Group");
		}

		public String getIncident_assignee() {
			return str("Incident_assignee");
		}

		public String getIncidentNumber() {
			return str("IncidentNumber");
		}

		public String getIncident_priority() {
			return str("Incident_priority");
		}

		public String getStatus_reason() {
			return str("Status_reason");
		}

		public String getTemp01() {
			return str("Temp01");
		}

		public String getTemp02() {
			return str("Temp02");
		}

		public String getTemp03() {
			return str("Temp03");
		}

		public String getTemp04() {
			return str("Temp04");
		}

		public String getTemp05() {
			return str("Temp05");
		}

		public String getTemp06() {
			return str("Temp06");
		}

		public String getTemp07() {
			return str("Temp07");
		}

		public String getTemp08() {
			return str("Temp08");
		}

		public String getTemp09() {
			return str("Temp09");
		}

		public String getTemp10() {
			return str("Temp10");
		}

		public Incident_StatusType getIncident_status() {
			return (Incident_StatusType) get("Incident_status");
		}

		public Calendar getSubmitDate() {
			return (Calendar) get("SubmitDate");
		}

		public Calendar getModified_Date() {
			return (Calendar) get("Modified_Date");
		}

		public int getBOrphanedRoot() {
			return get("BOrphanedRoot") == null ? 0 : Integer.parseInt(str("BOrphanedRoot"));
		}

		public int getManually_created_incident() {
			return get("Manually_created_incident") == null ? 0 : Integer.parseInt(str("Manually_created_incident"));
		}
	}

	public static class OutputMapping5 extends ARBean {

		private GetListValues_type0[] values = new GetListValues_type0[0];

		public GetListValues_type0[] getGetListValues() {
			return values;
		}
	}

	public static class OutputMapping6 extends ARBean {

		public String getAction() {
			return str("Action");
		}
	}

	public static class GetEvents extends ARBean {

		public static final QName MY_QNAME = new QName(NAMESPACE, "GetEvents");

		public void setGetEvents(InputMapping5 value) {
			put("GetEvents", value);
		}

		public InputMapping5 getGetEvents() {
			return (InputMapping5) get("GetEvents");
		}
	}

	public static class GetEventsResponse extends ARBean {

		public void setGetEventsResponse(OutputMapping5 value) {
			put("GetEventsResponse", value);
		}

		public OutputMapping5 getGetEventsResponse() {
			return (OutputMapping5) get("GetEventsResponse");
		}
	}

	public static class UpdateTimestamp extends ARBean {

		public static final QName MY_QNAME = new QName(NAMESPACE, "UpdateTimestamp");

		public void setUpdateTimestamp(InputMapping6 value) {
			put("UpdateTimestamp", value);
		}

		public InputMapping6 getUpdateTimestamp() {
			return (InputMapping6) get("UpdateTimestamp");
		}
	}

	public static class UpdateTimestampResponse extends ARBean {

		public void setUpdateTimestampResponse(OutputMapping6 value) {
			put("UpdateTimestampResponse", value);
		}

		public OutputMapping6 getUpdateTimestampResponse() {
			return (OutputMapping6) get("UpdateTimestampResponse");
		}
	}

	public static class Incident_StatusType extends ARValue {

		Incident_StatusType(String value) {
			super(value);
		}
	}
}
