package com.galterex.common.jmsinterface;

/**
 * Gets the id of each message of a multi-message send.
 */
public interface EmazdaJMSMsgIdListener {

	public void accept(Object aMessageId);
}
