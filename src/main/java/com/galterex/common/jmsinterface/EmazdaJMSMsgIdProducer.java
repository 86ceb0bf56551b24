package com.galterex.common.jmsinterface;

/**
 * Hands out the ids whose replies a multi-message receive collects.
 */
public interface EmazdaJMSMsgIdProducer {

	public boolean hasMoreId();

	public String nextMsgId();
}
