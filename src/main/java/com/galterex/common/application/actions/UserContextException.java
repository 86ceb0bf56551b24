/*
 * Defines the exception that user context, factory and locale operations declare, with or without
 * a message.
 */
package com.galterex.common.application.actions;

import com.galterex.common.exceptions.EmazdaApplicationException;

public class UserContextException extends EmazdaApplicationException {

	public UserContextException() {
		super();
	}

	public UserContextException(String message) {
		super(message);
	}

}
