package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/** Thrown when the ObjectBroker is used while it is not running. */
public class BrokerInitializationException extends EmazdaApplicationException {

	public BrokerInitializationException() {
		super();
	}
}
