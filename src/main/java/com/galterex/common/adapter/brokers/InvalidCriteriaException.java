package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/**
 *
 * Exception thrown when a criteria value is invalid.
 *
 */
public class InvalidCriteriaException extends EmazdaApplicationException {

    /**
     * Creates InvalidCriteriaException
     */
    public InvalidCriteriaException() {
        super();
    }

    /**
     * Creates InvalidCriteriaException with specified message
     *
     * @param args
     *        String
     */
    public InvalidCriteriaException(String args) {
        // Brokers throw this for criteria of the wrong type or a too-short format. Null criteria
        // raise NullPointerException instead.
        super(args);
    }
}
