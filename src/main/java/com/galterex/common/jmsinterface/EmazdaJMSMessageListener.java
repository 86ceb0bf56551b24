package com.galterex.common.jmsinterface;

/**
 * Gets each received message (its text for a text message, null when the wait ends without one)
 * until it reports complete.
 */
public interface EmazdaJMSMessageListener {

	public void processMessage(Object aMessage);

	public boolean isComplete();
}
