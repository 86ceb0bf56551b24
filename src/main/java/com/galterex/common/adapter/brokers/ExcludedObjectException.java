package com.galterex.common.adapter.brokers;

/**
 *
 * Exception thrown when an object should be excluded.
 *
 */
public class ExcludedObjectException extends Exception {

    /**
     *
     * Creates ExcludedObjectException
     *
     */
    public ExcludedObjectException() {
        // This is a checked exception without a message, so callers must catch it or declare it.
        super();
    }

    /**
     * Creates ExcludedObjectException with specified message
     *
     * @param message
     *        String -- exception message
     */
    public ExcludedObjectException(String message) {
        super(message);
    }
}
