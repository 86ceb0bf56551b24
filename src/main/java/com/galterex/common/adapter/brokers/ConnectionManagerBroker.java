package com.galterex.common.adapter.brokers;

import com.galterex.common.log.EMDCSLogger;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Keeps one ConnectionManager for each pool name.
 */
public class ConnectionManagerBroker {

	private static ConnectionManagerBroker instance;

	private static Logger log = EMDCSLogger.getLogger(ConnectionManagerBroker.class);

	private Hashtable connectionManagers = new Hashtable();

	public static ConnectionManagerBroker getInstance() {
		return instance;
	}

	public static synchronized void createInstance() {
		if (instance == null) {
			instance = new ConnectionManagerBroker();
		}
	}

	/**
	 * Returns the manager of the pool, creating it on first use; null when it can't be created.
	 */
	public synchronized ConnectionManager getConnectionManager(String pool) {
		ConnectionManager manager = (ConnectionManager) connectionManagers.get(pool);
		if (manager == null) {
			try {
				manager = new WebsphereConnectionManagerFacade(pool);
				connectionManagers.put(pool, manager);
			} catch (BrokerFailureException ex) {
				log.error("Unable to create the connection manager for pool " + pool + ": " + ex.getMessage());
			}
		}
		return manager;
	}
}
