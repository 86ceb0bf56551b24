package com.galterex.common.adapter.brokers;

/**
 * Criteria that generates its own SQL statement for a JDBCBroker.
 *
 */
public interface JDBCCriteria {	
	/**
	 * This returns the complete SQL text that the broker executes, or throws
	 * InvalidCriteriaException.
	 */
	public String generateSQL(JDBCBroker aJDBCBroker) throws InvalidCriteriaException;
}
