package com.zaldetra.sas.ei.dispatcher.ar;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatchRequestBuilder;
import com.zaldetra.sas.ei.dispatcher.ar.stub.bsr301.HPD_IncidentServiceInterfaceServiceStub;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.zaldetra.sas.ei.util.constants.Constants;

import java.util.Calendar;

import javax.xml.stream.XMLStreamException;

import org.apache.axiom.om.OMAbstractFactory;

public class ARRequestBuilder implements  IDispatchRequestBuilder<ARRequest> {
	
	 private static final String INCIDENT_SUPPORT_GROUP_NAME = "Incident_Suport_Group_Name";
     private static final String INCIDENT_SUPPORT_ORGANIZATION = "Incident_Support_Organization";
     private static final String INCIDENT_SUPPORT_COMPANY = "Incident_Support_Company";

     private static final String INCIDENT_ASSIGNEE = "Incident_assignee";

     private static final String EVENT_KEY_KEYWORD = "Keyword";
 
    private EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(ARRequestBuilder.class);
    private static final String EVENT_KEY_EVENT_DETAILS = "Event_Details";
   
    
    private static final String EVENT_KEY_COMPONENT_ID = "Component_ID";
    private static final String EVENT_KEY_Z1D_CELL_NAME = "z1D_CellName";
    private static final String EVENT_KEY_MC_UEID = "Mc_ueid";
    private static final String EVENT_CAUSAL_MC_UEID = "causal_mc_ueid";
    private static final String EVENT_KEY_COMPANY1 = "Company1";
    private static final String EVENT_KEY_SHORT_DESCRIPTION = "Short_Description";
    private static final String EVENT_KEY_INCIDENT_REASON ="incident_reason";
    
    private static final String EVENT_KEY_OPERATIONAL_CAT_TIER_1="Operational_Tier_1";
    private static final String EVENT_KEY_OPERATIONAL_CAT_TIER_2="Operational_Tier_2";
    private static final String EVENT_KEY_OPERATIONAL_CAT_TIER_3="Operational_Tier_3";
    
    private static final String EVENT_KEY_PRODUCT_CAT_1="Product_Categorization_Tier_1";
    private static final String EVENT_KEY_PRODUCT_CAT_2="Product_Categorization_Tier_2";
    private static final String EVENT_KEY_PRODUCT_CAT_3="Product_Categorization_Tier_3";
    
    private static final String EVENT_KEY_STATUS_EVENT = "Status_Event";
    private static final String EVENT_KEY_SUBSTATUS_ENABLED = "isSubStatusEnabled";
    
    private static final String EVENT_KEY_POLICY_NAME = "z1D_PolicyName";
    private static final String EVENT_KEY_ORPHANED_ROOT = "bOrphanedRoot";
    private static final String EVENT_KEY_PROP_DESTINATION = "prop_destination";
    private static final String EVENT_KEY_NOTES = "Notes";
    private static final String EVENT_KEY_ROOY_IMPACT_COMPONENT_NAME = "Root_Impact_Component_Names";
    private static final String EVENT_KEY_COMPONENT_STSTUS = "Component_Status";
    private static final String EVENT_KEY_INCIDENT_NO = "z1D_IncidentNum";
 
    private static final String EVENT_KEY_INCIDENT_FOR ="incident_for";
    // these used in WS
   
    private static final String WS_POLICY_TYPE_LEVEL = "Policy_Type";
    private static final String WS_PROCESS_EVENT_ACTION = "PROCESS_EVENT";
    private static final String WS_BII_ARS = "BiiARS";
    
 // keys for SIM
    private static final String SIM_INCIDENT_STATUS = "z1D_StatusIncident";
    private static final String SIM_INCIDENT_REASON = "z1D_StatusReason";
    private static final String SIM_ORPHANED_ROOT = "z1D_bOrphanedRoot";
    
    private static final String EVENT_KEY_INCIDENT_TEMPLATE_ID ="template_incident_id";

    
  
    
 // EVENT MGMT
    
    private static final String WS_CREATE_EVENT_ACTION = "CREATE_EVENT";
    private static final String EVENT_TIME = "eventTime";
    private static final String OBJECT_URI = "objectURI";
    private static final String EVENT_DATA = "EventData";
    private static final String EVENT_DETECTED_AT = "eventDetectedAt";
    private static final String EVENT_ARRIVED_AT_SERVER = "eventArrivedAtServer";
    private static final String EVENT_CLEARED_AT = "eventClearedAt";
    private static final String EVENT_SOURCE = "EventSource";
    
