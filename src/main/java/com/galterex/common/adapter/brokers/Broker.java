package com.galterex.common.adapter.brokers;

import java.util.Enumeration;

/**
 * A broker serves the objects of one model class to the ObjectBroker.
 */
public interface Broker {

	public void beginReadOnlyTransaction() throws BrokerFailureException;

	public void beginReadWriteTransaction() throws BrokerFailureException;

	public void commit() throws BrokerFailureException;

	public void rollback() throws BrokerFailureException;

	public Object createObject() throws BrokerFailureException;

	public Object getObject(Object criteria)
		throws InvalidCriteriaException, NoObjectsFoundException, BrokerFailureException;

	public Enumeration getObjects(Object criteria) throws InvalidCriteriaException, BrokerFailureException;

	public void insertObject(Object object) throws BrokerFailureException, ObjectAlreadyExistsException;

	public void updateObject(Object object) throws BrokerFailureException, NoObjectsFoundException;

	public void deleteObject(Object object) throws BrokerFailureException, NoObjectsFoundException;

	/**
	 * Each element is a two-element Class array: the object class and the model class.
	 */
	public Enumeration retrieveInterfacePairs();
}
