/*
 * Gives one shared access point to mapping data; each getter passes straight to the MappingCache
 * singleton, and getInstance lazily creates the single instance under the class lock.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.domain.mapping.CIMappingTO;
import com.zaldetra.sas.domain.mapping.EvtMappingTO;
import com.zaldetra.sas.ei.mapping.MappingCache;

public class MappingServiceImpl {
	
	private static MappingServiceImpl instance = null;
	
	
	public EvtMappingTO getEventBasedMapping(){
		return MappingCache.getInstance().getEvtMapping();
	}
	
	public CIMappingTO getCIBasedMapping(String eventType , String ciType){
		return MappingCache.getInstance().getCIBasedMapping(eventType, ciType);
	}
	
	public CIMappingTO getCIBasedDefaultMapping(){
		return MappingCache.getInstance().getCIDefaultMapping();
	}
	
	
	public synchronized static MappingServiceImpl getInstance(){
		if(instance == null){
			instance = new MappingServiceImpl();
		}
		return instance;
	}
}
