/*
 * Boots the event integration process from the command line. main picks a mode from the first
 * argument. For a normal run it loads configuration for an optional instance name, reads the
 * incident system name and derives per-system file-name and start properties from it. It then
 * starts the processing singletons and a heartbeat monitor. main always calls initialize before
 * startup, so configuration is loaded before DispatcherFactory reads properties through the same
 * IBRSDConfUtil. Any startup failure is logged and routed to shutdown, which stops the heartbeat,
 * clears the main dispatcher and ends the JVM.
 */
package com.zaldetra.sas.ei;

import com.zaldetra.sas.ei.dispatcher.DispatcherException;
import com.zaldetra.sas.ei.dispatcher.DispatcherFactory;
import com.zaldetra.sas.ei.enrichment.EnrichmentProcessor;
import com.zaldetra.sas.ei.filter.EventFilter;
import com.zaldetra.sas.ei.framework.EIGatewayHandler;
import com.zaldetra.sas.ei.heartbeat.HeartBeatMonitor;
import com.zaldetra.sas.ei.mapping.CustomizationMapFileProcessor;
import com.zaldetra.sas.ei.mapping.MapFileProcessor;
import com.zaldetra.sas.ei.util.CMDConfigureMidTierCredential;
import com.zaldetra.sas.ei.util.CMDEnableIT30;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EIUtil;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.EventIntegratorLogger;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

/**
 * EIFrameworkManager is singleton class used to initialize 
 * EI components.
 * 
 *
 */
public class EIFrameworkManager {
	/**
	 * Volatile so that the unlocked read in getInstance never sees a partly built object published
	 * by another thread.
	 */
	private static volatile EIFrameworkManager _instance = null;
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(
			EIFrameworkManager.class);
	/**
	 * Starts true and changes only through the setter; this class itself only stores it and
	 * returns it from the getter.
	 */
	private boolean incidentSystemHeartBeatRunning = true;
	private HeartBeatMonitor heartBeatMonitor = null;
	/**
	 * These seven strings stay empty until initialize replaces each with the configuration value
	 * for the current incident system.
	 */
	private String DEFAULT_MAP_FILE_NAME = "";
	private String DEFAULT_MAP_START = "";
	private String DEFAULT_FILTER_FILE_NAME = "";
	private String DEFAULT_ENRICHMENT_FILTER_FILE_NAME = "";
	private String DEFAULT_ENRICHMENT_MAP_FILE_NAME = "";
	private String CUSTOMIZATION_MAP_FILE_NAME = "";
	private String CUSTOMIZATION_MAP_START = "";
	private String incidentSystem = "";
    /**
     * Null until initialize stores the name passed from main, which is empty unless the -n option
     * supplied one.
     */
    private String  instanceName;

	/**
	 * Private Constructor
	 */
	private EIFrameworkManager() {

	}
	
	

	/**
	 * Initialize the default map file name, default filter file name,
	 * enrichment filter file name, Enrichment map file name, customization 
	 * map file name, default map start  and customization map start
	 * @param instanceName 
	 */
	private void initialize(String instanceName) {
	    // Stored first; getUniqueInstanceId later builds its suffix from this value, and an empty
	    // value there maps to the SDIG suffix.
	    this.instanceName =instanceName;
		IBRSDConfUtil.loadIBRSDConf(instanceName);
		// Trimmed because it becomes the suffix of every key read below; for a configured value of
		// " X " the next line reads the key defaultmap.file.X.
		this.incidentSystem = IBRSDConfUtil.getProperty("IncidentCreationSystem").trim();
		this.setDEFAULT_MAP_FILE_NAME(IBRSDConfUtil.getProperty("defaultmap.file." + this.getIncidentSystem()));
		this.setDEFAULT_FILTER_FILE_NAME(IBRSDConfUtil.getProperty("eventfilterselector.file" + "." + this.getIncidentSystem()));
		this.setDEFAULT_ENRICHMENT_FILTER_FILE_NAME(IBRSDConfUtil.getProperty("enrichmentselector.file" + "." + this.getIncidentSystem()));
		this.setDEFAULT_ENRICHMENT_MAP_FILE_NAME(IBRSDConfUtil.getProperty("enrichmentmap.file" + "." + this.getIncidentSystem()));
		this.setCUSTOMIZATION_MAP_FILE_NAME(IBRSDConfUtil.getProperty("customizationmap.file" + "." + this.getIncidentSystem()));
		this.setDEFAULT_MAP_START(IBRSDConfUtil.getProperty("defaultmap.start"+"."+this.getIncidentSystem()));
		this.setCUSTOMIZATION_MAP_START(IBRSDConfUtil.getProperty("customizationmap.start"+"."+this.getIncidentSystem()));
		
	}
	
