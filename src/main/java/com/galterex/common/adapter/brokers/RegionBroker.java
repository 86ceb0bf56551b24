package com.galterex.common.adapter.brokers;

import java.util.Enumeration;

/**
 * This interface allows brokers to specify the manner in which regions will interact with brokers.
 * All exceptions listed are checked.
 *
 **/
public interface RegionBroker {

	/**
	 * Only the single-object lookup reports an empty result, via NoObjectsFoundException.
	 */
	public Object getObject(Object criteria)
		throws InvalidCriteriaException, NoObjectsFoundException, BrokerFailureException;
	public Enumeration getObjects(Object criteria) throws InvalidCriteriaException, BrokerFailureException;
}
