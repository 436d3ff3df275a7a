package com.zaldetra.sas.ei.mapping;

import com.zaldetra.sas.domain.mapping.CIMappingTO;
import com.zaldetra.sas.domain.mapping.EvtMappingTO;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.persistence.service.PersistenceException;
import com.zaldetra.sas.persistence.service.itmapping.IbrsdPersistenceService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 *
 * @All the TO or list of TO which need to be cached are initialized in this class. 
 * @Initialized as singleton class. 
 * @Loads the maps from DB and puts it into cache.
 * @Starts a file watcher on the conf directory.
 * @getter and setter methods are provided.
 */
public class MappingCache {
	/**
	 * This is set in the constructor. If Spring setup or the property lookup throws first, it
	 * stays null.
	 */
	private static String DIRECTORY_TO_WATCH = null;
	private static MappingCache _singleton = null;
	private boolean isDirty;
	private ClassPathXmlApplicationContext clContext;
	private IbrsdPersistenceService service;
	private EvtMappingTO evtMapping = null;
	private CIMappingTO ciDefaultMapping = null;
	private Map<String, Map<String, CIMappingTO>> mapCIMapping = new HashMap<String, Map<String, CIMappingTO>>();
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(MappingCache.class);

	public boolean isDirty() {
		return isDirty;
	}

	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	private MappingCache() {
		super();
		// The cache counts as dirty until populateCache has fetched all three mappings.
		isDirty = true;
		if(log.isDebugEnabled()){
			log.logDbg("In constructore of MappingCache");
		}
		// Spring or property failures are logged and construction continues. The later population
		// then fails and is logged too, leaving the cache empty.
		try {
			clContext = new ClassPathXmlApplicationContext("classpath*:SPRING-CONFIG/*.xml");
			service = (IbrsdPersistenceService) clContext
					.getBean("com.zaldetra.sas.persistence.service.itmapping.IbrsdPersistenceService");
			DIRECTORY_TO_WATCH = EIUtil.getProperty("IBRSD_HOME") + File.separator + "conf";
		} catch (Exception e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
		try {
			populateCache();
			if(log.isDebugEnabled()){
				log.logDbg("MappingCache Populated");
			}
			// The cache is populated before the watcher starts, and a population failure skips
			// starting the watcher.
			startFileWatcher();
			if(log.isDebugEnabled()){
				log.logDbg("Filwatcher Started");
			}
		} catch (PersistenceException e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}catch (Exception e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	private void startFileWatcher() {
		Path path = Paths.get(DIRECTORY_TO_WATCH);
		try {
			if (path == null) {
				throw new UnsupportedOperationException("Directory not found");
			} else {
				WatchService watchService = path.getFileSystem().newWatchService();
				EIFileWatcher watcher = new EIFileWatcher(watchService);
				Thread watcherThread = new Thread(watcher, "FileWatcher");
				watcherThread.start();

				// Only create and modify events are registered, so deleting a file in the conf
				// directory raises no event.
				path.register(watchService, StandardWatchEventKinds.ENTRY_CREATE,
						StandardWatchEventKinds.ENTRY_MODIFY);
			}

		} catch (IOException e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	/**
	 * All three fetches finish before any field is replaced, so a failed fetch leaves the previous
	 * cache contents and the dirty flag as they were.
	 */
	public synchronized void populateCache() throws PersistenceException {
		try {
			EvtMappingTO evtMap = populateEventBasedMapping();
			
			CIMappingTO ci = getCIBasedDefaultMapping();
			
			List<CIMappingTO> list = getCIBasedMapping();
			
			Map<String, Map<String, CIMappingTO>> ciMap = populateMapFromList(list);
			setDirty(false);
			
			populateCache(evtMap, ci, ciMap);
		} catch (Exception e) {
			log.logErr(EIFrameworkLogMessages.GENERIC_EXCEPTION, e);
		}
	}

	private Map<String, Map<String, CIMappingTO>> populateMapFromList(List<CIMappingTO> list) {
		Map<String, Map<String, CIMappingTO>> map = null;
		map = new HashMap<String, Map<String, CIMappingTO>>();
		// This groups rows by cell name, then by policy name. A second row with the same cell and
		// policy overwrites the first.
		for (CIMappingTO ciMapping : list) {
			Map<String, CIMappingTO> mapper = null;
			String cellName = ciMapping.getCellName();
			String policy = ciMapping.getPolicyName();
			if (map.containsKey(cellName)) {
				mapper = map.get(cellName);
			} else {
				mapper = new HashMap<String, CIMappingTO>();
				map.put(cellName, mapper);
			}
			mapper.put(policy, ciMapping);
		}
		return map;
	}

	public EvtMappingTO populateEventBasedMapping() throws PersistenceException {
		return service.getEventBasedMappingFromDB();
	}
	
	/**
	 * This method will call getCIBasedDefaultMapping service method 
	 * to fetch Default CI Based Mapping. 
	 * @return
	 * @throws PersistenceException
	 */
	public CIMappingTO getCIBasedDefaultMapping() throws PersistenceException {
		return service.getCIBasedDefaultMapping();
	}
	
	/**
	 * This method will call getCIBasedMapping service method 
	 * to fetch non-default CI Based Mapping. 
	 * @return
	 * @throws PersistenceException
	 */
	public List<CIMappingTO> getCIBasedMapping() throws PersistenceException {
		return service.getCIBasedMapping();
	}

	/**
	 * This method will return the cached CI Based Mapping for specific
	 * cell-name and policy-name, or null if there is none
	 * 
	 * @return
	 */
	public CIMappingTO getCIBasedMapping(String cellName, String policyId) {
		// This returns null if either the cell or the policy level has no entry.
		Map<String, CIMappingTO> mapPolicyName = null;
		mapPolicyName = mapCIMapping.get(cellName);
		if (mapPolicyName == null) {
			return null;
		} else {
			CIMappingTO mapping = mapPolicyName.get(policyId);
			if (mapping == null) {
				return null;
			} else {
				return mapping;
			}
		}
	}

	/**
	 * This method will return instance of MappingCache class.
	 * 
	 * @return
	 */
	public static synchronized MappingCache getInstance() {
		// The first call loads from the database and starts the watcher thread while holding the
		// class lock, so concurrent callers wait for that.
		if (_singleton == null) {
			_singleton = new MappingCache();
		}
		return _singleton;
	}
	
	/**
	 * This method will return EvtMappingTO Data stored in the cache.
	 * @return
	 */
	public EvtMappingTO getEvtMapping() {
		return evtMapping;
	}
	
	/**
	 * This method will check whether CI Based Mapping is present for specific cell-name and policy-name in cache 
	 * @return
	 */
	public boolean isMappingPresent(String cellName, String policyName) {
		Map<String, CIMappingTO> mapPolicyName = mapCIMapping.get(cellName);
		if (mapPolicyName == null) {
			return false;
		} else {
			CIMappingTO mapping = mapPolicyName.get(policyName);
			if (mapping == null) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * This method will return CIMappingTO Data stored in the cache.
	 * @return
	 */
	public CIMappingTO getCIDefaultMapping() {
		return ciDefaultMapping;
	}

	
	/**
	 * This method will repopulate the Cache. 
	 * @param evtMapping
	 * @param ciDefaultMapping
	 * @param mapCIMapping
	 */
	public synchronized void populateCache(EvtMappingTO evtMapping, CIMappingTO ciDefaultMapping,
			Map<String, Map<String, CIMappingTO>> mapCIMapping) {
		// The three references are swapped together under the instance lock. The maps passed in
		// are stored as they are, not copied.
		this.evtMapping = evtMapping;
		this.ciDefaultMapping = ciDefaultMapping;
		this.mapCIMapping = mapCIMapping;
	}

}
