package com.galterex.common.application.command;

import com.galterex.common.command.CommandException;

/**
 * Definition of the Command. A command wraps an operation behind the
 * "execute" method so that a client does not need to know the specifics
 * of the particular operation.
 */
public interface IEmdcsCommand {
	
	/**
	 * Executes the command.
	 * 
	 * @throws CommandException
	 */
	public void execute() throws CommandException;
}
