package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/** This class is thrown when an object to be inserted already exists.
**/	
public class ObjectAlreadyExistsException extends EmazdaApplicationException {

	/**
	 * No-argument form, delegating to the superclass constructor.
	 */
	public ObjectAlreadyExistsException () {
		super();
	}
	
	/**
	 * Passes the text unchanged to the superclass constructor.
	 */
	public ObjectAlreadyExistsException (String args) {
		super(args);
	}
}
