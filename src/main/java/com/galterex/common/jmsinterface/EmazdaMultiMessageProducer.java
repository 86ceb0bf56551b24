package com.galterex.common.jmsinterface;

/**
 * Hands out the messages of a multi-message send one by one.
 */
public interface EmazdaMultiMessageProducer {

	public boolean hasMoreMessage();

	public Object nextMessage();
}
