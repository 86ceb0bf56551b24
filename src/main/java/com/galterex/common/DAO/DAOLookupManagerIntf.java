package com.galterex.common.DAO;

/**
 * This interface defines the methods which can be called
 * by concrete factory implementation class.
 * <p>
 * The DAOLookupManager is a Singleton class which loads the configuration data
 * from the application configuration file and stores in a Container. It
 * also provides the functionality of looking up the the DAO Class name from its container,
 * when application asks for it.
 * 
 * @See com.galterex.common.saxparser.XMLParser
 * 
 */
public interface DAOLookupManagerIntf {
	/**
	 * Implementations return the configuration registered under the interface's name.
	 * DAOLookupManager returns null when there is none.
	 */
	public DAOConfigData lookupDAO(Class daoIntfName);
}
