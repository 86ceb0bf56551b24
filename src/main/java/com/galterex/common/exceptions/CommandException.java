package com.galterex.common.exceptions;

/**
 * CommandException is an Exception thrown by the Command classes in the
 * presentation layer.
 */
public class CommandException extends EmazdaApplicationException {

	/**
	 * Subclass of EmazdaApplicationException, so handlers for that type also catch this.
	 */
	public CommandException() {
		super();
	}

	public CommandException(final String message) {
		super(message);
	}

	public CommandException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public CommandException(final Throwable cause) {
		super(cause);
	}
}
