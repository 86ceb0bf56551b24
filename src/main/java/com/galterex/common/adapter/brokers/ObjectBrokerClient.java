package com.galterex.common.adapter.brokers;

/**
 * Receives the criteria registrations of a model class broker.
 **/

public interface ObjectBrokerClient{

	
	/**
	 * Called once per interface pair of the model class broker, from ObjectBroker.register.
	 */
	public void registerCriteria(Class objectClass, Class modelClass);
}
