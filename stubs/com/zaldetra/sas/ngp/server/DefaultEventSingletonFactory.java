/*
 * Stand-in for the cell's default-event registry: no cell here registers default events, so
 * each event keeps its own enum and root class.
 */
package com.zaldetra.sas.ngp.server;

import com.zaldetra.sas.domain.Event;

public class DefaultEventSingletonFactory {

	public static Event getDefaultEvent(String cellName, String className) {
		return null;
	}
}