    private static final String EVENT_MOM = "EventMOM";
    private static final String EVENT_PRIORITY ="EventPriority";
    private static final String EVENT_SEVERITY ="EventSeverity";
    
    private static final String EVENT_URL1 = "EventURL1";
    private static final String EVENT_URL2 = "EventURL2";
    
    //attributes
    private static volatile ARRequestBuilder _instance = null;
    
   
    			              // matches characters that are not allowed in XML 1.0
    			              private static String xml10pattern = "[^"
    			                      + "\u0009\r\n" + "\u0020-\uD7FF" + "\uE000-\uFFFD" + "\ud800\udc00-\udbff\udfff"
    			                      + "]";
 
    			             private static final String CLASS_NAME  = ARRequestBuilder.class.getName();

    	    private static final String YES ="y";
    	    
    			             
    			             private static final String IS_CMDB_INTEGRATED ="CMDBIntegration";
	
	private ARRequestBuilder() { 
	}
	
	public void  initializeARRequestBuilder(){
	}
	
	public static ARRequestBuilder getInstance(){
		if (null == _instance) {
			synchronized (DispatcherFactory.class) {
				if (null == _instance) {
					_instance = new ARRequestBuilder();
					_instance.initializeARRequestBuilder();
				}
				
			}
		}
		return _instance;
	}

	@Override
	public ARRequest buildRequest(IBRSDEvent anEvent) {
		if(EIUtil.getBSRVersion()>Constants.BSR_VERSION_3_0_01){
			return build35Request(anEvent);
		}else{
		  return build31Request( anEvent);
		}
	}
	
