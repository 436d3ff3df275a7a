/*
 * Holds three kinds of process-wide single-thread executors: one for incidents, one for outages,
 * and one created on demand for each cell name. Tasks on any one executor run one at a time, in
 * the order they were submitted.
 */
package com.zaldetra.sas.ei.framework.tm;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private static ExecutorService incidentExService = Executors.newSingleThreadExecutor();
	private static ExecutorService outageExService = Executors.newSingleThreadExecutor();
	private static Map<String,ExecutorService> mapCellExServices = new HashMap<String, ExecutorService>();
	
	public static ExecutorService getSingleExService(){
		return incidentExService;
	}
	
	public static ExecutorService getOutageExService(){
		return outageExService;
	}
	
	/**
	 * synchronized, so concurrent first calls for the same cell share one executor. Once created,
	 * an executor is kept for the life of the process.
	 */
	public static synchronized ExecutorService getExServiceForCell(String cellName){
		if(null == mapCellExServices.get(cellName)){
			mapCellExServices.put(cellName, Executors.newSingleThreadExecutor());
		}
		return mapCellExServices.get(cellName);
	}
}
