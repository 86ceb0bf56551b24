package com.galterex.common.command;

/**
 * Lookup view of the command registry. Callers cast the returned CommandInterface to the interface
 * they asked for.
 */
public interface CommandServiceLocatorInterface {
    /**
     * CommandServiceLocator's implementation will be responsible for locating the implementation object for the command interface.
     * The caller will receive the command object. For example:
     * 
     * XmlToWordDocCommand wordCommand = (
     * XmlToWordDocCommand )cmdLocator.locateCommand( XmlToWordDocCommand.class );
     * 
     * @param commandClass
     * @return the command implementation
     * @throws CommandNotFoundException
     */
    public CommandInterface locateCommand ( Class commandClass ) throws CommandNotFoundException;
}
