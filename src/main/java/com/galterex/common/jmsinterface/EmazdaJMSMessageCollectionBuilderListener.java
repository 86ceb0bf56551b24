package com.galterex.common.jmsinterface;

import java.util.Vector;

/**
 * Collects every message it is given; it never reports complete, so receiving goes on until the
 * queue has no more.
 */
public class EmazdaJMSMessageCollectionBuilderListener implements EmazdaJMSMessageListener {

	private Vector messageVector = new Vector();

	public void processMessage(Object aMessage) {
		if (aMessage != null)
			messageVector.addElement(aMessage);
	}

	public boolean isComplete() {
		return false;
	}

	public Vector getMessageVector() {
		return messageVector;
	}
}
