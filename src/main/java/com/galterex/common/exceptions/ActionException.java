package com.galterex.common.exceptions;

/**
 * ActionException is an Exception thrown by the Action classes in the
 * presentation layer.
 */
public class ActionException extends EmazdaApplicationException {

	/**
	 * Subclass of EmazdaApplicationException, so handlers for that type also catch this.
	 */
	public ActionException() {
		super();
	}

	public ActionException(final String message) {
		super(message);
	}
}