	@SuppressWarnings("deprecation")
	public ARRequest build31Request(IBRSDEvent anEvent){
		
		HPD_IncidentServiceInterfaceServiceStub.Process_Event pe = 
				new HPD_IncidentServiceInterfaceServiceStub.Process_Event();
 
		ARRequest request = new  ARRequest();
		HPD_IncidentServiceInterfaceServiceStub.InputMapping10  _newMapping = new HPD_IncidentServiceInterfaceServiceStub.InputMapping10();
		_newMapping.setAction(WS_PROCESS_EVENT_ACTION);
		
		if(EIUtil.getBSRVersion()< Constants.BSR_VERSION_3_5){
			_newMapping.setInfrastructureEventType(HPD_IncidentServiceInterfaceServiceStub.InfrastructureEventTypeType.Event);
		}
		
		_newMapping.setCreated_By(WS_BII_ARS);
		
		String summary  = anEvent.getValue(EVENT_KEY_SHORT_DESCRIPTION);
		String notes = anEvent.getValue(EVENT_KEY_NOTES);
		
		 if(null != summary){
    	  summary =   summary.replaceAll(xml10pattern, "");   
    	 }
    	
    	 if(null != notes){
    		 notes = notes.replaceAll(xml10pattern, "");
    	 }
		
		// a long summary is truncated; the full text is kept in the notes
		if(null != summary && summary.length()> 100){
			   _newMapping.setSummary(summary.substring(0,99));
			   
			   if(null != notes){
				   notes = summary +" : "+ notes;
				   _newMapping.setNotes(notes);;
			   }else{
				   _newMapping.setNotes(summary);
			   }
		}else{
			_newMapping.setSummary(summary);
		   _newMapping.setNotes(notes);;
		}
		  
	   String isCMDBIntegrated = EIUtil.getProperty(IS_CMDB_INTEGRATED);
	   if(isCMDBIntegrated == null){
		   isCMDBIntegrated ="";
	   }
		if(isCMDBIntegrated.equalsIgnoreCase(YES)){
	         _newMapping.setComponent_ID(anEvent.getValue(EVENT_KEY_COMPONENT_ID));		
		}
		
		if(anEvent.getValue(EVENT_KEY_KEYWORD).equalsIgnoreCase("SIM") && EIUtil.getBSRVersion() >Constants.BSR_VERSION_3_0_01){
			_newMapping.setMc_ueid(anEvent.getValue(EVENT_CAUSAL_MC_UEID));
		}else{
			_newMapping.setMc_ueid(anEvent.getValue(EVENT_KEY_MC_UEID));	
		}
		
		
		String pVal = IBRSDConfUtil.getProperty("isAppendBPPMName");
		int isAppendBPPMFlag =0;
		if(pVal != null && !pVal.isEmpty()){
			if(pVal.equalsIgnoreCase("yes")) {
				isAppendBPPMFlag =1;
			}
		}
	     pVal = IBRSDConfUtil.getProperty("bppmServerName");
		 String eiCN= anEvent.getValue(EVENT_KEY_Z1D_CELL_NAME);
		if(isAppendBPPMFlag != 0 &&  pVal != null && !pVal.isEmpty() && eiCN != null){
			StringBuffer buffer = new StringBuffer(eiCN);
			buffer.append("@bppmServerName=");
			buffer.append(pVal);
			eiCN = buffer.toString();
		}
		
		_newMapping.setCell_name(eiCN);
		
		if(isCMDBIntegrated.equalsIgnoreCase(YES)){
	      	 _newMapping.setHPD_CI_ReconID(anEvent.getValue(EVENT_KEY_COMPONENT_ID));
		}
		
		_newMapping.setWork_Info_Details(anEvent.getValue(EVENT_KEY_EVENT_DETAILS));
		
		_newMapping.setUse_case(anEvent.getValue(EVENT_KEY_KEYWORD));
		_newMapping.setPolicy_type(anEvent.getValue(WS_POLICY_TYPE_LEVEL));
		
		_newMapping.setProduct_Category_Tier1(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_1));
		_newMapping.setProduct_Category_Tier2(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_2));
		_newMapping.setProduct_Category_Tier3(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_3));
		
		_newMapping.setCategorization_Tier1(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_1));
		_newMapping.setCategorization_Tier2(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_2));
		_newMapping.setCategorization_Tier3(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_3));
		
		_newMapping.setIncident_Number(anEvent.getValue(EVENT_KEY_INCIDENT_NO));
		
		_newMapping.setCompany(anEvent.getValue(EVENT_KEY_COMPANY1));
		String status =anEvent.getValue("status");
		 if(status !=null  && !status.trim().isEmpty() ){
			HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType ist=HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.value5;
				try{
					  ist=  HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.Factory.fromValue(status );
					}catch(IllegalArgumentException e){
						_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
					}
					_newMapping.setIncident_Status(ist);
					
		 }
		String reason =anEvent.getValue(EVENT_KEY_INCIDENT_REASON);
		 if(reason !=null && !reason.trim().isEmpty() ){
			 _newMapping.setIncident_Status_Reason(HPD_IncidentServiceInterfaceServiceStub.Incident_Status_ReasonType.value19);
		 }
		
		
		String impact = anEvent.getValue("IMPACT");
		HPD_IncidentServiceInterfaceServiceStub.ImpactType it= HPD_IncidentServiceInterfaceServiceStub.ImpactType.value2;
		try{
			if(impact!=null && !impact.trim().isEmpty()  ){	
				 it=HPD_IncidentServiceInterfaceServiceStub.ImpactType.Factory.fromValue(impact );
			}
		}catch(IllegalArgumentException e){
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		 _newMapping.setImpact(it);
		 
		String Urgency = anEvent.getValue("URGENCY");
		HPD_IncidentServiceInterfaceServiceStub.UrgencyType ut=HPD_IncidentServiceInterfaceServiceStub.UrgencyType.value2;
		try{
			if(Urgency != null && !Urgency.trim().isEmpty()){
				ut=HPD_IncidentServiceInterfaceServiceStub.UrgencyType.Factory.fromValue(Urgency );	
			}
		}catch(IllegalArgumentException e){
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		 _newMapping.setUrgency(ut);
		
		 _newMapping.setStatus_Event(anEvent.getValue(EVENT_KEY_STATUS_EVENT));
		 
		 _newMapping.setIsSubStatusEnabled(anEvent.getValue(EVENT_KEY_SUBSTATUS_ENABLED));
		 
		 _newMapping.setPolicy_name(anEvent.getValue(EVENT_KEY_POLICY_NAME));
		 _newMapping.setBOrphanedRoot(anEvent.getValue(EVENT_KEY_ORPHANED_ROOT));
		 
		 if(anEvent.getValue(EVENT_KEY_PROP_DESTINATION) != null &&  !anEvent.getValue(EVENT_KEY_PROP_DESTINATION).isEmpty()){
			 String modifiedPropDest = anEvent.getValue(EVENT_KEY_PROP_DESTINATION);
			 modifiedPropDest = modifiedPropDest.replace("[", "");
			 modifiedPropDest = modifiedPropDest.replace("]", "");
			  _newMapping.setProp_destination(modifiedPropDest);
		 }
		 
		 _newMapping.setRoot_component_id_list(anEvent.getValue(EVENT_KEY_ROOY_IMPACT_COMPONENT_NAME));
		 
		 _newMapping.setComponent_SubStatus(anEvent.getValue(EVENT_KEY_COMPONENT_STSTUS));
		 
		 _newMapping.setIncidentTemplateID(anEvent.getValue(EVENT_KEY_INCIDENT_TEMPLATE_ID));
		 
		 // IGNORE THIS FOR NON SIM!
		 if(anEvent.getValue(EVENT_KEY_KEYWORD).equalsIgnoreCase("SIM")){
			// append temp-status and temp-status-reason along with TempStatus Key
			 if(anEvent.getValue(EVENT_KEY_STATUS_EVENT) != null
					 && anEvent.getValue(EVENT_KEY_STATUS_EVENT).equalsIgnoreCase("OK")){
				 _newMapping.setTMP_Status(anEvent.getValue(SIM_INCIDENT_STATUS));
				 _newMapping.setTMP_StatusReason(anEvent.getValue(SIM_INCIDENT_REASON));
			 }
				 
				 _newMapping.setBOrphanedRoot(anEvent.getValue(SIM_ORPHANED_ROOT));
				 String incidentFor =anEvent.getValue(EVENT_KEY_INCIDENT_FOR);
				 HPD_IncidentServiceInterfaceServiceStub.Incident_ForType  tempType = null;
				 try{
					 if(incidentFor != null && !incidentFor.trim().isEmpty()){
						 tempType = HPD_IncidentServiceInterfaceServiceStub.Incident_ForType.Factory.fromValue(incidentFor);
					 }
				 }catch(IllegalArgumentException e){
					 _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
				}
				 _newMapping.setIncident_For(tempType);
				 
		 }
		 
		 if(_logger.isDebugEnabled()){
	        	_logger.logDbg("UniquInstanceId is ::: "+EIFrameworkManager.getInstance().getUniqueInstanceId());
	        	
	        }
			
		pe.setProcess_Event(_newMapping);
		if(_logger.isDebugEnabled()){
			_logger.logDbg( " ws request object " + pe.toString());
		}
		
		request.setAr301Event(pe);
		
		
		String xml =null;
		try {
			xml = pe.getOMElement(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event.MY_QNAME,
			        OMAbstractFactory.getSOAP12Factory()).toStringWithConsume();
			_logger.logDbg( " ws request xml  " + xml);
		} catch (XMLStreamException e) {
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		
		
		 return request;
	}

	public ARRequest build35Request(IBRSDEvent anEvent) {
		
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event pe = 
				new com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event();
 
		ARRequest request = new  ARRequest();
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InputMapping10  _newMapping 
				= new com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InputMapping10();
		_newMapping.setAction(WS_PROCESS_EVENT_ACTION);
		
		_newMapping.setReported_Source(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Reported_SourceType.value12);
	
		_newMapping.setIncident_Type(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_TypeType.value4);
			
		_newMapping.setWork_Info_Source(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Work_Info_SourceType.value10);
		
		_newMapping.setWork_Info_SecureLog(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Flag_Create_RequestType.Yes);
				
		_newMapping.setWork_Info_Type(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Work_Info_TypeType.value18);
		
		_newMapping.setWork_Info_ViewAccess(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Work_Info_ViewAccessType.Internal);
		
		
		
		if(EIUtil.getBSRVersion()< Constants.BSR_VERSION_3_5){
			_newMapping.setInfrastructureEventType(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InfrastructureEventTypeType.Event);
		}
		
		_newMapping.setCreated_By(WS_BII_ARS);
		
		String summary  = anEvent.getValue(EVENT_KEY_SHORT_DESCRIPTION);
		String notes = anEvent.getValue(EVENT_KEY_NOTES);
		
		 if(null != summary){
    	  summary =   summary.replaceAll(xml10pattern, "");   
    	 }
    	
    	 if(null != notes){
    		 notes = notes.replaceAll(xml10pattern, "");
    	 }
		
		// a long summary is truncated; the full text is kept in the notes
		if(null != summary && summary.length()> 100){
			   _newMapping.setSummary(summary.substring(0,99));
			   
			   if(null != notes){
				   notes = summary +" : "+ notes;
				   _newMapping.setNotes(notes);;
			   }else{
				   _newMapping.setNotes(summary);
			   }
		}else{
			_newMapping.setSummary(summary);
		   _newMapping.setNotes(notes);;
		}
		  
	   String isCMDBIntegrated = EIUtil.getProperty(IS_CMDB_INTEGRATED);
	   if(isCMDBIntegrated == null){
		   isCMDBIntegrated ="";
	   }
		if(isCMDBIntegrated.equalsIgnoreCase(YES)){
	         _newMapping.setComponent_ID(anEvent.getValue(EVENT_KEY_COMPONENT_ID));		
		}
		
		if(anEvent.getValue(EVENT_KEY_KEYWORD).equalsIgnoreCase("SIM") && EIUtil.getBSRVersion() >Constants.BSR_VERSION_3_0_01){
			_newMapping.setMc_ueid(anEvent.getValue(EVENT_CAUSAL_MC_UEID));
		}else{
			_newMapping.setMc_ueid(anEvent.getValue(EVENT_KEY_MC_UEID));	
		}
		
		
		String pVal = IBRSDConfUtil.getProperty("isAppendBPPMName");
		int isAppendBPPMFlag =0;
		if(pVal != null && !pVal.isEmpty()){
			if(pVal.equalsIgnoreCase("yes")) {
				isAppendBPPMFlag =1;
			}
		}
	     pVal = IBRSDConfUtil.getProperty("bppmServerName");
		 String eiCN= anEvent.getValue(EVENT_KEY_Z1D_CELL_NAME);
		if(isAppendBPPMFlag != 0 &&  pVal != null && !pVal.isEmpty() && eiCN != null){
			StringBuffer buffer = new StringBuffer(eiCN);
			buffer.append("@bppmServerName=");
			buffer.append(pVal);
			eiCN = buffer.toString();
		}
		
		_newMapping.setCell_name(eiCN);
		
		if(isCMDBIntegrated.equalsIgnoreCase(YES)){
	      	 _newMapping.setHPD_CI_ReconID(anEvent.getValue(EVENT_KEY_COMPONENT_ID));
		}
		
		_newMapping.setWork_Info_Details(anEvent.getValue(EVENT_KEY_EVENT_DETAILS));
		
		_newMapping.setUse_case(anEvent.getValue(EVENT_KEY_KEYWORD));
		_newMapping.setPolicy_type(anEvent.getValue(WS_POLICY_TYPE_LEVEL));
		
		_newMapping.setProduct_Category_Tier1(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_1));
		_newMapping.setProduct_Category_Tier2(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_2));
		_newMapping.setProduct_Category_Tier3(anEvent.getValue(EVENT_KEY_PRODUCT_CAT_3));
		
		_newMapping.setCategorization_Tier1(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_1));
		_newMapping.setCategorization_Tier2(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_2));
		_newMapping.setCategorization_Tier3(anEvent.getValue(EVENT_KEY_OPERATIONAL_CAT_TIER_3));
		
		_newMapping.setIncident_Number(anEvent.getValue(EVENT_KEY_INCIDENT_NO));
		
		_newMapping.setCompany(anEvent.getValue(EVENT_KEY_COMPANY1));
		String status =anEvent.getValue("status");
		 if(status !=null  && !status.trim().isEmpty() ){
			 com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType ist=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.value5;
				try{
					  ist=  com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.Factory.fromValue(status );
					}catch(IllegalArgumentException e){
						_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
					}
					_newMapping.setIncident_Status(ist);
					
		 }
		String reason =anEvent.getValue(EVENT_KEY_INCIDENT_REASON);
		 if(reason !=null && !reason.trim().isEmpty() ){
			 _newMapping.setIncident_Status_Reason(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_Status_ReasonType.value19);
		 }
		
		
		String impact = anEvent.getValue("IMPACT");
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.ImpactType it=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.ImpactType.value2;
		try{
			if(impact!=null && !impact.trim().isEmpty()  ){	
				 it=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.ImpactType.Factory.fromValue(impact );
			}
		}catch(IllegalArgumentException e){
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		 _newMapping.setImpact(it);
		 
		String Urgency = anEvent.getValue("URGENCY");
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.UrgencyType ut=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.UrgencyType.value2;
		try{
			if(Urgency != null && !Urgency.trim().isEmpty()){
				ut=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.UrgencyType.Factory.fromValue(Urgency );	
			}
		}catch(IllegalArgumentException e){
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		 _newMapping.setUrgency(ut);
		
		 _newMapping.setStatus_Event(anEvent.getValue(EVENT_KEY_STATUS_EVENT));
		 
		 _newMapping.setIsSubStatusEnabled(anEvent.getValue(EVENT_KEY_SUBSTATUS_ENABLED));
		 
		 _newMapping.setPolicy_name(anEvent.getValue(EVENT_KEY_POLICY_NAME));
		 _newMapping.setBOrphanedRoot(anEvent.getValue(EVENT_KEY_ORPHANED_ROOT));
		 
		 if(anEvent.getValue(EVENT_KEY_PROP_DESTINATION) != null &&  !anEvent.getValue(EVENT_KEY_PROP_DESTINATION).isEmpty()){
			 String modifiedPropDest = anEvent.getValue(EVENT_KEY_PROP_DESTINATION);
			 modifiedPropDest = modifiedPropDest.replace("[", "");
			 modifiedPropDest = modifiedPropDest.replace("]", "");
			  _newMapping.setProp_destination(modifiedPropDest);
		 }
		 
		 _newMapping.setRoot_component_id_list(anEvent.getValue(EVENT_KEY_ROOY_IMPACT_COMPONENT_NAME));
		 
		 _newMapping.setComponent_SubStatus(anEvent.getValue(EVENT_KEY_COMPONENT_STSTUS));
		 
		 _newMapping.setIncidentTemplateID(anEvent.getValue(EVENT_KEY_INCIDENT_TEMPLATE_ID));
		 
		 // IGNORE THIS FOR NON SIM!
		 if(anEvent.getValue(EVENT_KEY_KEYWORD).equalsIgnoreCase("SIM")){
			// append temp-status and temp-status-reason along with TempStatus Key
			 if(anEvent.getValue(EVENT_KEY_STATUS_EVENT) != null
					 && anEvent.getValue(EVENT_KEY_STATUS_EVENT).equalsIgnoreCase("OK")){
				 _newMapping.setTMP_Status(anEvent.getValue(SIM_INCIDENT_STATUS));
				 _newMapping.setTMP_StatusReason(anEvent.getValue(SIM_INCIDENT_REASON));
			 }
				 
				 _newMapping.setBOrphanedRoot(anEvent.getValue(SIM_ORPHANED_ROOT));
				 String incidentFor =anEvent.getValue(EVENT_KEY_INCIDENT_FOR);
				 com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_ForType  tempType = null;
				 try{
					 if(incidentFor != null && !incidentFor.trim().isEmpty()){
						 tempType = com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_ForType.Factory.fromValue(incidentFor);
					 }
				 }catch(IllegalArgumentException e){
					 _logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
				}
				 _newMapping.setIncident_For(tempType);
				 
		 }
		 
		 if(_logger.isDebugEnabled()){
	        	_logger.logDbg("UniquInstanceId is ::: "+EIFrameworkManager.getInstance().getUniqueInstanceId());
	        	
	        }
		 
		 if(EIUtil.getBSRVersion()>Constants.BSR_VERSION_3_0_01){
			 _newMapping.setAssigned_Suport_Organization(anEvent.getValue(INCIDENT_SUPPORT_ORGANIZATION));
		     _newMapping.setAssigned_Suport_Company(anEvent.getValue(INCIDENT_SUPPORT_COMPANY));
			 _newMapping.setAssigned_Suport_Group(anEvent.getValue(INCIDENT_SUPPORT_GROUP_NAME));
		     _newMapping.setAssignee(anEvent.getValue(INCIDENT_ASSIGNEE));
		     _newMapping.setOutboundIdentifier(EIFrameworkManager.getInstance().getUniqueInstanceId());
		 }
		 
		 checkAndSetTempValues(anEvent,_newMapping);
			
		pe.setProcess_Event(_newMapping);
		if(_logger.isDebugEnabled()){
			_logger.logDbg( " ws request object " + pe.toString());
		}
		
		request.setArEvent(pe);
		
		
		String xml =null;
		try {
			xml = pe.getOMElement(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event.MY_QNAME,
			        OMAbstractFactory.getSOAP12Factory()).toStringWithConsume();
			_logger.logDbg( " ws request xml  " + xml);
		} catch (XMLStreamException e) {
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		
		
		 return request;
	}

	
	private void checkAndSetTempValues(IBRSDEvent anEvent,
			com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InputMapping10 newMapping) {
		
		String tempValue_1 = anEvent.getValue("Temp_Value1");
		
		if(null != tempValue_1 && !tempValue_1.isEmpty()){
			newMapping.setTemp_Value1(tempValue_1);
		}
		
		
		String tempValue_2 = anEvent.getValue("Temp_Value2");
		
		if(null != tempValue_2 && !tempValue_2.isEmpty()){
			newMapping.setTemp_Value2(tempValue_2);
		}
		
		String tempValue_3 = anEvent.getValue("Temp_Value3");
		
		if(null != tempValue_3 && !tempValue_3.isEmpty()){
			newMapping.setTemp_Value3(tempValue_3);
		}
		
		String tempValue_4 = anEvent.getValue("Temp_Value4");
		
		if(null != tempValue_4 && !tempValue_4.isEmpty()){
			newMapping.setTemp_Value4(tempValue_4);
		}
		
		String tempValue_5 = anEvent.getValue("Temp_Value5");
		
		if(null != tempValue_5 && !tempValue_5.isEmpty()){
			newMapping.setTemp_Value5(tempValue_5);
		}
		
		String tempValue_6 = anEvent.getValue("Temp_Value6");
		
		if(null != tempValue_6 && !tempValue_6.isEmpty()){
			newMapping.setTemp_Value6(tempValue_6);
		}
		
		String tempValue_7 = anEvent.getValue("Temp_Value7");
		
		if(null != tempValue_7 && !tempValue_7.isEmpty()){
			newMapping.setTemp_Value7(tempValue_7);
		}
		
		String tempValue_8 = anEvent.getValue("Temp_Value8");
		
		if(null != tempValue_8 && !tempValue_8.isEmpty()){
			newMapping.setTemp_Value8(tempValue_8);
		}
		
		String tempValue_9 = anEvent.getValue("Temp_Value9");
		
		if(null != tempValue_9 && !tempValue_9.isEmpty()){
			newMapping.setTemp_Value9(tempValue_9);
		}
		
		String tempValue_10 = anEvent.getValue("Temp_Value10");
		
		if(null != tempValue_10 && !tempValue_10.isEmpty()){
			newMapping.setTemp_Value10(tempValue_10);
		}
		
		
	}

	public ARRequest buildEventRequest(IBRSDEvent anEvent) {
		
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event pe = 
				new com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event();
 
		ARRequest arreq = new  ARRequest();
		
		com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InputMapping10 _newMapping
				= new com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.InputMapping10();
		_newMapping.setAction(WS_CREATE_EVENT_ACTION);
		
		Calendar time = Calendar.getInstance();
	 
		_newMapping.setEventData(anEvent.getValue(EVENT_DATA));
		_newMapping.setEventMOM(anEvent.getValue(EVENT_MOM));
		_newMapping.setEventPriority(anEvent.getValue(EVENT_PRIORITY));
		_newMapping.setEventSeverity(anEvent.getValue(EVENT_SEVERITY));
		_newMapping.setEventSource(anEvent.getValue(EVENT_SOURCE));
		_newMapping.setEventURL1(anEvent.getValue(EVENT_URL1));
		_newMapping.setEventURL2(anEvent.getValue(EVENT_URL2));
		_newMapping.setMc_ueid(anEvent.getValue(EVENT_KEY_MC_UEID));
		
		if(_logger.isDebugEnabled()){
			_logger.logDbg("Event status is :: "+anEvent.getValue(EVENT_KEY_STATUS_EVENT));
			_logger.logDbg("event.getValue(com.zaldetra.sas.domain.Constants.STATUS)"+anEvent.getValue("status"));
			
		}
		
		
	
		
		if(null != anEvent.getValue(EVENT_KEY_STATUS_EVENT)){
		if(anEvent.getValue(EVENT_KEY_STATUS_EVENT).equalsIgnoreCase("CLOSED")){
			_newMapping.setEventStatus(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.EventStatusType.Closed);
			String status =anEvent.getValue("status");
			if(status !=null  && !status.trim().isEmpty() ){
				com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType ist=com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.value5;
					try{
						  ist=  com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_StatusType.Factory.fromValue(status );
						}catch(IllegalArgumentException e){
							_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildEventRequest"});
						}
						_newMapping.setIncident_Status(ist);
						
			 }
			String reason =anEvent.getValue(EVENT_KEY_INCIDENT_REASON);
			 if(reason !=null && !reason.trim().isEmpty() ){
				 _newMapping.setIncident_Status_Reason(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Incident_Status_ReasonType.value19);
			 }
			time.setTimeInMillis(Long.parseLong(anEvent.getValue(EVENT_CLEARED_AT)+"000"));
			_newMapping.setEventClearedAt(time);
			if(_logger.isDebugEnabled()){
				_logger.logDbg("EVENT_CLEARED_AT ::"+_newMapping.getEventClearedAt());
			}
			
			
		}else{  //OPEN and other statuses
			_newMapping.setEventStatus(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.EventStatusType.Open);
			time.setTimeInMillis(Long.parseLong(anEvent.getValue(EVENT_ARRIVED_AT_SERVER)+"000"));
			_newMapping.setEventArrivedAtServer(time);
			if(_logger.isDebugEnabled()){
				_logger.logDbg("EVENT_ARRIVED_AT_SERVER ::"+_newMapping.getEventArrivedAtServer());
			}
			// a Calendar of its own, so that the arrival time set above stays as it is
			time = Calendar.getInstance();
			time.setTimeInMillis(Long.parseLong(anEvent.getValue(EVENT_DETECTED_AT)+"000"));
			_newMapping.setEventDetectedAt(time);
			if(_logger.isDebugEnabled()){
				_logger.logDbg("EVENT_DETECTED_AT ::"+_newMapping.getEventDetectedAt());
			}
		}
		}else{
			_newMapping.setEventStatus(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.EventStatusType.Open);
			time.setTimeInMillis(Long.parseLong(anEvent.getValue(EVENT_ARRIVED_AT_SERVER)+"000"));
			_newMapping.setEventArrivedAtServer(time);
			if(_logger.isDebugEnabled()){
				_logger.logDbg("EVENT_ARRIVED_AT_SERVER ::"+_newMapping.getEventArrivedAtServer());
			}
			// a Calendar of its own, so that the arrival time set above stays as it is
			time = Calendar.getInstance();
			time.setTimeInMillis(Long.parseLong(anEvent.getValue(EVENT_DETECTED_AT)+"000"));
			_newMapping.setEventDetectedAt(time);
			if(_logger.isDebugEnabled()){
				_logger.logDbg("EVENT_DETECTED_AT ::"+_newMapping.getEventDetectedAt());
			}
		}
		
		if(anEvent.getValue(EVENT_KEY_KEYWORD).equalsIgnoreCase("SIM")){
			// append temp-status and temp-status-reason along with TempStatus Key
			 if(anEvent.getValue(EVENT_KEY_STATUS_EVENT) != null
					 && anEvent.getValue(EVENT_KEY_STATUS_EVENT).equalsIgnoreCase("OK")){
				 _newMapping.setTMP_Status(anEvent.getValue(SIM_INCIDENT_STATUS));
				 _newMapping.setTMP_StatusReason(anEvent.getValue(SIM_INCIDENT_REASON));
			 }
				 
				
		}
		 

		pe.setProcess_Event(_newMapping);

		arreq.setArEvent(pe);
		
		String xml =null;
		try {
			xml = pe.getOMElement(com.zaldetra.sas.ei.dispatcher.ar.stub.HPD_IncidentServiceInterfaceServiceStub.Process_Event.MY_QNAME,
			        OMAbstractFactory.getSOAP12Factory()).toStringWithConsume();
			_logger.logDbg( " ws event request xml  " + xml);
		} catch (XMLStreamException e) {
			_logger.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"buildRequest"});
		}
		
		 return arreq;
	 
	}

}
