package com.galterex.common.jmsinterface;

import javax.jms.Message;

/**
 * Callback that gets the JMS message and may change it, such as its id.
 */
public interface MessageAdvice {
	/**
	 * Called with the message instance so the advice can work on it.
	 * 
	 * @param aMessage
	 *            javax.jms.Message
	 */
	public void advice(Message aMessage);
}
