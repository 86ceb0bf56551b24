/*
 * Thrown by the locator when a requested interface has no registered implementation.
 */
package com.galterex.common.command;

public class CommandNotFoundException extends CommandException {

}
