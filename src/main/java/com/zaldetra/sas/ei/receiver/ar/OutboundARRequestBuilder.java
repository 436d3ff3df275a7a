/*
 * Builds outgoing requests for the incident outbound event service through one lazily created
 * instance shared by all callers. buildRequest with a flag chooses between two requests. The
 * timestamp update carries this framework instance's unique id and the last poll time. The event
 * query's qualification string limits events to the cells listed in the instance's cell directory
 * file and, when a poll time is given, to records modified after it.
 */
package com.zaldetra.sas.ei.receiver.ar;

import com.zaldetra.sas.configutil.ibrsd.CellInformation;
import com.zaldetra.sas.configutil.ibrsd.MCellDirFileUtility;
import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub;
import com.zaldetra.sas.ei.receiver.IReceiveRequestBuilder;
import com.zaldetra.sas.ei.receiver.ar.stub.HPD_IncidentOutboundEventServiceStub;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventInfoPollerLogHelper;

import java.util.Calendar;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;

public class OutboundARRequestBuilder implements IReceiveRequestBuilder<OutboundARRequest> {

	private EventInfoPollerLogHelper _logger = new EventInfoPollerLogHelper(OutboundARRequestBuilder.class);
	/**
	 * volatile lets the unlocked null test in getInstance see a fully published instance without
	 * taking the lock on every call.
	 */
	private volatile static OutboundARRequestBuilder _instance = null;
	private final static String CLASS_NAME = OutboundARRequestBuilder.class.getName();

	private OutboundARRequestBuilder() {
		
	}

	public void initializeOutboundARRequestBuilder()  {
	}

	public static OutboundARRequestBuilder getInstance() {
		if(null == _instance) {
			// The second null check inside the lock stops two threads that both saw null from each
			// creating an instance.
			synchronized(CLASS_NAME) {
				if(null == _instance) {
					_instance = new OutboundARRequestBuilder();
					_instance.initializeOutboundARRequestBuilder();
				}
			}
		}
		return _instance;
	}
	@Override
	public OutboundARRequest buildRequest() {	
		return null;
	}

	public OutboundARRequest buildRequest(boolean forUpdateTimestamp, Calendar lastPollTimeStamp) {
		
		OutboundARRequest theRequest = null;
		if(forUpdateTimestamp==true){
			theRequest = getRequestForUpdateTimeStamp(lastPollTimeStamp);
		}
		else{
			theRequest = getRequestForReceiveEvents(lastPollTimeStamp);
		}
		return theRequest;
	}
		
	private OutboundARRequest getRequestForUpdateTimeStamp(Calendar lastPollTimeStamp) {
		if(_logger.isDebugEnabled()){
			_logger.logDbg("Preparing request builder for sending timestamp to webservice");
		}
		OutboundARRequest arrequest= new OutboundARRequest();
		HPD_IncidentOutboundEventServiceStub.UpdateTimestamp updateTimestamp = new HPD_IncidentOutboundEventServiceStub.UpdateTimestamp();
		HPD_IncidentOutboundEventServiceStub.InputMapping6 input=new HPD_IncidentOutboundEventServiceStub.InputMapping6();
		input.setAction("");
		input.setInstance_name(EIFrameworkManager.getInstance().getUniqueInstanceId());
		input.setLastPollTimeStamp(lastPollTimeStamp);
		updateTimestamp.setUpdateTimestamp(input);
		arrequest.setUpdateTimestamp(updateTimestamp);
		
		if(_logger.isDebugEnabled()){
			_logger.logDbg(" ws request object "+updateTimestamp.toString());
		}
		OMElement om;
		try {
			// The payload is turned into SOAP 1.2 XML only so it can be logged, and this runs at
			// every log level. An XMLStreamException is logged, and the request is still returned.
			om = updateTimestamp.getOMElement(HPD_IncidentServiceInterfaceServiceStub.Process_Event.MY_QNAME, OMAbstractFactory.getSOAP12Factory());
			String str=om.toStringWithConsume();
			_logger.logDbg(" sending timestamp to webservice  request xml  "+str);
			
		} catch (XMLStreamException e) {
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[] { "getRequestForUpdateTimeStamp" });
		}
		return arrequest;
	}
	
	private OutboundARRequest getRequestForReceiveEvents(Calendar lastPollTimeStamp) {
		OutboundARRequest arrequest= new OutboundARRequest();
		HPD_IncidentOutboundEventServiceStub.GetEvents arEventInfodata = new HPD_IncidentOutboundEventServiceStub.GetEvents();
		// The cell directory file is located from the framework's instance name; its contents are
		// read first, then its cell list is taken.
		MCellDirFileUtility objUtil=new MCellDirFileUtility(EIUtil.getIbrsdDirPath(EIFrameworkManager.getInstance().getInstanceName()));
		
		objUtil.readMCellDirFileContent();	
		List<CellInformation> lstCelInfo=objUtil.readCellInfo();
		
		HPD_IncidentOutboundEventServiceStub.InputMapping5 eventInfo = new HPD_IncidentOutboundEventServiceStub.InputMapping5();
		StringBuffer qualBuf = new StringBuffer();
		if(null!=lastPollTimeStamp)
		{
			//getting seconds since epoch and setting it in the event 
			//this value will be used in query
			String lastPollTimeStampEpoch = String.valueOf(lastPollTimeStamp.getTimeInMillis()/1000);
			_logger.logInfo("### Time sent for outbound query is " + lastPollTimeStampEpoch );
			qualBuf.append("'Modified Date' > \"" + lastPollTimeStampEpoch + "\"" + " " + "AND" + " ");
		}
		// With a poll time and cells c1 and c2, the result is 'Modified Date' > "1700000000" AND
		// ('cell_name' = "c1" OR 'cell_name' = "c2"). Without a poll time, the date clause and its
		// AND are left out.
		qualBuf.append("(");
		// first gives the OR prefix only to the second and later cells; an empty cell list leaves
		// just "()".
		boolean first = true;
		for (CellInformation cInfo : lstCelInfo) {
			if (first) {
				qualBuf.append("'cell_name' = \"" + cInfo.getName()
					+ "\"");
				first = false;
			} else 
				qualBuf.append(" OR 'cell_name' = \"" + cInfo.getName()
					+ "\"");
		}
		qualBuf.append(")");
		
		eventInfo.setQualification(qualBuf.toString());
		eventInfo.setStartRecord("");
		eventInfo.setMaxLimit("");
		_logger.logDbg("Qualification string is::" + eventInfo.getQualification());
		arEventInfodata.setGetEvents(eventInfo);
		
		if(_logger.isDebugEnabled()){
			_logger.logDbg(" ws request object "+arEventInfodata.toString());
		}
		arrequest.setArEventInfodata(arEventInfodata);
		return arrequest;
	}
		
	
}
