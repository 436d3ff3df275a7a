/*
 * Contract for acting on a dispatch result and its event, with one overload per dispatch kind,
 * regular or outage.
 */
package com.zaldetra.sas.ei.handler;

import com.zaldetra.sas.ei.dispatcher.DispatchStatus;
import com.zaldetra.sas.ei.dispatcher.OutageDispatchStatus;
import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

public interface IHandler {
	public void handle(DispatchStatus status,IBRSDEvent event);
	public void handle(OutageDispatchStatus status,IBRSDEvent event);
}
