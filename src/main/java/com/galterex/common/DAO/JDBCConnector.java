package com.galterex.common.DAO;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.exceptions.DAOException;
import com.galterex.common.exceptions.PropertiesNotFoundException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.sql.DataSource;

import org.apache.mazdalog4j.Logger;

/**
 * This class manages the connection to Database.
 * It uses JNDI resource mapping for obtaining and closing the connection to
 * database.
 * 
 * This Class can only connect to the database application datasource/
 * connection pool with all the properties of return connection
 * as per the properties specified in the application deployment server.
 *  
 */
public class JDBCConnector {
	/**
	 * Cached after the first successful lookup. reset() clears it so the next getConnection
	 * repeats the JNDI lookup.
	 */
	private DataSource dataSource = null;
	private static InitialContext context = null;
	private String dataSourceName;
	private Logger log = CommonFrameWorkEMDCSLogger.getLogger(JDBCConnector.class);
	
	/**
	 * Created by JDBCConnectorFactory, one per data source name.
	 */
	JDBCConnector(String dataSName){
		dataSourceName = dataSName;		
	}

	synchronized void reset(){
		dataSource =  null;
	}	

	protected static void resetContext(){
		context = null;
	}
	/**
	 * This function creates the object of type InitialContext.
	 * It returns the reference of it.
	 */
	protected static InitialContext getInitialContext() throws DAOException {
		InitialContext initCtx = null;
		try {
			if (context == null){
				context	= new InitialContext();	
			}
			initCtx = context;
		} catch (NamingException ex1) {
			throw new DAOException("Unable to create the initial context");
		}
		return initCtx;
	}

	/**
	 * THis function is called to get the connection from Data source
	 * @return Connection
	 */

	public synchronized Connection getConnection(DAOConfigData daoConfigData, String dsKey) throws SQLException, DAOException {
		if (dataSource == null) {

			try {
				log.info("Retrieving Data Source using JNDI lookup for jndi name:"+dataSourceName);
				InitialContext iContext = getInitialContext();
				
				// A shareable share type looks up the plain JNDI name. Any other type goes through
				// the java:comp/env resource reference.
				if(directLookup(daoConfigData, dsKey)){
					log.info("Using direct look up method ");
					dataSource = (DataSource) iContext.lookup(dataSourceName);
				} else{
					log.info("Using indirect lookup through resource reference ");
					dataSource = (DataSource) context.lookup("java:comp/env/" + dataSourceName);
				}

			} catch (NoInitialContextException e) {
				// Drops the cached context and retries once. The retry always uses the plain name,
				// whatever the share type.
				try {
					log.error("NoInitialContextException encountered. Context got stale. Request a new one by first reset it "+e.getMessage());
					resetContext();
					InitialContext iContext = getInitialContext();
					dataSource = (DataSource) iContext.lookup(dataSourceName);	
						
				
				} catch (Exception exp) {
					throw new DAOException("Exception encountered retrieving the InitialContext for name: " + dataSourceName + ". Exception:" + exp);			
			
				}
			} catch (Exception e) {
				log.error("Exception encountered retrieving the InitialContext for name: " + dataSourceName+" Exception is "+e.getMessage());
				throw new DAOException(e.getMessage());

			}
		}

		try {
			return getConnectionFromDS(dataSource);
		
		
		} catch (SQLException e) {
			log.error("Exception encountered retrieving the connection from dataSource: " + dataSourceName + " "+e.getMessage());
			throw new DAOException("Exception encountered retrieving the connection from dataSource: " + dataSourceName + " "+e.getMessage());
		} catch (Exception e) {
			log.error("Exception encountered retrieving the connection from dataSource: " + dataSourceName + " "+e.getMessage());			
			return null;
		}
	}

	/**
	 * Returns false only when the metadata call throws an exception whose class name contains
	 * "StaleConnection". A null connection and all other errors count as passed.
	 */
	protected boolean testConnectionPassed(Connection conn) { 
	    ResultSet result=null;
	    if(conn == null){
	        return true;
	    }
	    try{
	        DatabaseMetaData meta=conn.getMetaData();
	        result=meta.getTableTypes(); 
	        return true;
	    }
	       
	    catch(Exception e){
	    	if(e.getClass().getName().indexOf("StaleConnection") != -1){
	    		return false;
	    	}
	        return true;
	    }finally{
		     releaseResource(result);
	    }
	}


	protected Connection getConnectionFromDS(DataSource dataSource) throws SQLException {
	    Connection conn = null;
	    conn = dataSource.getConnection();

	    if(testConnectionPassed(conn)){
	        return conn;
	    }

	    // stale connection, ask the data source for another one
	    conn = dataSource.getConnection();
	  	return conn;
	}

	/**
	 * This function is called to get the connection from the specified url.
	 *
	 */
	public Connection getConnection(String url, String userID, String password) throws SQLException {
		try {
			Class.forName ("sun.jdbc.odbc.JdbcOdbcDriver");
		} // end try
		catch (ClassNotFoundException cnfe) {
			System.err.println
			("Unable to load database driver");
			System.err.println
			("Details : " + cnfe);
			throw new SQLException("Unable to load database driver", cnfe);
		} // end catch

		return DriverManager.getConnection (url, userID, password);
	}

	/**
	 * THis function is called to release the resource.
	 * @param resourceObject
	 */
	protected static void releaseResource(Object resourceObject) {
		try {
			
			if(resourceObject == null) {
				return;
			}			

			if (resourceObject instanceof ResultSet) {
				((ResultSet) resourceObject).close();
			}

			if (resourceObject instanceof Statement) {
				((Statement) resourceObject).close();
			}

			if (resourceObject instanceof Connection) {
				//if connection is bad, we shudn't call it again
				((Connection) resourceObject).close();
			}

		} catch (Exception sqlException) {
		}
	}


 /**
  * THis function is tell to the calling function what is the datasource name
  * @return String
  */

	public String getDataSourceName() {
		return dataSourceName;
	}

	/**
	 * This Function is called to set the name of the Data source
	 * @param string
	 * 
	 */
	public void setDataSourceName(String string) {
		dataSourceName = string;
	}
	
	/**
	 * Tells whether the data source is looked up directly by its name
	 * (shareable connection) instead of through a resource reference.
	 *
	 * @param daoConfigData
	 * @param dsKey
	 * @return true for a direct lookup
	 */
	public boolean directLookup(DAOConfigData daoConfigData, String dsKey) {
		
		if(daoConfigData.getShareType(dsKey).equalsIgnoreCase(getShareTypeString())) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Must return the same value as DAOConfigData's copy of this method, or directLookup stops
	 * matching unconfigured keys.
	 */
	private String getShareTypeString() {

		String shareTypeString = null;

		try {

			shareTypeString = EMDCSPropertiesManager.getInstance().getProperty(
					"COMMON", "SHAREABLE_CONN");

		} catch (PropertiesNotFoundException exp) {
			log.error("Could not found property {SHAREABLE_CONN} in {COMMON} property file, reverting to default");
			shareTypeString = "Shareable";
		}

		log.debug("Returning {SHAREABLE_CONN} from {COMMON} properties as "+shareTypeString);
		return shareTypeString;
	}





}
