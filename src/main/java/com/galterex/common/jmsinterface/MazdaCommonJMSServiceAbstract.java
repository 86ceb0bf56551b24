package com.galterex.common.jmsinterface;

import java.util.Enumeration;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;

/**
 * The JMS work of the services: the connection factory and the destinations are looked up in JNDI
 * under the names set on the service; every call opens its own connection and closes it. Requests
 * are text messages sent to the post destination; replies are read from the reply destination
 * with the selector of getMessageSelector, each wait lasting up to the timeout.
 */
public abstract class MazdaCommonJMSServiceAbstract {

	protected String jMSConnectionFactoryName;

	protected String jMSPostDestinationName;

	protected String jMSReplyDestinationName;

	protected String destinationType;

	/**
	 * Milliseconds a receive waits for a message; 0 or less does not wait.
	 */
	protected long timeout;

	protected boolean shouldUseGlobalTransaction = true;

	/**
	 * Gets each message sent or received while shouldSendAdvice() is true.
	 */
	protected abstract void advice(Message aMessage);

	protected abstract boolean shouldSendAdvice();

	protected abstract String getMessageSelector(String messageId);

	/**
	 * Work done in one session of one connection.
	 */
	private interface SessionWork {
		Object run(Session session) throws Exception;
	}

	public void setShouldUseGlobalTransaction(boolean shouldUse) {
		shouldUseGlobalTransaction = shouldUse;
	}

	/**
	 * Without the global transaction the session is a local transaction of its own, committed when
	 * the work is done.
	 */
	private Object execute(SessionWork work) throws EMazdaJMSException {
		Connection connection = null;
		try {
			ConnectionFactory factory = (ConnectionFactory) new InitialContext().lookup(jMSConnectionFactoryName);
			connection = factory.createConnection();
			connection.start();
			Session session = connection.createSession(!shouldUseGlobalTransaction,
					shouldUseGlobalTransaction ? Session.AUTO_ACKNOWLEDGE : Session.SESSION_TRANSACTED);
			Object result = work.run(session);
			if (session.getTransacted())
				session.commit();
			return result;
		} catch (Exception anException) {
			throw new EMazdaJMSException("JMS call on " + jMSConnectionFactoryName + " failed: " + anException);
		} finally {
			try {
				if (connection != null)
					connection.close();
			} catch (Exception anException) {
				// the connection is gone either way
			}
		}
	}

	private static Destination lookupDestination(String name) throws Exception {
		return (Destination) new InitialContext().lookup(name);
	}

	/**
	 * A browser over the reply destination, of the messages the selector picks (all when null).
	 */
	private QueueBrowser replyBrowser(Session session, String selector) throws Exception {
		return session.createBrowser((Queue) lookupDestination(jMSReplyDestinationName), selector);
	}

	private Message receiveFrom(MessageConsumer consumer) throws Exception {
		Message message = timeout > 0 ? consumer.receive(timeout) : consumer.receiveNoWait();
		if (message != null && shouldSendAdvice())
			advice(message);
		return message;
	}

	/**
	 * The text of a text message, the message itself otherwise, null for no message.
	 */
	private static Object content(Message message) throws Exception {
		if (message instanceof TextMessage)
			return ((TextMessage) message).getText();
		return message;
	}

	/**
	 * Sends the text to the post destination, with the reply destination as its reply-to, and
	 * returns the id the provider gave the message.
	 */
	public String send(final String aMessage) throws EMazdaJMSException {
		return (String) execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				TextMessage message = session.createTextMessage(aMessage);
				if (jMSReplyDestinationName != null)
					message.setJMSReplyTo(lookupDestination(jMSReplyDestinationName));
				if (shouldSendAdvice())
					advice(message);
				MessageProducer producer = session.createProducer(lookupDestination(jMSPostDestinationName));
				producer.send(message);
				return message.getJMSMessageID();
			}
		});
	}

	/**
	 * Sends every String the producer hands out and gives each message id to the id listener.
	 */
	public void send(EmazdaMultiMessageProducer aProducer, EmazdaJMSMsgIdListener anIdListener)
			throws EMazdaJMSException {
		while (aProducer.hasMoreMessage()) {
			Object nextMessage = aProducer.nextMessage();
			if (nextMessage instanceof String)
				anIdListener.accept(send((String) nextMessage));
		}
	}

	private Message receiveMessage(final String messageId) throws EMazdaJMSException {
		return (Message) execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				return receiveFrom(session.createConsumer(lookupDestination(jMSReplyDestinationName),
						getMessageSelector(messageId)));
			}
		});
	}

	/**
	 * Returns the text of the reply to messageId, or null when none comes within the timeout.
	 */
	public String receive(String messageId) throws EMazdaJMSException {
		Message message = receiveMessage(messageId);
		try {
			return message instanceof TextMessage ? ((TextMessage) message).getText() : null;
		} catch (Exception anException) {
			throw new EMazdaJMSException("Cannot read the reply to " + messageId + ": " + anException);
		}
	}

	/**
	 * Hands each reply to messageId to the listener until it is complete; when the timeout passes
	 * with no reply the listener gets null and receiving ends.
	 */
	public void receive(final String messageId, final EmazdaJMSMessageListener aListener)
			throws EMazdaJMSException {
		execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				MessageConsumer consumer = session.createConsumer(lookupDestination(jMSReplyDestinationName),
						getMessageSelector(messageId));
				Message message;
				do {
					message = receiveFrom(consumer);
					aListener.processMessage(content(message));
				} while (message != null && !aListener.isComplete());
				return null;
			}
		});
	}

	/**
	 * Receives the replies to every id the producer hands out, in turn, into the one listener.
	 */
	public void receiveUsingListers(EmazdaJMSMsgIdProducer anIdProducer, EmazdaJMSMessageListener aListener)
			throws EMazdaJMSException {
		while (anIdProducer.hasMoreId())
			receive(anIdProducer.nextMsgId(), aListener);
	}

	/**
	 * Sends the text and returns the reply message, or null when none comes within the timeout.
	 */
	public Object sendReceive(String aMessage) throws EMazdaJMSException {
		return receiveMessage(send(aMessage));
	}

	public void sendReceive(String aMessage, EmazdaJMSMessageListener aListener) throws EMazdaJMSException {
		receive(send(aMessage), aListener);
	}

	/**
	 * Hands every message of the reply destination to the listener, leaving them there, until the
	 * listener is complete.
	 */
	public void browse(final EmazdaJMSMessageListener aListener) throws EMazdaJMSException {
		execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				Enumeration messages = replyBrowser(session, null).getEnumeration();
				while (messages.hasMoreElements() && !aListener.isComplete())
					aListener.processMessage(content((Message) messages.nextElement()));
				return null;
			}
		});
	}

	/**
	 * The first message of the reply destination, left there, or null when it is empty.
	 */
	public Object browseFirstMessage() throws EMazdaJMSException {
		return execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				Enumeration messages = replyBrowser(session, null).getEnumeration();
				return messages.hasMoreElements() ? messages.nextElement() : null;
			}
		});
	}

	/**
	 * Whether the reply destination holds a reply to messageId now.
	 */
	public boolean isMessageAvailable(final String messageId) throws EMazdaJMSException {
		return ((Boolean) execute(new SessionWork() {
			public Object run(Session session) throws Exception {
				return Boolean.valueOf(replyBrowser(session, getMessageSelector(messageId)).getEnumeration()
						.hasMoreElements());
			}
		})).booleanValue();
	}
}
