package com.galterex.common.adapter.actions;

/**
 * Exception class for ActionManager when an action is not found
 */
public class ActionNotFoundException extends Exception {
    public ActionNotFoundException() {
        super();
    }

    /**
     * Parameterized constructor to specify message string.
     *
     * @param message The descriptive message.
     */
    public ActionNotFoundException(String message) {
        super(message);
    }
}
