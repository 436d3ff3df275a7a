/*
 * Fallback numbers and flags for thread pools, logging and sampling intervals, and cache locking.
 */
package com.zaldetra.sas.ei.util.constants;

import java.util.concurrent.TimeUnit;

public interface IDefaultValues {
  //Persistency
    int DEFAULT_CORE_POOL_SIZE = 10;  
  
    int DEFAULT_MAX_POOL_SIZE = 20;  
     

      /**
       * Paired with the SECONDS unit below, this means 1000 seconds, about 16.7 minutes.
       */
      int DEFAULT_KEEP_ALIVE_TIME = 1000;  
      TimeUnit DEFAULT_KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;  
      
    //Processing
    int EVENT_SELECTOR_DEFAULT_CORE_POOL_SIZE = 2;
    int EVENT_SELECTOR_DEFAULT_MAX_POOL_SIZE = 10; 
    
    // Defaults for Acknowlegde module
    int DEFAULT_EVENT_RECEIPT_LOGGING_INTERVAL = 15;
    
    // Default for Agent MF4
    int DEFAULT_AGENT_MF4_SAMPLING_INTERVAL = 60;
    boolean DEFAULT_IS_CLOUD_DEPLOYMENT = false;

// Default AGENT_MF4 configuration values to be used.
    int DEFAULT_AGENT_MF4_CORE_POOL_SIZE = 10;  
    int DEFAULT_AGENT_MF4_MAX_POOL_SIZE = 50;
    /**
     * These two flags are stored as the string "true", unlike DEFAULT_IS_CLOUD_DEPLOYMENT, so they
     * must be parsed before use as booleans.
     */
    String DEFAULT_EARLY_EVENT_ACKNOWLEDGE_FLAG = "true";
    String DEFAULT_ACQUIRE_LOCKS_IN_META_CACHE = "true";
    
    
}
