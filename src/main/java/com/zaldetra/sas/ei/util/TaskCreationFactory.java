package com.zaldetra.sas.ei.util;

import com.zaldetra.sas.domain.Event;
import com.zaldetra.sas.ei.framework.tm.BSR301.ITCreationTask;
import com.zaldetra.sas.ei.util.constants.Constants;

/**
 * This class is responsible for providing the instance of ITCreationTask depending on the
 * registered BSR module version
 */
public class TaskCreationFactory {
	
    private static EventIntegratorLogHelper logger=new EventIntegratorLogHelper(TaskCreationFactory.class);
    
	/**
	 * This method checks the BSR version and returns corresponding class from BSR301 or BSR35 package.
	 * Versions below 3500 use the BSR301 class.
	 *  
	 * @param version
	 * @param event
	 * @param isCreateTask
	 * @return  ITTask
	 */
	public static ITTask getItCreationTask(int version, Event event, boolean isCreateTask)
	{
		// A version of 3499 or lower selects the BSR301 task; 3500 and above selects the BSR35
		// task.
		if (version < Constants.BSR_VERSION_3_5)
		{
			// The guard avoids the debug call when the level is off.
			if (logger.isDebugEnabled()) logger.logDbg("got the BSR version 3.0.1");
			return new ITCreationTask(event, isCreateTask);
		}
		else
		{
			if (logger.isDebugEnabled()) logger.logDbg("got the BSR version 3.5");
			return new com.zaldetra.sas.ei.framework.tm.BSR35.ITCreationTask(event, isCreateTask);
		}
	}
	
}
