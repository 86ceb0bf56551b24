/*
 * Checked exception signalling that a command's execute failed, with an optional message.
 */
package com.galterex.common.adapter.command;

public class CommandFailureException extends Exception {


	public CommandFailureException() {
	}

	public CommandFailureException(String message) {
		super(message);
	}

}
