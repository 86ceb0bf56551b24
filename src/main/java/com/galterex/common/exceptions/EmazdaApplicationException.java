package com.galterex.common.exceptions;

/**
 * EmazdaApplicationException is the checked base of the exceptions thrown by
 * the common framework and the applications built on it.
 */
public class EmazdaApplicationException extends Exception {

	public EmazdaApplicationException() {
		super();
	}

	public EmazdaApplicationException(final String message) {
		super(message);
	}

	public EmazdaApplicationException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public EmazdaApplicationException(final Throwable cause) {
		super(cause);
	}
}