	/**
	 * Singleton method
	 * @return EIFrameworkManager instance
	 */
	public static EIFrameworkManager getInstance() {
		 // The unlocked check skips locking once the instance exists, and the second check inside
		 // the lock stops two threads that both saw null from creating two instances. The
		 // constructor does no setup, so initialize must still be called separately.
		 if (null == _instance) {
	            synchronized (EIFrameworkManager.class) {
	                if (null == _instance) {
	                    _instance = new EIFrameworkManager();
	                }
	            }
	        }
	        return _instance;
	}
	
	/**
	 * Initialize EI component
	 */
	public void startup() {
		try {
			System.out.println(" Intelligent Ticketing Initializing....");

			// Each call creates its component on first use. DispatcherFactory.getInstance loads
			// the configured dispatchers here and may throw DispatcherException, which the first
			// catch handles.
			MapFileProcessor.getInstance();
			CustomizationMapFileProcessor.getInstance();
			EnrichmentProcessor.getInstance();
			EventFilter.getInstance();
			DispatcherFactory.getInstance();
			new EIGatewayHandler();
			// The heartbeat of the incident system runs until shutdown.
			setHeartBeatMonitor(new HeartBeatMonitor(this));
			// Started last, so a failure in any earlier step leaves heartBeatMonitor null and
			// shutdown skips stopping it.
			getHeartBeatMonitor().startScheduler();
			
			System.out.println(" Intelligent Ticketing Initialization Succesful");

		} catch (DispatcherException e) {
			// Both catches log the same message and call shutdown, which exits the JVM, so startup
			// never returns normally after a failure.
			log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"startup"});
			shutdown();
		} catch (Exception e) {
			log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"startup"});
			shutdown();
		}

	}
	
	/**
	 * shutdown service integrator
	 */
	public void shutdown() {
		// Null when startup failed before the monitor was created, or when shutdown runs without a
		// prior startup.
		if (null != getHeartBeatMonitor()) {
			getHeartBeatMonitor().stopScheduler();
		}
		try {
			// If the factory was never published because its loading failed, getInstance retries
			// that loading here and may throw again; that failure is only logged and shutdown
			// carries on.
			DispatcherFactory.getInstance().shutdown();
		} catch (DispatcherException e) {
			
			log.logErr(EIFrameworkLogMessages.EXCEPTION_TRACE, e, new Object[]{"shutdown"});
		}
		System.out.println(" Intelligent Ticketing stopped");
		// The process ends here with status 1 whatever led to the call, so no code after a
		// shutdown call ever runs.
		System.exit(1);
	}


	/**
	 * Getter method
	 * 
	 * @return incidentSystemHeartBeatRunning
	 */
	public boolean isIncidentSystemHeartBeatRunning() {
		return incidentSystemHeartBeatRunning;
	}

	/**
	 * Setter method
	 * 
	 * @param incidentSystemHeartBeatRunning
	 */
	public void setIncidentSystemHeartBeatRunning(
			boolean incidentSystemHeartBeatRunning) {
		this.incidentSystemHeartBeatRunning = incidentSystemHeartBeatRunning;
	}

	/**
	 * @return the heartBeatMonitor
	 */
	public HeartBeatMonitor getHeartBeatMonitor() {
		return heartBeatMonitor;
	}

	/**
	 * @param heartBeatMonitor
	 *            the heartBeatMonitor to set
	 */
	public void setHeartBeatMonitor(HeartBeatMonitor heartBeatMonitor) {
		this.heartBeatMonitor = heartBeatMonitor;
	}

	public String getDEFAULT_MAP_FILE_NAME() {
		return DEFAULT_MAP_FILE_NAME;
	}

	public void setDEFAULT_MAP_FILE_NAME(String dEFAULT_MAP_FILE_NAME) {
		DEFAULT_MAP_FILE_NAME = dEFAULT_MAP_FILE_NAME;
	}

	public String getDEFAULT_FILTER_FILE_NAME() {
		return DEFAULT_FILTER_FILE_NAME;
	}

	public void setDEFAULT_FILTER_FILE_NAME(String dEFAULT_FILTER_FILE_NAME) {
		DEFAULT_FILTER_FILE_NAME = dEFAULT_FILTER_FILE_NAME;
	}

	public String getDEFAULT_ENRICHMENT_FILTER_FILE_NAME() {
		return DEFAULT_ENRICHMENT_FILTER_FILE_NAME;
	}

	public void setDEFAULT_ENRICHMENT_FILTER_FILE_NAME(
			String dEFAULT_ENRICHMENT_FILTER_FILE_NAME) {
		DEFAULT_ENRICHMENT_FILTER_FILE_NAME = dEFAULT_ENRICHMENT_FILTER_FILE_NAME;
	}

	public String getDEFAULT_ENRICHMENT_MAP_FILE_NAME() {
		return DEFAULT_ENRICHMENT_MAP_FILE_NAME;
	}

	public void setDEFAULT_ENRICHMENT_MAP_FILE_NAME(
			String dEFAULT_ENRICHMENT_MAP_FILE_NAME) {
		DEFAULT_ENRICHMENT_MAP_FILE_NAME = dEFAULT_ENRICHMENT_MAP_FILE_NAME;
	}

	public String getCUSTOMIZATION_MAP_FILE_NAME() {
		return CUSTOMIZATION_MAP_FILE_NAME;
	}

	public void setCUSTOMIZATION_MAP_FILE_NAME(
			String cUSTOMIZATION_MAP_FILE_NAME) {
		CUSTOMIZATION_MAP_FILE_NAME = cUSTOMIZATION_MAP_FILE_NAME;
	}

	public String getDEFAULT_MAP_START() {
		return DEFAULT_MAP_START;
	}

	public void setDEFAULT_MAP_START(String dEFAULT_MAP_START) {
		DEFAULT_MAP_START = dEFAULT_MAP_START;
	}

	public String getCUSTOMIZATION_MAP_START() {
		return CUSTOMIZATION_MAP_START;
	}

	public void setCUSTOMIZATION_MAP_START(String cUSTOMIZATION_MAP_START) {
		CUSTOMIZATION_MAP_START = cUSTOMIZATION_MAP_START;
	}

	public static void main(String[] args) {
		// A null or empty argument array runs the default mode below with an empty instance name.
		// A first argument other than enable, midcrd or -n matches no branch, so main returns
		// without starting anything.
		if(null != args && args.length > 0 ) {
			if(args[0].equalsIgnoreCase("enable")) {
				new CMDEnableIT30().enableIT30();
			}else if (args[0].equalsIgnoreCase("midcrd")) {
				new CMDConfigureMidTierCredential().Configure(args);
			} else  if(args[0].equalsIgnoreCase("-n")) {
			    EIFrameworkManager instance =EIFrameworkManager.getInstance();
			    String name="";
			    // With -n but no second argument, or an empty one, name stays empty and the run
			    // behaves like the default mode; for example, -n east initializes with east.
			    if(args.length >= 2){
			        if(null!= args[1] && !args[1].isEmpty() && !args[1].equalsIgnoreCase("")){
			            name=args[1];
			        }
			    }
		        // Must precede startup so the configuration is loaded before DispatcherFactory
		        // reads IncidentCreationSystem from it.
		        instance.initialize(name);
                EventIntegratorLogger.getInstance();
    			instance.startup();
			}
		}else {
		    EIFrameworkManager instance =EIFrameworkManager.getInstance();
		    instance.initialize("");
            EventIntegratorLogger.getInstance();
			instance.startup();
		}
		
			

	}

    /**
     * @return the incidentSystem
     */
    public String getIncidentSystem() {
        return incidentSystem;
    }

    /**
     * @param incidentSystem the incidentSystem to set
     */
    public void setIncidentSystem(String incidentSystem) {
        this.incidentSystem = incidentSystem;
    }



    /**
     * This returns the instance name for the current running ei process.
     * @return the instanceName
     */
    public String getInstanceName() {
        return instanceName;
    }

    /**
     * @param instanceName the instanceName to set
     */
    private void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    /**
     * This method returns the unique name, that consists of serverUnique ID and the instance name if started with -n option.
     * @return: uniqueInstanceId
     */
    public String getUniqueInstanceId() {
        String uniqueInstanceId = null;
        // A null, empty or all-blank name counts as absent. With server id S, the name east yields
        // S:east, while a name of two spaces yields S:SDIG.
        if (null != getInstanceName() && !"".equals(getInstanceName()) && !getInstanceName().trim().isEmpty()) {
            uniqueInstanceId = EIUtil.getServerUniqueId() + ":" + this.getInstanceName();
        } else {
            uniqueInstanceId = EIUtil.getServerUniqueId() + ":" + "SDIG";
        }
        return uniqueInstanceId;
    }
    
}
