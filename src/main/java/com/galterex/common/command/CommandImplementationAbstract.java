/*
 * Default command whose execute does nothing and throws nothing.
 */
package com.galterex.common.command;

public class CommandImplementationAbstract implements CommandInterface {
    public void execute () throws CommandException {
    }

}
