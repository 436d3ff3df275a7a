/*
 * Declares two callbacks: one for the ticketing system going down and one for it coming back up.
 */
package com.zaldetra.sas.ei.util;

public interface TicketingSystatusListener {


	public abstract void ticketingSysDown();

	public abstract void ticketingSysUp();

}
