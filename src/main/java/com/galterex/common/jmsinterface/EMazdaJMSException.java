package com.galterex.common.jmsinterface;

/**
 * Raised by the JMS services when a send, receive or lookup fails.
 */
public class EMazdaJMSException extends Exception {

	public EMazdaJMSException() {
		super();
	}

	public EMazdaJMSException(String message) {
		super(message);
	}
}
