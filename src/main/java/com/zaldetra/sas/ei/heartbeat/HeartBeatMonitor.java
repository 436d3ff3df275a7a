package com.zaldetra.sas.ei.heartbeat;

import com.zaldetra.sas.ei.EIFrameworkManager;
import com.zaldetra.sas.ei.util.EIFrameworkLogMessages;
import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * this class will handle the responsible job for monitoring the heart beat
 * check
 * 
 * 
 */

public class HeartBeatMonitor {
	
	private long heartBeatInterval =0;
	private EIFrameworkManager manager = null;
	private ExecutorService heartBeatWorker  = null;
	private EventIntegratorLogHelper log = null;
	
	
	public HeartBeatMonitor(EIFrameworkManager myManager) {
		this.log   = new EventIntegratorLogHelper(HeartBeatMonitor.class);
		
		this.manager = myManager;
		this.initialize();
	}
	
	public void initialize(){
		//get heart beat interval from configuration
		// second 
		String hbInterval =  IBRSDConfUtil.getProperty("HBInterval");
		
		if (null!=hbInterval){
			// HBInterval is read as seconds and converted to milliseconds in long arithmetic, so
			// "30" becomes 30000. A non-numeric value throws from the constructor.
			this.heartBeatInterval = Integer.valueOf(hbInterval)* 1000L;
		} else{
			//if not configured, then assume 1 min is default check
			this.heartBeatInterval= 60000L;
		}
		
		
	}
	
	 /* Thread factory that names the heart beat worker threads */
    private class HeartBeatMonitorThreadFactory implements ThreadFactory {
        
    	/**
    	 * Starts at 1, so the first thread is named "HeartBeatThread-1 " with a trailing space.
    	 */
    	final AtomicInteger threadNumber = new AtomicInteger(1);
        
        @Override
        public Thread newThread(Runnable runnable) {

            return new Thread(runnable, "HeartBeatThread-"
                    + threadNumber.getAndIncrement() + " "); 
            
         
        }
    };
	
	// ----------------------------------------------------------
    // Action methods for timer management.
    // ----------------------------------------------------------
    /**
     * Starts the worker that periodically checks the heart beat of the
     * incident system.
     */
    public void startScheduler() {
       // A single thread runs one Pulse, which loops until it is interrupted.
       heartBeatWorker  = Executors
                .newSingleThreadExecutor(new HeartBeatMonitorThreadFactory());
    	
       Pulse hbWorker = new Pulse(heartBeatInterval, manager);
       heartBeatWorker.submit( hbWorker );
       
       log.logInfo(EIFrameworkLogMessages.HB_STARTED);
       
    }

    /**
     * Shuts down the recurring monitoring process.
     */
    public void stopScheduler() {
        
    	if(null != heartBeatWorker){
    		// shutdownNow interrupts the Pulse thread, which then leaves its loop after the sleep.
    		heartBeatWorker.shutdownNow();
    		log.logInfo(EIFrameworkLogMessages.HB_STOPPED);
    	}
       
    }



}
