/*
 * Single-method contract returned by the locator; execute may throw CommandException.
 */
package com.galterex.common.command;

public interface CommandInterface {
    public void execute () throws CommandException;
}
