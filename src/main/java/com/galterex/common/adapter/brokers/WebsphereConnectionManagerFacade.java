/*
 * Hands out connections from a named pool and keeps a table-name-to-schema map that is filled
 * once, during construction. The constructor stores the pool name, borrows a connection, reads
 * database metadata for tables matching "BT%" and then "TBREF%", and finally rolls back and closes
 * that connection. getConnection asks a ConnectionManager looked up through ConnectionFactory for
 * a connection from the pool, then sets auto-commit on and repeatable-read isolation; any failure
 * is logged and null returned. A static JNDI context, shared by all instances, is created lazily
 * by init or refreshContextInfo.
 */
package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.util.ASSERT;
import com.galterex.common.log.EMDCSLogger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Connection Manager Facade for WebSphere
 */
public class WebsphereConnectionManagerFacade implements ConnectionManager {

	/**
	 * Pool name passed to the looked-up ConnectionManager on every getConnection call.
	 */
	private String connectionPool;	

	private static final String FACTORY_NAME = "COMMON_FRAMEWORK"; 

	/**
	 * Maps table name to schema name; a later put for the same table name replaces the earlier
	 * schema.
	 */
	private Hashtable schemas;
	
	private final int defaultIsolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
	
	/**
	 * Static, so a context set through any call is seen by every instance.
	 */
	private static Context context; 	
	
	private DataSource dataSource;

    /**
     * The logger is keyed to ConnectionManagerBroker, so messages from this class appear under
     * that name.
     */
    private static Logger log = EMDCSLogger.getLogger(ConnectionManagerBroker.class);
    
    /**
     * Constructor for ConnectionManagerFacade 
     *
     * @param String connPool 
     * @throws BrokerFailureException
     */
    public WebsphereConnectionManagerFacade(String connPool) throws BrokerFailureException {
        super();
        // Must run before getConnection, because getConnectionFromPool reads the stored pool name.
        setConnectionPool(connPool);
        Connection tempConnection = null;
        try {
	    tempConnection = getConnection();
	    buildSchemasList(tempConnection);
        } catch ( Throwable ex) {
        	    log.error("Error encountered in connection manager initialization");
            log.error(ex.getMessage());
            throw new BrokerFailureException("Error encountered in connection manager initialization " + ex.getMessage());
        }
		finally{
			if ( tempConnection != null ) {
				try {
					// A SQLException from the rollback is swallowed so that the connection is
					// still passed to releaseConnection.
					tempConnection.rollback();
				} catch (SQLException ex){
					;
				}
				releaseConnection(tempConnection);
			}
		} 
    }

    /**
     * Method buildSchemaLists
     *
     * @param Connection
     */
    private void buildSchemasList(Connection connection) 
    {
    	ASSERT.notNull(connection);
		// Order matters: rows from "TBREF%" are stored after those from "BT%", and for a table
		// name listed under two schemas the last row read wins.
		buildSchemasListUsingTablePattern(connection, "BT%");
        buildSchemasListUsingTablePattern(connection, "TBREF%");
    }       

	/**
     * Method buildSchemaListUsingTablePattern
     *
     * @param Connection, String
     */
    private void buildSchemasListUsingTablePattern(Connection connection, String tablePattern) 
    {
    	ASSERT.notNull(connection);
     	DatabaseMetaData metaData = null;
    	
    	try {
			metaData = connection.getMetaData();
		} catch (SQLException ex ){
            log.error("SQLException Caught on getMetaData()");
			processSQLException(ex);
		}
		    
		ResultSet tables = null;
		
		try {
			// Null catalog, schema pattern and types mean tables of every schema and type are
			// returned for the name pattern.
			tables = metaData.getTables(null,
										null,
										tablePattern,
										null);
		} catch (SQLException ex ){
            log.error("SQLException Caught on getTables()");
			processSQLException(ex);
		}

		try {
			while (tables.next()) 
			{
				// TABLE_NAME and TABLE_SCHEM are the standard column labels of a JDBC getTables
				// result.
				String tableName = tables.getString("TABLE_NAME");
				String schemaName = tables.getString("TABLE_SCHEM");
				getSchemasHashtable().put(tableName, schemaName);				
			}	
		} catch (SQLException ex ){
            log.error("SQLException Caught on ResultSet.next()");
			processSQLException(ex);
		}
    }

    /** Method getConnection
     *
     * @return Connection
     */
    public Connection getConnection() 
    {
    	// Stays null if the pool lookup fails, so callers must check for null instead of catching
    	// an exception.
    	Connection connection = null;
	    try
	    {
			connection = getConnectionFromPool();
	        
	        if( connection != null ) {
			connection.setAutoCommit(true);
			// Every handed-out connection is reset to these settings, whatever state it had in the
			// pool.
			connection.setTransactionIsolation(getDefaultIsolationLevel());
    		}
	     }catch( SQLException e)
			{
				 log.error(new Date() + ":" + this.getClass().getName() + ":GetConnection() generates SQLException: " + e.toString());
			}catch(Throwable t)
			{
				  log.error(new Date() + ":" + this.getClass().getName()
						+ ":GetConnection() generates Throwable. Type: " + t.getClass().getName()
						+ " Msg: " + t.toString());
			}
	    
	return connection;
    }

