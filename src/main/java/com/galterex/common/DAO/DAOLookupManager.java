package com.galterex.common.DAO;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.saxparser.XMLParser;

import java.util.HashMap;

import org.apache.mazdalog4j.Logger;

/**
 * THis is a singleton class which loads the configuration data from the DAO configuration
 * file and cache this data in its container. Whenever application requests the data, it lookups the
 * cache and returns the appropriate configuration data for that DAO.
 * <p>
 *
 * <code>Abstract DAO Factory</code> loads the configuration data from the application specific
 * configuration file during initialization of the factory and uses the services of this manager
 * to store the configuration data from the file. And to perform a lookup DAO hash map.
 * This manager in turn makes use of <code>Sax Parser</code> to parse the configuration file
 * and populate its collection with this data.
 *
 * @see com.galterex.common.DAO.DAOFactoryAbstract
 * @see com.galterex.common.saxparser.XMLParser
 * */

public class DAOLookupManager implements DAOLookupManagerIntf{

	private static DAOLookupManager daoLookupManager = null;
	/**
	 * Static and keyed by interface name. putAll merges every loaded file, so a later file's entry
	 * for the same interface replaces the earlier one.
	 */
	private static HashMap mazdadaoContainer = new HashMap();
	private static HashMap mazdaFactoryFlag = new HashMap();
	private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(DAOLookupManager.class);
	private DAOLookupManager(){}
	/**
	 * Create the instance of the class.
	 */
	public static synchronized DAOLookupManager createInstance() {
		if(daoLookupManager == null){
			daoLookupManager = new DAOLookupManager();
		}
	return daoLookupManager;
	}

	/**
	 * returns boolean flag whether configuration file for factory is loaded or not.
	 * If loaded return true, otherwise return false.
	 *
	 * @param factoryName
	 * @return	flag for loaded.
	 */
	public Boolean isConfigLoaded(String factoryName){
		// Unknown factory names report false. Only true is ever stored.
		Boolean result = null;
		if(mazdaFactoryFlag.get(factoryName)!=null){
			result=(Boolean) mazdaFactoryFlag.get(factoryName);
		} else{
			result = new Boolean(false);
		}
	return result;
	}

	/**
	 * loads the configuration file and store the DAO interfaces and Implementation
	 * in the manager collection.
	 *
	 * @param configFilePath
	 * @params factoryName
	 */
	public void loadLookupConfig(String configFilePath,String factoryName){
		// The flag is set before parsing. If parsing throws, the factory still counts as loaded,
		// and later init calls do not reload it.
		mazdaFactoryFlag.put(factoryName,new Boolean(true));
		XMLParser configParser = new XMLParser();
		HashMap configMap = configParser.getLoadedConfigMap(configFilePath,configParser);
		//print the parsed configuration Map.
		log.debug("String representation of configuration for parsed file "+configFilePath);
		log.debug(" "+configMap.toString());

		mazdadaoContainer.putAll(configMap);
	}

	/**
	 * Looksup the DAO configuration for given DAO interface.
	 * Returns the DAOConfigData.
	 *
	 * @param daoIntfName
	 * @return		DAOConfigData
	 */
	public DAOConfigData lookupDAO(Class daoIntfName){
		// The key is Class.getName(), so the configuration must use the binary name, such as
		// "pkg.Outer$Inner" for a nested interface. Returns null when the interface is not
		// registered.
		return (DAOConfigData) mazdadaoContainer.get(daoIntfName.getName());
	}
}
