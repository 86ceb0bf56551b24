package com.galterex.common.adapter.brokers;

import java.sql.Connection;

/**
 * Hands out the connections of one pool and knows the schema of its tables.
 */
public interface ConnectionManager {

	public Connection getConnection();

	public String getSchemaName(String tableName);

	public void releaseConnection(Connection connection);
}
