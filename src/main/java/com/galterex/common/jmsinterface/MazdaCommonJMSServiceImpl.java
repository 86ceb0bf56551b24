package com.galterex.common.jmsinterface;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.Message;

import org.apache.mazdalog4j.Logger;

public class MazdaCommonJMSServiceImpl extends
		MazdaCommonJMSServiceAbstract implements MazdaCommonJMSService {
	private static Logger log = CommonFrameWorkEMDCSLogger
			.getLogger(MazdaCommonJMSServiceImpl.class);

	/**
	 * Holds the advice for later calls; each call that takes an advice replaces it, so it still
	 * applies to calls made without one. The send that sets a message id puts the earlier advice
	 * back after its message.
	 */
	protected MessageAdvice advice;

	protected List messageAdviceList = new ArrayList();

	public void setJMSConnectionFactoryName(String aFactoryName) {
		this.jMSConnectionFactoryName = aFactoryName;
	}

	public void setJMSPostDestinationName(String aDestinationName) {
		this.jMSPostDestinationName = aDestinationName;
	}

	public void setJMSReplyDestinationName(String aDestinationName) {
		this.jMSReplyDestinationName = aDestinationName;
	}

	public void setTimeout(long aTimeOutValue) {
		log
				.info("setTimeout is called. Value set to: "
						+ aTimeOutValue);
		this.timeout = aTimeOutValue;
	}

	/**
	 * sendReceive(msg, listener, advice). User supplies the listener that will
	 * accept the response and the advice that gets the message object.
	 * 
	 * @param aMessage java.lang.String
	 * @param advice
	 *            com.galterex.common.jmsinterface.MessageAdvice
	 *      
	 */
	public void sendReceive(String aMessage,
			EmazdaJMSMessageListener aListener, MessageAdvice advice)
			throws EMazdaJMSException {
		this.advice = advice;
		super.sendReceive(aMessage, aListener);
	}

	/**
	 * sendReceive(msg, listener). User supplies the listener that will
	 * accept the response.
	 * 
	 * @param aMessage java.lang.String
	 *      
	 */
	public void sendReceive(String aMessage,
			EmazdaJMSMessageListener aListener) throws EMazdaJMSException {
		super.sendReceive(aMessage, aListener);
	}

	/**
	 * Sends the message and returns the text of the response.
	 * 
	 * @return java.lang.String
	 * @param aMessage java.lang.String
	 * @exception com.galterex.common.jmsinterface.EMazdaJMSException
	 */
	public String sendReceiveMessage(String aMessage)
			throws EMazdaJMSException {
		Object msgObject = super.sendReceive(aMessage);
		return messageObjectToString(msgObject);

	}

	/**
	 * This method will go thru the queue and return all messages in the queue
	 * to the listener
	 */
	public void browse(EmazdaJMSMessageListener aListener)
			throws EMazdaJMSException {
		super.browse(aListener);
	}

	public String browseFirst() throws EMazdaJMSException {
		Object msgObject = super.browseFirstMessage();
		return messageObjectToString(msgObject);
	}

	/**
	 * Sends the message using the given advice.
	 */
	public String send(String msg, MessageAdvice advice)
			throws EMazdaJMSException {
		this.advice = advice;
		return super.send(msg);
	}

	/**
	 * Receives the message using the given advice.
	 */
	public String receive(String msgId, MessageAdvice advice)
			throws EMazdaJMSException {
		this.advice = advice;
		return super.receive(msgId);
	}

	public String receive(byte[] messageId, int aTimeOut)
			throws EMazdaJMSException {
		// The timeout stays at this value for every later call on this instance.
		this.setTimeout(aTimeOut);
		return super.receive(stringFromByteArray(messageId));

	}

	public String send(String aMessage) throws EMazdaJMSException {
		return super.send(aMessage);

	}

	public String send(String aMessage, byte[] messageId)
			throws EMazdaJMSException {

		// the advice that sets the id is for this message only
		MessageAdvice previousAdvice = this.advice;
		try {

			MessageAdvice msgAdvice = new MessageAdvice() {
				public void advice(Message aMessage) {
					// Once the message is obtained, set the given id as its
					// JMS message id so that the caller can use it later to
					// receive.
					if (aMessage != null) {
						try {
							aMessage.setJMSMessageID(stringFromByteArray(messageId));
						} catch (Exception anException) {
							log
									.error("Exeption in setting the message id into the message object. Msg Object:"
											+ aMessage
											+ ". Exception:"
											+ anException);
						}
					}
				}
			};
			this.advice = msgAdvice;
			return super.send(aMessage);

		} catch (Exception aException) {
			throw new EMazdaJMSException(
					" (send(String msg, final byte[] msgId) Exception in sending the message:"
							+ aMessage);
		} finally {
			this.advice = previousAdvice;
		}

	}

	public byte[] sendMessage(String message) throws EMazdaJMSException {
		log
				.info("byte[] sendMessage(String msg) is called. msg=>>>"
						+ message + "<<<");
		log.info("String msgId = super.send(msg);");
		String msgId = super.send(message);
		log.info("return msgId.getBytes();");
		// Uses the default charset; stringFromByteArray maps one byte to one char, so only
		// single-byte ids survive the round trip.
		return msgId.getBytes();
	}

	public String receive(String messageId) throws EMazdaJMSException {
		return super.receive(messageId);
	}

	/**
	 * Receive all messages
	 * 
	 * @return java.util.Vector collection of messages
	 */
	public java.util.Vector receiveAllMessages() throws EMazdaJMSException {
		EmazdaJMSMessageCollectionBuilderListener msgCollBuilder = new EmazdaJMSMessageCollectionBuilderListener();
		// A null id gives a null selector, so every message is collected.
		super.receive(null, msgCollBuilder);

		return msgCollBuilder.getMessageVector();

	}

	public void receive(String messageId, EmazdaJMSMessageListener msgListener)
			throws EMazdaJMSException {
		super.receive(messageId, msgListener);
	}

	/**
	 * Passes the message object to the current advice and to every
	 * registered advice.
	 * 
	 * @param aMessage
	 *            javax.jms.Message
	 */
	protected void advice(Message aMessage) {
		// An exception from one advice skips the remaining advices and is logged without its
		// details.
		try {
			if (advice != null)
				advice.advice(aMessage);

			if (!messageAdviceList.isEmpty()) {
				Iterator iter = messageAdviceList.iterator();
				while (iter.hasNext()) {
					MessageAdvice anAdvise = (MessageAdvice) iter.next();
					anAdvise.advice(aMessage);
				}
			}
		} catch (Exception anException) {
			log.error("Exception routing the message to the advice");
		}
	}

	protected boolean shouldSendAdvice() {
		return (advice != null);
	}

	public void sendReceive(EmazdaMultiMessageProducer aMultipleMsgProducer,
			EmazdaJMSMessageListener aListener) throws EMazdaJMSException {
		final List idList = new ArrayList();
		// A one-element array gives the anonymous producer below a holder it can read.
		final Iterator[] idListIterator = new Iterator[1];

		super.send(aMultipleMsgProducer, new EmazdaJMSMsgIdListener() {
			public void accept(Object anObject) {
				idList.add(anObject);
			}
		});

		// Created only after every send has finished; adding ids after this would make the
		// iterator fail.
		idListIterator[0] = idList.iterator();

		super.receiveUsingListers(new EmazdaJMSMsgIdProducer() {
			public boolean hasMoreId() {
				return idListIterator[0].hasNext();
			}

			public String nextMsgId() {
				return (String) idListIterator[0].next();
			}
		}, aListener);

	}

	public void send(EmazdaMultiMessageProducer multiMessageProducer)
			throws EMazdaJMSException {
		// A null producer sends nothing; null or non-String messages are skipped without notice.
		while (multiMessageProducer != null
				&& multiMessageProducer.hasMoreMessage()) {
			Object nextMessage = multiMessageProducer.nextMessage();
			if (nextMessage != null && nextMessage instanceof String) {
				this.send((String) nextMessage);
			}
		}

	}

	/**
	 * Matches on the correlation id, not the message id: "ABC" gives JMSCorrelationID='ABC'. Null
	 * means no filter.
	 */
	protected String getMessageSelector(final String messageId) {
		if (messageId == null)
			return null;

		return "JMSCorrelationID='" + messageId + "'";
	}

	/**
	 * Null is ignored; an advice registered twice runs twice.
	 */
	protected void registerAdvice(MessageAdvice advice) {
		if (advice != null)
			messageAdviceList.add(advice);
	}

	public String getDestinationType() {
		return destinationType;
	}

	public void setDestinationType(String destinatnType) {
		destinationType = destinatnType;
	}

	/**
	 * Returns null for null or non-text messages and when getText fails.
	 */
	protected static String messageObjectToString(Object msgObject) {
		String msg = null;
		try {

			if (msgObject instanceof javax.jms.TextMessage)
				msg = ((javax.jms.TextMessage) msgObject).getText();

		} catch (Exception anException) {
			log
					.error("JMS Exception encountered in messageObjectToString method:"
							+ anException);
		}
		return msg;
	}

	protected static String stringFromByteArray(byte[] byteArray) {
		if (byteArray == null || byteArray.length < 1)
			return null;

		StringBuffer sb = new StringBuffer(byteArray.length);

		for (int i = 0; i < byteArray.length; i++) {
			sb.append((char) (byteArray[i]));
		}

		return sb.toString();
	}

	public void setAdvice(MessageAdvice advice) {
		this.advice = advice;
	}

	public Iterator getResourceIds() {
		return EmazdaJMSConfigurer.getInstance().idIterator();
	}

	public boolean isMessageAvailable(String messageId)
			throws EMazdaJMSException {
		// return true if message is there else return false.

		return super.isMessageAvailable(messageId);
	}

	public boolean isMessageAvailable(byte[] msgId) throws EMazdaJMSException {
		return super.isMessageAvailable(stringFromByteArray(msgId));
	}
}
