/*
 * Maps an event's fields onto the input of the CI unavailability web service and wraps it in an
 * OutageARRequest for AROutageDispatcher, using one shared instance that getInstance creates
 * lazily. buildRequest copies the component ID, description, root causes and causal event ID, and
 * turns the start and end times from seconds into Calendar values. It fixes the unavailability
 * class and type and picks the action: PROCESS_EVENT normally, or the test-connection action when
 * mc_tool marks a test event. It also serializes the request to SOAP 1.2 XML, which is used only
 * in a debug log line.
 */
package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatchRequestBuilder;
import com.zaldetra.sas.ei.dispatcher.ar.stub.AST_CIUnavailabilityInterfaceServiceStub;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;

import java.util.Calendar;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;

public class AROutageRequestBuilder implements
		IDispatchRequestBuilder<OutageARRequest> {
	/** EVENT_TESTCONNECTION_CREATE. */
	private static final String EVENT_TESTCONNECTION_CREATE = "EVENT_TESTCONNECTION_CREATE";

	/** WS_POLICY_TYPE_LEVEL. */
	private static final String WS_POLICY_TYPE_LEVEL = "Policy_Type";

	/** BiiARS. */
	private static final String WS_BII_ARS = "BiiARS";

	/** Action. */
	private static final String WS_ACTION = "PROCESS_EVENT";

	/** Instance. */
	private static volatile AROutageRequestBuilder _instance = null;

	/** Logging Object. */
	private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(
			AROutageRequestBuilder.class);

	/**
	 * Instance.
	 * 
	 * @return instance
	 */
	public static AROutageRequestBuilder getInstance() {
		// Double-checked creation: the volatile field lets the unlocked first check skip the lock
		// once an instance is set, and the second check under the lock stops two racing threads
		// from both creating one. The lock is DispatcherFactory's class object, so it is shared
		// with any other code that locks on that class.
		if (null == _instance) {
			synchronized (DispatcherFactory.class) {
				if (null == _instance) {
					_instance = new AROutageRequestBuilder();
				}
			}
		}
		return _instance;
	}

	@Override
	public OutageARRequest buildRequest(IBRSDEvent event) {
		_logger.logInfo("Build Request for Outage::::");
		AST_CIUnavailabilityInterfaceServiceStub.Process_Event processEvent = null;
		OutageARRequest outageArRequest = new OutageARRequest();
		processEvent = new AST_CIUnavailabilityInterfaceServiceStub.Process_Event();
		AST_CIUnavailabilityInterfaceServiceStub.InputMapping7 inputMapping = new AST_CIUnavailabilityInterfaceServiceStub.InputMapping7();
		// A null event makes this first getValue call throw NullPointerException.
		inputMapping.setCI_ReconID(event.getValue("Component_ID"));
		inputMapping.setUnavailability_Class(AST_CIUnavailabilityInterfaceServiceStub.Unavailability_ClassType.Incident);
		inputMapping.setUnavailability_Type(AST_CIUnavailabilityInterfaceServiceStub.Unavailability_TypeType.value3);
		inputMapping.setUnavailability_Description(event.getValue("Short_Description"));
		// dates arrive in seconds; append "000" to get milliseconds
		String inputValueforStartdate = event.getValue("Actual_Start_Date");
		// An absent or empty start date leaves the field unset; a non-numeric one makes
		// Long.parseLong throw NumberFormatException out of buildRequest.
		if (inputValueforStartdate != null
				&& inputValueforStartdate.length() > 0) {
			// For example "12" becomes "12000", which is 12 seconds after the epoch expressed in
			// milliseconds.
			inputValueforStartdate = inputValueforStartdate + "000";
			 Calendar calendarForStartdate = Calendar.getInstance();
			 calendarForStartdate.setTimeInMillis(Long.parseLong(inputValueforStartdate));
			 inputMapping.setActual_Start_Date(calendarForStartdate);
		}
		String inputValueforEnddate = event.getValue("Actual_End_Date");
		// Same rule as the start date: the field is skipped when the value is absent or empty.
		if (inputValueforEnddate != null && inputValueforEnddate.length() > 0) {
			inputValueforEnddate = inputValueforEnddate + "000";
			 Calendar calendarForEnddate = Calendar.getInstance();
			 calendarForEnddate.setTimeInMillis(Long.parseLong(inputValueforEnddate));
			 calendarForEnddate = Calendar.getInstance();
			 calendarForEnddate.setTimeInMillis(Long.parseLong(inputValueforEnddate));
			 // Only the second Calendar is stored, and it is built from the same millisecond
			 // value.
			 inputMapping.setActual_End_Date(calendarForEnddate);
		}
		inputMapping.setCausalCI(event.getValue("root_causes"));
		inputMapping.setEventId(event.getValue("causal_event_id"));
		// Set first as the default, so the test-event check below only has to override it.
		inputMapping.setAction(WS_ACTION);
		// An event without mc_tool is no test event. The match ignores case.
		if ("ONE_CLICK_COMPLETE_TEST_EVENT".equalsIgnoreCase(
				event.getValue("mc_tool"))) {
			_logger.logDbg("setting action for outgate creation for test outage event "+EVENT_TESTCONNECTION_CREATE);
			inputMapping.setAction(EVENT_TESTCONNECTION_CREATE);
		}
		processEvent.setProcess_Event(inputMapping);
		// The guard keeps the toString call from running unless debug logging is on.
		if (_logger.isDebugEnabled()) {

			_logger.logDbg(" ws request object " + processEvent.toString());
		}
		// The stub is stored before serialization, so the returned request is complete even if the
		// XML step fails.
		outageArRequest.setProcessEvent(processEvent);
		try {
			// This serialization runs at any log level, but its result only feeds the debug line
			// below; an XMLStreamException is logged and the request is still returned.
			String xmldata = processEvent.getOMElement(
					AST_CIUnavailabilityInterfaceServiceStub.Process_Event.MY_QNAME, OMAbstractFactory
							.getSOAP12Factory()).toStringWithConsume();
			_logger.logDbg(" ws request xml  " + xmldata);
		} catch (XMLStreamException e) {
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "buildRequest" });

		}
		return outageArRequest;
	}
}
