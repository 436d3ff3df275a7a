package com.zaldetra.sas.ei.dispatcher;

/**
 * IDispatchRequest interface is used for marking request, it has no abstract
 * method.
 * 
 *
 */
public interface IDispatchRequest
{
	// Marker Interface
}
