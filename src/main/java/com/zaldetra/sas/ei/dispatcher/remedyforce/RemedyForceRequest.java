package com.zaldetra.sas.ei.dispatcher.remedyforce;

import com.zaldetra.sas.ei.dispatcher.IDispatchRequest;
import com.sforce.soap.partner.sobject.SObject;

/**
 * This class is responsible for containing all the required information regarding the RemedyForce
 * service desk service incident that will be dispatched.
 * 
 *
 */
public class RemedyForceRequest implements IDispatchRequest{
	

	/**
	 * True if request is for a new Incident. False if incident is already present on service desk
	 */
	private boolean newEvent = false;
	
	/**
	 * The incident record that is sent. Its type and fields are set by the builder, and an Id is
	 * present only for updates.
	 */
	private SObject customObject = null;
	
	/**
	 * Creates a request with an empty custom object.
	 */
	public RemedyForceRequest() {
		// The builder replaces this default object via setCustomObject.
		this.customObject = new SObject();
	}
	
	/**
	 * @return the customObject
	 */
	public SObject getCustomObject() {
		return customObject;
	}
	/**
	 * @param customObject the customObject to set
	 */
	public void setCustomObject(SObject customObject) {
		this.customObject = customObject;
	}
	/**
	 * @return the newEvent
	 */
	public boolean isNewEvent() {
		return newEvent;
	}
	/**
	 * @param newEvent the newEvent to set
	 */
	public void setNewEvent(boolean newEvent) {
		this.newEvent = newEvent;
	}
	
	
	


}
