/*
 * Declares the one execute operation that commands implement, reporting failure by throwing
 * CommandFailureException.
 */
package com.galterex.common.adapter.command;

public interface Command {

	public void execute() throws CommandFailureException;

}
