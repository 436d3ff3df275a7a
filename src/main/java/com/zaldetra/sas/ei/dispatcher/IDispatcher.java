package com.zaldetra.sas.ei.dispatcher;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

/**
 * IDispatcher interface is abstract template of Dispatcher implementation. It provides
 * method for loading configuration, heartbeat and dispatching event.
 * 
 *
 */

public interface IDispatcher {

	/**
	 * Used for dispatching event
	 * @param event
	 * @return
	 * @throws DispatcherException
	 */
	public DispatchStatus dispatch(IBRSDEvent event) throws DispatcherException;
	/**
	 * Used for dispatching outage
	 * @param outage
	 * @return
	 * @throws DispatcherException
	 */
	public OutageDispatchStatus outageDispatch(IBRSDEvent outage)
			throws DispatcherException;
	/**
	 * Used to load configuration
	 * @throws DispatcherException
	 */
	public void loadConfig() throws DispatcherException;
	/**
	 * Used to check heart beat
	 * @return
	 */
	public boolean checkHeartBeatPulse();
}