    /**
     * Method getConnectionFromPool 
     *     
     * @return Connection 
     */
    private Connection getConnectionFromPool() throws Throwable
    {
        Connection connection = null;
    
		ConnectionFactory factory = ConnectionFactory.getInstance();
		connection = factory.lookupDAO(ConnectionManager.class).getConnection(getConnectionPool());
        return connection;
    }

    /**
     * Method getConnectionPool 
     *    
     * @return String 
     */
    private String getConnectionPool() 
    {
    	return connectionPool;
    }

    /**
     * Method getContext 
     *    
     * @return Context 
     */
	private static Context getContext() 
	{
		 return context;
	}

    /**
     * Method getDefaultIsolationLevel 
     *    
     * @return int 
     */
	private int getDefaultIsolationLevel()
	{
		return defaultIsolationLevel;
	}

    /**
     * Method getSchemaName 
     *    
     * @return String 
     */
	public String getSchemaName(String tableName)
	{
		// Returns null for a table not found during construction; the lookup is case-sensitive and
		// uses the exact name the metadata reported.
		return (String)getSchemasHashtable().get(tableName);
	}

    /**
     * Method getSchemasHashtable 
     *    
     * @return Hashtable 
     */
    private Hashtable getSchemasHashtable() 
    {
    	// Lazily creates the map, so getSchemaName and getTableList work even before any table has
    	// been stored.
    	if( schemas == null ) {
			setSchemas( new Hashtable() );
		}
		
    	    return schemas;
    	}
    	 
		/**
		 * Method getTableList - Gets all table names
		 *   
		 * @return Enumeration
		 */
	protected Enumeration getTableList() {
		return getSchemasHashtable().keys();
	}

    /**
     * Method init 
     *     
     */
    public static void init() 
    {
    	// The context is created only once; a later call leaves an existing one in place.
    	if (getContext() == null) 
		{
			refreshContextInfo();
    		}
    }       

    /**
     * Method logConnMgrExceptionOnRelease 
     * 
     * @param Exception
     */
	private static void logConnMgrExceptionOnRelease(Exception e) {
		
		// The current time is used as a prefix to tell log entries apart.
		String callerID  = Calendar.getInstance().getTime().toString();
		String logText	= " Error encountered on ConnectionManager.releaseConnection() - IBMConnMgrException ";
				
		log.error(callerID + logText + e.getMessage());
		log.error(callerID + logText + e.getMessage());
	}

    /**
     * Method logLogicErrorOnRelease 
     * 
     */
	private static void logLogicErrorOnRelease() {
		
		String callerID  = Calendar.getInstance().getTime().toString();
		String logText	= " Error encountered on ConnectionManager.releaseConnection - No Connection Released";	
		
		log.error(callerID + logText);
		log.error(callerID + logText);
	}

    /**
     * Method processSQLException 
     * 
     * @param SQLException
     */
	private static void processSQLException(SQLException ex) {
		
		// Follows the getNextException chain, logging state, message and vendor code for each
		// linked exception until null.
		while (ex != null) {
			
			log.error("SQLState:  " + ex.getSQLState());
			log.error("Message:  " + ex.getMessage());
			log.error("Vendor Code:  " + ex.getErrorCode());				
			
			ex = ex.getNextException();
		}
	}

    /**
     * Method refreshContextInfo 
     * 
     */		
	public static void refreshContextInfo()
	{
		try {
			// JNDI environment for the IBM naming service
			Hashtable env = new Hashtable();	
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.ejs.ns.jndi.CNInitialContextFactory"); 
			
			Context syscontext = new InitialContext(env); 
			setContext(syscontext);
		} catch ( NamingException e ) {
			// On NamingException the context is left unchanged, which is null if no earlier call
			// succeeded.
			;
		}
	}

    /**
     * Method releaseConnection 
     * 
     * @param Connection
     */
public void releaseConnection(Connection connection) 
{
	// Null is accepted and ignored, so callers can release in finally blocks without checking.
	if(connection == null)
	{
		return;
	}
	
	try
	{
		connection.close();
	}catch ( SQLException ex){
			processSQLException(ex);
	}

}    	    

    /**
     * Method resetClassProperties 
     * 
     */
	public static void resetClassProperties() 
	{
	    	// Delegates to init, so it does not replace a context that already exists.
	    	init();
	}

    /**
     * Method setConnectionPool 
     * 
     * @param String
     */
    private void setConnectionPool(String newValue)  
    {
    	ASSERT.notNull(newValue);
    	connectionPool = newValue;
    }   

    /**
     * Method setContext 
     * 
     * @param Context
     */
    private static void setContext(Context newContext) 
    {
	    context = newContext;
    }

    /**
     * Method setSchemas 
     * 
     * @param Hashtable
     */
    private void setSchemas(Hashtable newValue) 
    {
	ASSERT.notNull(newValue);
    	schemas = newValue;
    }
    
}
