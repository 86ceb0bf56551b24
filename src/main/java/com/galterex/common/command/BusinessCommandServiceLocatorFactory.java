/*
 * Both methods return the same shared locator: one typed for registration, the other for lookup,
 * so commands added through the first are found through the second.
 */
package com.galterex.common.command;

public class BusinessCommandServiceLocatorFactory {
    public static BusinessCommandServiceLocatorConfigInterface createCommandRegistry () {
        return BusinessCommandServiceLocator.getInstance ();
    }

    public static CommandServiceLocatorInterface createCommandServiceLocator () {
        return BusinessCommandServiceLocator.getInstance ();
    }

}
