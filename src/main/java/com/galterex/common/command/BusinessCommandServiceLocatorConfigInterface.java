/*
 * Registration side of the command locator, pairing interface and implementation names.
 */
package com.galterex.common.command;

public interface BusinessCommandServiceLocatorConfigInterface {
    public void addCommand ( String commandInterface, String commandImpl ) throws IllegalArgumentException;
}
