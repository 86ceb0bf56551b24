/*
 * Extends EmazdaApplicationException; it can be created with no detail or with an error message
 * forwarded to the superclass constructor.
 */
package com.galterex.common.adapter.exception;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class NoObjectsFoundException extends EmazdaApplicationException {

	public NoObjectsFoundException() {
    }
    
	public NoObjectsFoundException(String anErrorMessage) {
    	super(anErrorMessage);
    }
}
