package com.zaldetra.sas.ei.dispatcher.remedyforce;

import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.dispatcher.IDispatchRequestBuilder;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;
import com.sforce.soap.partner.sobject.SObject;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for building RemedyForce request from inbound IBRSDEvent available.
 * This class is a singleton instance and caches the RemedyForce lookup tables.
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class RemedyForceRequestBuilder implements IDispatchRequestBuilder<RemedyForceRequest> {

	/**
	 * Volatile so the double-checked locking in getInstance sees a fully assigned reference.
	 */
	private static volatile RemedyForceRequestBuilder _instance = null;
	
	private String userId = null;
	private String password = null;
	/**
	 * Keys are upper-cased table labels such as "CATEGORY". Values map record Name to Id. A map is
	 * empty if its lookup failed, which makes every lookup in it return null.
	 */
	private Map<String, Map<String, String>> incidentKeyTOCacheMap = new HashMap<String, Map<String, String>>();
	private static EventIntegratorLogHelper _logger = new EventIntegratorLogHelper(RemedyForceRequestBuilder.class);
    private static final String CLASS_NAME = RemedyForceRequestBuilder.class.getName();
	
	/**
	 * Private constructor for Singleton Class
	 * 
	 */
	private RemedyForceRequestBuilder(){

	}

	/**
	 * This operation initialize this builder instance and all the required tables.
	 */
	public void initializeRemedyForceRequestBuilder(){

		Map<String, String> dataCache = RemedyForceClient.getTableMap("BMCServiceDesk__SYSTemplate__c");
		// build cache for Incident Template id based on names
		String tableKey = "Template".toUpperCase();
		incidentKeyTOCacheMap.put(tableKey, dataCache);
		
		//build cache for Category
		dataCache = RemedyForceClient.getTableMap("BMCServiceDesk__Category__c");
		tableKey = "Category".toUpperCase();
		incidentKeyTOCacheMap.put(tableKey, dataCache);

		//build cache for Impact
		dataCache = RemedyForceClient.getTableMap("BMCServiceDesk__Impact__c");
		tableKey = "Impact".toUpperCase();
		incidentKeyTOCacheMap.put(tableKey, dataCache);

		//build cache for Urgency
		dataCache = RemedyForceClient.getTableMap("BMCServiceDesk__Urgency__c");
		tableKey = "Urgency".toUpperCase();
		incidentKeyTOCacheMap.put(tableKey, dataCache);

		//build cache for Status
		dataCache = RemedyForceClient.getTableMap("BMCServiceDesk__Status__c");
		tableKey = "Status".toUpperCase();
		incidentKeyTOCacheMap.put(tableKey, dataCache);
		
		// Becomes the client of every incident. It is null if the lookup fails, which sends a null
		// client field.
		userId = RemedyForceClient.queryClientId(IBRSDConfUtil.getProperty("rfusername"));

		_logger.logDbg(" remedy force cahce initialized...");
	}


	/**
	 * Returns singleton instance of RemedyForce request builder instance.
	 * 
	 * @return RemedyForceRequestBuilder
	 */
	public static RemedyForceRequestBuilder getInstance(){
		if(null == _instance) {
			// Locks on DispatcherFactory.class, so it contends with any other code synchronizing
			// on that class.
			synchronized (DispatcherFactory.class) {
				if(null == _instance) {
					// Published only once its caches are built.
					RemedyForceRequestBuilder builder = new RemedyForceRequestBuilder();
					builder.initializeRemedyForceRequestBuilder();
					_instance = builder;
				}
			}
		}
		return _instance;
	}
	
	/**
	 * The event value is a record Name and the result is its Id. Returns null when the event lacks
	 * the attribute or the Name is not cached. attributename must be one of the five cached
	 * tables.
	 */
	private String getIdFromCache(String attributename, IBRSDEvent event){
		String key = event.getValue(attributename);
		if (null == key) {
			return null;
		}
		return incidentKeyTOCacheMap.get(attributename.toUpperCase()).get(key);
	}
	
	
	/**
	 * Builds a create or update request for a RemedyForce incident from the given event.
	 * 
	 * @param event the inbound event
	 * @return the request to dispatch
	 */
	@Override
	public RemedyForceRequest buildRequest(IBRSDEvent event){
		RemedyForceRequest request = new RemedyForceRequest();
		SObject customObject = new SObject();
		customObject.setType("BMCServiceDesk__Incident__c");
		customObject.setField("BMCServiceDesk__FKClient__c", userId);

		// is it new event or an update
		String incidentId = event.getValue("IncidentId");
		// No IncidentId means create. Otherwise the record with that Id is updated, with Status
		// instead of description, category and template.
		if(null == incidentId){
			_logger.logDbg("building new event");
			customObject.setField("BMCServiceDesk__incidentDescription__c", event.getValue("Description"));
			// lookup fields
			customObject.setField("BMCServiceDesk__FKCategory__c", getIdFromCache("Category",event));
			customObject.setField("BMCServiceDesk__FKTemplate__c", getIdFromCache("Template",event));
			customObject.setField("BMCServiceDesk__FKImpact__c", getIdFromCache("Impact",event));
			customObject.setField("BMCServiceDesk__FKUrgency__c", getIdFromCache("Urgency",event));
			request.setNewEvent(true);
		} else {
			_logger.logDbg("building update event");
			customObject.setId(incidentId);
			// lookup fields
			customObject.setField("BMCServiceDesk__FKImpact__c", getIdFromCache("Impact",event));
			customObject.setField("BMCServiceDesk__FKUrgency__c", getIdFromCache("Urgency",event));
			customObject.setField("BMCServiceDesk__FKStatus__c", getIdFromCache("Status",event));
			request.setNewEvent(false);
		}
		request.setCustomObject(customObject);
		if (_logger.isDebugEnabled()) {_logger.logDbg(" Remedy Force Request Object " + customObject.toString());}
		
		
		
		return request;
	}
	
	
	public static void main(String[] args) {
		

	}

}
