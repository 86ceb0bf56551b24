package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/** Thrown when a broker can't complete a request. */
public class BrokerFailureException extends EmazdaApplicationException {

	public BrokerFailureException() {
		super();
	}

	public BrokerFailureException(String anErrorMessage) {
		super(anErrorMessage);
	}
}
