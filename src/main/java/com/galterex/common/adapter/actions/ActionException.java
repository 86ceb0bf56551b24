package com.galterex.common.adapter.actions;

public class ActionException extends Exception {
    public ActionException() {
        super();
    }

    /**
     * Parameterized constructor to specify message string.
     *
     * @param message The descriptive message.
     */
    public ActionException(String message) {
        super(message);
    }
}
