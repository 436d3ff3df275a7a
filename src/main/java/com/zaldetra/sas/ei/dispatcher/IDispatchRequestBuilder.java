package com.zaldetra.sas.ei.dispatcher;

import com.zaldetra.sas.ei.framework.domain.IBRSDEvent;

/**
 * IDispatchRequestBuilder interface is used to implement Builder pattern.
 * It has single interface buildRequest(incidentInfo).
 *
 * @param <T>
 */
public interface IDispatchRequestBuilder<T extends IDispatchRequest>
{
	/**
	 * Returns request created
	 * @param incidentInfo
	 * @return
	 */
	public T buildRequest(IBRSDEvent incidentInfo);
}
