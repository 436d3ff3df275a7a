/*
 * Stand-in for the Remedy AR CI unavailability web service that the Axis2-generated stub called.
 * It extends the real Axis2 Stub and does the AR server's work in this process on the store of
 * ARServer.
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
 * Stands in for the CI unavailability client stub: process_Event reads the Action from the wrapped
 * InputMapping7 and answers in this process through ARServer, so the endpoint given to the
 * constructor is kept in the ServiceClient options but never contacted.
 */
public class AST_CIUnavailabilityInterfaceServiceStub extends Stub {

	static final String NAMESPACE = "urn:AST_CIUnavailabilityInterface";

	public AST_CIUnavailabilityInterfaceServiceStub(String endpoint) throws AxisFault {
		_serviceClient = new ServiceClient();
		_serviceClient.getOptions().setTo(new EndpointReference(endpoint));
	}

	/**
	 * PROCESS_EVENT creates a CI unavailability record and answers its id; the test actions
	 * answer SUCCESS.
	 */
	public Process_EventResponse process_Event(Process_Event request, AuthenticationInfoE auth) throws RemoteException {
		ARServer.authenticate(auth == null ? null : auth.userName());
		InputMapping7 input = request.getProcess_Event();
		String action = input.str("Action");
		OutputMapping7 output = new OutputMapping7();
		if ("EVENT_TESTCONNECTION".equals(action) || "EVENT_TESTCONNECTION_CREATE".equals(action)) {
			output.put("ReturnVal", "SUCCESS");
		} else if ("PROCESS_EVENT".equals(action)) {
			output.put("ReturnVal", ARServer.createOutage(input.fields()));
		} else {
			// The real stub throws AxisFault only when the server answers with a SOAP fault; here
			// the fault for an unknown action is raised in this process.
			throw new AxisFault("ERROR (8790): Unknown action " + action);
		}
		Process_EventResponse response = new Process_EventResponse();
		response.setProcess_EventResponse(output);
		return response;
	}

	public static class AuthenticationInfo extends ARAuthenticationInfo {
	}

	public static class AuthenticationInfoE extends ARAuthenticationInfoE {
	}

	public static class InputMapping7 extends ARBean {

		public void setAction(String value) {
			put("Action", value);
		}

		public void setCI_ReconID(String value) {
			put("CI_ReconID", value);
		}

		public void setUnavailability_Class(Unavailability_ClassType value) {
			put("Unavailability_Class", value);
		}

		public void setUnavailability_Type(Unavailability_TypeType value) {
			put("Unavailability_Type", value);
		}

		public void setUnavailability_Description(String value) {
			put("Unavailability_Description", value);
		}

		public void setActual_Start_Date(Calendar value) {
			put("Actual_Start_Date", value);
		}

		public void setActual_End_Date(Calendar value) {
			put("Actual_End_Date", value);
		}

		public void setCausalCI(String value) {
			put("CausalCI", value);
		}

		public void setEventId(String value) {
			put("EventId", value);
		}
	}

	public static class OutputMapping7 extends ARBean {

		public String getReturnVal() {
			return str("ReturnVal");
		}
	}

	public static class Process_Event extends ARBean {

		public static final QName MY_QNAME = new QName(NAMESPACE, "Process_Event");

		public void setProcess_Event(InputMapping7 value) {
			put("Process_Event", value);
		}

		public InputMapping7 getProcess_Event() {
			return (InputMapping7) get("Process_Event");
		}
	}

	public static class Process_EventResponse extends ARBean {

		public void setProcess_EventResponse(OutputMapping7 value) {
			put("Process_EventResponse", value);
		}

		public OutputMapping7 getProcess_EventResponse() {
			return (OutputMapping7) get("Process_EventResponse");
		}
	}

	public static class Unavailability_ClassType extends ARValue {
		public static final Unavailability_ClassType Incident = new Unavailability_ClassType("Incident");

		private Unavailability_ClassType(String value) {
			super(value);
		}
	}

	public static class Unavailability_TypeType extends ARValue {
		public static final Unavailability_TypeType value3 = new Unavailability_TypeType("Unscheduled Full");

		private Unavailability_TypeType(String value) {
			super(value);
		}
	}
}
