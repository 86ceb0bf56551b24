package com.galterex.common.jmsinterface;

import java.util.Iterator;
import java.util.Vector;

/**
 * Sends text messages to a request destination and reads the replies, matched by correlation id,
 * from a reply destination. EmazdaJMSServiceFactory creates one for a resource id.
 */
public interface MazdaCommonJMSService {

	public void setJMSConnectionFactoryName(String aFactoryName);

	public void setJMSPostDestinationName(String aDestinationName);

	public void setJMSReplyDestinationName(String aDestinationName);

	public void setTimeout(long aTimeOutValue);

	public String getDestinationType();

	public void setDestinationType(String destinatnType);

	public void setAdvice(MessageAdvice advice);

	/**
	 * False makes the service run its own local JMS transaction, committed after each send and
	 * each receive; true (the default) leaves the session to the global transaction, if any.
	 */
	public void setShouldUseGlobalTransaction(boolean shouldUse);

	public String send(String aMessage) throws EMazdaJMSException;

	public String send(String msg, MessageAdvice advice) throws EMazdaJMSException;

	public String send(String aMessage, byte[] messageId) throws EMazdaJMSException;

	public byte[] sendMessage(String message) throws EMazdaJMSException;

	public void send(EmazdaMultiMessageProducer multiMessageProducer) throws EMazdaJMSException;

	public String receive(String messageId) throws EMazdaJMSException;

	public String receive(String msgId, MessageAdvice advice) throws EMazdaJMSException;

	public String receive(byte[] messageId, int aTimeOut) throws EMazdaJMSException;

	public void receive(String messageId, EmazdaJMSMessageListener msgListener) throws EMazdaJMSException;

	public Vector receiveAllMessages() throws EMazdaJMSException;

	public String sendReceiveMessage(String aMessage) throws EMazdaJMSException;

	public void sendReceive(String aMessage, EmazdaJMSMessageListener aListener) throws EMazdaJMSException;

	public void sendReceive(String aMessage, EmazdaJMSMessageListener aListener, MessageAdvice advice)
			throws EMazdaJMSException;

	public void sendReceive(EmazdaMultiMessageProducer aMultipleMsgProducer, EmazdaJMSMessageListener aListener)
			throws EMazdaJMSException;

	public void browse(EmazdaJMSMessageListener aListener) throws EMazdaJMSException;

	public String browseFirst() throws EMazdaJMSException;

	public boolean isMessageAvailable(String messageId) throws EMazdaJMSException;

	public boolean isMessageAvailable(byte[] msgId) throws EMazdaJMSException;

	public Iterator getResourceIds();
}
