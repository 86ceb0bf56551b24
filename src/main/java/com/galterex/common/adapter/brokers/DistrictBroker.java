package com.galterex.common.adapter.brokers;

import java.util.Enumeration;

/**
 *
 * Broker that returns VA Java District objects This broker consumes the
 * Mazda Dealer Collection API
 *
 */

public interface DistrictBroker {

    /**
     * Returns a single object
     *
     * @param criteria
     *        Object
     * @return Object
     * @throws InvalidCriteriaException
     * @throws NoObjectsFoundException
     * @throws BrokerFailureException
     */

    public Object getObject(Object criteria)
        throws InvalidCriteriaException, NoObjectsFoundException,
               BrokerFailureException;

    /**
     * @param criteria
     *        Object
     * @return Enumeration
     * @throws InvalidCriteriaException
     * @throws BrokerFailureException
     */

    public Enumeration getObjects(Object criteria)
        throws InvalidCriteriaException, BrokerFailureException;
}
