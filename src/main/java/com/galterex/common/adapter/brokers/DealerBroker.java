package com.galterex.common.adapter.brokers;

import java.util.Enumeration;

/**
 * Broker that returns the adapter's Dealer objects from the dealer collection.
 */
public interface DealerBroker {

	public Object getObject(Object criteria)
		throws InvalidCriteriaException, NoObjectsFoundException, BrokerFailureException;

	public Enumeration getObjects(Object criteria) throws InvalidCriteriaException, BrokerFailureException;
}
