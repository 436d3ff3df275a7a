/*
 * Names of configuration properties: min size, max size, keep-alive time and its unit for the
 * persistency, processing and acknowledge-module thread pools, plus a receipt logging interval,
 * acknowledge and meta-cache lock flags, and a cache switch. Interface fields are always public
 * static final, so entries written with and without those modifiers behave identically.
 */
package com.zaldetra.sas.ei.util.constants;

/****
 * IPropertyKeyConstants  holds all constants like Property keys.
 *  
 *******/
public interface IPropertyKeyConstants {
  //Persistency
    public static final String PERSISTENCY_CORE_POOL_SIZE = "pronet.ibrsd.persistency.threadpool.min.size";  
    public static final String PERSISTENCY_MAX_POOL_SIZE = "pronet.ibrsd.persistency.threadpool.max.size";  
      public static final String PERSISTENCY_POOL_KEEP_ALIVE_TIME = "pronet.ibrsd.persistency.threadpool.keepalivetime";  
      public static final String PERSISTENCY_POOL_KEEP_ALIVE_TIME_UNIT = "pronet.ibrsd.persistency.threadpool.keepalivetimeunit";  
      
    //Processing
    public static final String PROCESSING_CORE_POOL_SIZE = "pronet.ibrsd.processing.threadpool.min.size";
    public static final String PROCESSING_MAX_POOL_SIZE = "pronet.ibrsd.processing.threadpool.max.size";
    public static final String PROCESSING_POOL_KEEP_ALIVE_TIME = "pronet.ibrsd.processing.threadpool.keepalivetime";
    public static final String PROCESSING_POOL_KEEP_ALIVE_TIME_UNIT = "pronet.ibrsd.processing.threadpool.keepalivetimeunit";

    /**
     * The acknowledge-module and gateway keys use the pronet.jserver prefix rather than
     * pronet.ibrsd, so they have to be set under a different branch of the property names.
     */
    String ACKNOWLEDGE_MODULE_CORE_POOL_SIZE = "pronet.jserver.acknowledgemodule.threadpool.min.size";  
	String ACKNOWLEDGE_MODULE_MAX_POOL_SIZE = "pronet.jserver.acknowledgemodule.threadpool.max.size";  
    String ACKNOWLEDGE_MODULE_KEEP_ALIVE_TIME = "pronet.jserver.acknowledgemodule.threadpool.keepalivetime";  
    String ACKNOWLEDGE_MODULE_KEEP_ALIVE_TIME_UNIT = "pronet.jserver.acknowledgemodule.threadpool.keepalivetimeunit";
    
    
    String GATEWAY_EVENT_RECEIPT_LOGGING_INTERVAL = "pronet.jserver.gateway.event.receipt.logging.interval";
    
    public static final String EARLY_EVENT_ACKNOWLEDGE_FLAG = "pronet.early.event.acknowledge.flag";
    public static final String ACQUIRE_LOCKS_BEFORE_READ_WRITE_IN_META_CACHE = "pronet.acquire.read.write.lock.meta.cache";
    /**
     * Unlike the other entries, this key is one camel-case word with no dotted prefix, so it has
     * to be spelled exactly this way, with the same capitals.
     */
    public static final String CACHE_ENABLE_KEY = "IMDataCacheEnabled";
    
}
