/*
 * Singleton PersistentUtil whose getPendingevents returns null and whose two event methods have
 * empty bodies.
 */
package com.zaldetra.sas.ei.persistency;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.domain.NGPEvent;

import java.util.List;

public class FilePersistencyUtil implements PersistentUtil
{
	private static FilePersistencyUtil instance = null;
	private static Object mutex = new Object();

	@Override
	public List<NGPEvent> getPendingevents()
	{
		return null;
	}

	public static PersistentUtil getInstance()
	{
		if (instance == null)
		{
			// The second null check inside the lock stops two racing threads from both
			// constructing an instance.
			synchronized (mutex)
			{
				if (instance == null)
					instance = new FilePersistencyUtil();
			}
		}

		return instance;
	}

	@Override
	public void sentToITCreation()
	{
	}

	@Override
	public void addToeventsToBeSent(Event event)
	{
	}

}
