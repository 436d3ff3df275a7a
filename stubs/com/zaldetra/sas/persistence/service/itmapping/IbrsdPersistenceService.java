/*
 * Stand-in for the larger product's mapping-table service interface.
 */
package com.zaldetra.sas.persistence.service.itmapping;

import com.zaldetra.sas.domain.mapping.CIMappingTO;
import com.zaldetra.sas.domain.mapping.EvtMappingTO;
import com.zaldetra.sas.persistence.service.PersistenceException;

import java.util.List;

public interface IbrsdPersistenceService {

	EvtMappingTO getEventBasedMappingFromDB() throws PersistenceException;

	CIMappingTO getCIBasedDefaultMapping() throws PersistenceException;

	List<CIMappingTO> getCIBasedMapping() throws PersistenceException;
}
