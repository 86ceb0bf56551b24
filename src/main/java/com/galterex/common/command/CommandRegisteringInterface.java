/*
 * Callback that is handed the command registry so it can add interface–implementation pairs.
 */
package com.galterex.common.command;

public interface CommandRegisteringInterface {
    public void registerCommand ( BusinessCommandServiceLocatorConfigInterface registry );

}
