package com.zaldetra.sas.ei.dispatcher;

/**
 * IDispatchStatus interface is marker interface used for result. Interface has 
 * no abstract method.
 * 
 *
 */
public interface IDispatchStatus
{
	// Marker Interface
}
