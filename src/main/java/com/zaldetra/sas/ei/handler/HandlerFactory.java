/*
 * Maps a status code, regular or outage, to a handler through an eagerly created singleton,
 * building a new handler on each call.
 */
package com.zaldetra.sas.ei.handler;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;

/**
 * Encapsulates logic associated with the dispatcher error handling.
 */
public class HandlerFactory {
	private static HandlerFactory _instance = new HandlerFactory();
	
	public static HandlerFactory getInstance(){
		return _instance;
	}
    
	private HandlerFactory(){
		
	}
	
	
	
	/**
	 * RECOVERABLE_ERROR and INCIDENT_SYSTEM_DOWN share the recoverable handler; an unlisted code
	 * such as READ_TIMED_OUT returns null, and a null status throws NullPointerException at the
	 * switch.
	 */
	public IHandler getHandler(DispatchStatus.StatusCode status) {
		IHandler handler = null;
		
		switch(status){
		case RECOVERABLE_ERROR:
		case INCIDENT_SYSTEM_DOWN:
			handler = new RecoverableErrorHandler();
			break;
		case DATA_ERROR:
			handler = new DataErrorHandler();
			break;
		case SUCCESS:
			handler = new SuccessHandler();
		}
		
		return handler;
	}
	
	/**
	 * Same mapping for the outage status codes.
	 */
	public IHandler getHandler(OutageDispatchStatus.StatusCode status) {
		IHandler handler = null;
		
		switch(status){
		case RECOVERABLE_ERROR:
		case INCIDENT_SYSTEM_DOWN:
			handler = new RecoverableErrorHandler();
			break;
		case DATA_ERROR:
			handler = new DataErrorHandler();
			break;
		case SUCCESS:
			handler = new SuccessHandler();
		}
		
		return handler;
	}

}
