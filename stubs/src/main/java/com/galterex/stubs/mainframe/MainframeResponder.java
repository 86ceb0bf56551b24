/*
 * Stand-in for the mainframe that answers the MQ requests, which can't be had here. It reads each
 * text request from a request queue and answers on the request's reply-to queue with a HEADER, one
 * detail line per field of the request (the runs of non-blank characters) and a TRAILER, each
 * carrying the request's message id as its correlation id. The reply lines and the taking of the
 * request are committed together, so a reader sees all lines of a reply or none. WEB-INF/jetty-env.xml
 * starts one for each request queue.
 */
package com.galterex.stubs.mainframe;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

public class MainframeResponder implements MessageListener {

	private final Session session;

	private final MessageProducer producer;

	public MainframeResponder(ConnectionFactory factory, Destination requestQueue) throws JMSException {
		Connection connection = factory.createConnection();
		session = connection.createSession(true, Session.SESSION_TRANSACTED);
		producer = session.createProducer(null);
		session.createConsumer(requestQueue).setMessageListener(this);
		connection.start();
	}

	/**
	 * The reply lines to a request text.
	 */
	static List<String> replyLines(String request) {
		List<String> details = new ArrayList<String>();
		for (String field : request.trim().split("\\s+")) {
			if (field.length() > 0)
				details.add(String.format("DETAIL %03d %s", details.size() + 1, field));
		}
		List<String> lines = new ArrayList<String>();
		lines.add(String.format("HEADER %03d LINES, REQUEST LENGTH %d", details.size(), request.length()));
		lines.addAll(details);
		lines.add(String.format("TRAILER %03d LINES", details.size()));
		return lines;
	}

	public void onMessage(Message request) {
		try {
			if (!(request instanceof TextMessage) || request.getJMSReplyTo() == null) {
				session.commit();
				return;
			}
			for (String line : replyLines(((TextMessage) request).getText())) {
				TextMessage reply = session.createTextMessage(line);
				reply.setJMSCorrelationID(request.getJMSMessageID());
				producer.send(request.getJMSReplyTo(), reply);
			}
			session.commit();
		} catch (JMSException anException) {
			System.err.println("Mainframe stand-in could not answer " + request + ": " + anException);
		}
	}
}
