/*
 * Stand-in for the cell's event web-service event.
 */
package com.zaldetra.sms.eventws.event;

import java.util.Map;

public interface IEvent {

	Map getAttributes();

	String getEventSourceHostName();

	String getEventSourceIPAddress();
}
