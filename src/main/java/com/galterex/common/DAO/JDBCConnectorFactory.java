package com.galterex.common.DAO;

import com.galterex.common.exceptions.DAOException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;

import org.apache.mazdalog4j.Logger;

/**
 * This class provides a factory mechanism for the Connector.  Only one instance
 * of the Connector per datasource is maintained by the factory.
 *
 */
public class JDBCConnectorFactory {
	private Object _lock = new Object();
	/**
	 * Static and keyed by data source name. It is filled at class load and lazily afterwards.
	 */
	private static Map connectorMap = new HashMap();
	private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(JDBCConnectorFactory.class);


	/**
	 * Creates a connector for any unknown name, so it never returns null.
	 */
	public static synchronized JDBCConnector getJDBCConnector(String dsName) throws DAOException {
		//Look into cache
		JDBCConnector connector = (JDBCConnector) connectorMap.get(dsName);
		if(connector == null){
			log.info("JDBCConnector does not exist in cached map, creating a new one");
			//Create new connector for this datasource
			connector = new JDBCConnector(dsName);
			if(connector != null){
				//Place the connector in our Map
				connectorMap.put(dsName, connector);
			}
		}
		//Give the caller this JDBCConnector
		return connector;
	}

	/**
	 * Null and empty names are rejected. Names containing "udb_" or ending in "DS" match,
	 * case-sensitively: "orderDS" matches, "orderds" does not.
	 */
	protected static boolean isApplicationDSName(String dsName) {
		if (dsName == null ||
			dsName.length() == 0) {
			return false;
		}
		
		if (dsName.indexOf("udb_") != -1) 
		{
			return true;
		}
		else if (dsName.endsWith("DS")) {
			return true;
		}
		
		return false;
	}

	/**
	 * Runs once when the class loads. If there is no naming context, the error is only logged and
	 * connectors are created on demand.
	 */
	static 
	{
		initFactory();
	}

	/**
	 * Initializes the Connector for each of the total datasources
	 */
	public static void initFactory() {
		try {
		    Context ctx = new InitialContext();
		    // getName gives names relative to the "jdbc" context, and those names become the map
		    // keys.
		    Enumeration en = ctx.list("jdbc");
			
			JDBCConnector connector = null;
		    while (en != null && en.hasMoreElements()) {
		    	NameClassPair n = (NameClassPair)en.nextElement();
		    	String dsName = n.getName();
		    	
				if (isApplicationDSName(dsName)) {
					//Create new connector for this datasource
					connector = new JDBCConnector(dsName);
					if(connector != null){
						//Place the connector in our Map
						connectorMap.put(dsName, connector);
					}
				}	
		    }
		    
		}
		catch(Exception e) {
			log.error("Exception: "+e.getMessage());			
		}
	}
}
