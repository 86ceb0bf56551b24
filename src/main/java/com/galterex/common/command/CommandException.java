package com.galterex.common.command;

/**
 * CommandException is thrown by the business commands and the factories they
 * use. It is a com.galterex.common.exceptions.CommandException, so handlers
 * written for that type catch it too.
 */
public class CommandException extends com.galterex.common.exceptions.CommandException {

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
