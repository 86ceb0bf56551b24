package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/** This class is thrown when no objects could be found for the
*   specified criteria.
**/	

public class NoObjectsFoundException extends EmazdaApplicationException {

/**
 * No-argument form, delegating to the superclass constructor.
 */
public NoObjectsFoundException () {
		super();
	}
	
	/**
	 * Passes the text unchanged to the superclass constructor.
	 */
	public NoObjectsFoundException (String args) {
		super(args);
	}
}
