/*
 * Runs EventWorker tasks on a ThreadPoolExecutor whose core and maximum sizes come from
 * configuration, falling back to 2 and 5 when a value does not parse. The constructor builds the
 * pool and doProcess hands workers to it. clearThreadPool followed by startThreadPool swaps in a
 * fresh pool, because a shut-down pool takes no new work. getInstance gives one lazily created
 * shared instance.
 */
package com.zaldetra.sas.ei.sequencer;

import com.zaldetra.sas.ei.util.EventIntegratorLogHelper;
import com.zaldetra.sas.ei.util.IBRSDConfUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * To execute the Event Worker for processing the each incident
 *
 */
public class EventExecutor {
	
	private EventIntegratorLogHelper log = new EventIntegratorLogHelper(EventExecutor.class);
	/**
	 * volatile so the double-checked read in getInstance sees a fully built instance.
	 */
	private static volatile EventExecutor _instance = null;
	private ExecutorService _dispatcherExecutor;
	private int corePoolSize = 2;
	private int maximumPoolSize = 5;
	private int aliveTime = 2;
	private TimeUnit timeUnit = TimeUnit.SECONDS;
	
	private final String CORE_POOL_SIZE = "ThreadPool.initialSize";
	private final String MAX_POOL_SIZE = "ThreadPool.maxSize";
	
	public EventExecutor(){
		try{
			// A missing property also lands in the catch, since Integer.parseInt(null) throws
			// NumberFormatException; a negative size or a core size above the maximum makes the
			// ThreadPoolExecutor constructor throw IllegalArgumentException.
			corePoolSize = Integer.parseInt(IBRSDConfUtil.getProperty(CORE_POOL_SIZE));
		}catch(NumberFormatException e){
			log.logWarn(CORE_POOL_SIZE +" is not a integer");
			corePoolSize = 2;
		}
		
		try{
			maximumPoolSize = Integer.parseInt(IBRSDConfUtil.getProperty(MAX_POOL_SIZE));
		}catch(NumberFormatException e){
			log.logWarn(MAX_POOL_SIZE +" is not a integer");
			maximumPoolSize = 5;
		}
		
		log.logInfo(CORE_POOL_SIZE+ " : " +corePoolSize );
		log.logInfo(MAX_POOL_SIZE+" : "+maximumPoolSize);
		
		// Tasks that arrive while the core threads are busy wait in the unbounded
		// LinkedBlockingQueue.
		_dispatcherExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 
				aliveTime, timeUnit, new LinkedBlockingQueue(), new DispatcherThreadFactory());
	}
	
	public static EventExecutor getInstance(){
		if (null == _instance)
		{
			synchronized(EventExecutor.class)
			{
				if (null == _instance)
				{
					_instance = new EventExecutor();
				}
			}
		}
		return _instance;
	}

	/**
	 * Implementation of ThreadFactory to create custom EVENT_DISPATCHER threads
	 */
	private static class DispatcherThreadFactory implements ThreadFactory
	{
		final AtomicInteger threadNumber = new AtomicInteger(1);

		/* (non-Javadoc)
		 * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable)
		 */
		@Override
		public Thread newThread(Runnable r)
		{
			// Names come out as "Thread-1,EVENT_DISPATCHER", "Thread-2,EVENT_DISPATCHER" and so
			// on, restarting at 1 with each new factory.
			return new Thread(r, new StringBuilder().append("Thread-")
					.append(threadNumber.getAndIncrement())
					.append(",").append("EVENT_DISPATCHER").toString());
		}
	}

	public void doProcess(EventWorker worker){
		_dispatcherExecutor.execute(worker);
	}

	public void clearThreadPool(){
		// shutdownNow interrupts running workers and drops queued ones; doProcess then throws
		// RejectedExecutionException until startThreadPool runs.
		_dispatcherExecutor.shutdownNow();
	}
	
	public void startThreadPool(){
		// Reuses the sizes resolved in the constructor without rereading configuration.
		_dispatcherExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 
				aliveTime, timeUnit, new LinkedBlockingQueue(), new DispatcherThreadFactory());
	}
}
