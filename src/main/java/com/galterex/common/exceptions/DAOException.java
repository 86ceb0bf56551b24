package com.galterex.common.exceptions;

/**
 * DAOException is an Exception thrown by the DAO classes in the data access
 * layer when the DB activity can't be completed.
 */
public class DAOException extends EmazdaApplicationException {

	public DAOException() {
		super();
	}

	public DAOException(final String message) {
		super(message);
	}

	/**
	 * Passes the underlying exception to the superclass along with the message.
	 */
	public DAOException(final String msg, final Throwable exception) {
		super(msg, exception);
	}
}
