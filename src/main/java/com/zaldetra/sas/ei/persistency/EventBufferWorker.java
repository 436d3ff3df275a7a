/*
 * Worker that passes its name to AbstractWorker; getInfo returns null, and run and shutdown have
 * empty bodies.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.ngp.util.threadpool.AbstractWorker;

public class EventBufferWorker extends AbstractWorker
{

	public EventBufferWorker(String name)
	{
		super(name);
	}

	protected String getInfo()
	{
		return null;
	}


	protected void shutdown()
	{
	}

	public void run()
	{
	}
	
	
}
