package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.util.ASSERT;
import com.galterex.common.log.EMDCSLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A JDBCBroker is an abstraction of a database broker.
 *
 */
public abstract class JDBCBroker implements Broker {

	/*
	 * The connection manager specification (pool alias) associated with this broker
	 */
	private java.lang.Object connectionManagerSpecification;
    private static Logger log = EMDCSLogger.getLogger(JDBCBroker.class);

	/**
	 * The specification is stored as given. Later it is cast to String, both to name the pool and
	 * to pick tracing, so a non-String value fails only when the broker is first used.
	 */
	public JDBCBroker(java.lang.Object connectionSpec) {
		super();
		setConnectionManagerSpecification(connectionSpec);
	}
	/**
	 * Does nothing for JDBC brokers.
	 */
	public void beginReadOnlyTransaction() {
	}
	/**
	 * Does nothing for JDBC brokers.
	 */
	public void beginReadWriteTransaction() {
	}
	/**
	 * Does nothing for JDBC brokers.
	 */
	public void commit() throws BrokerFailureException {
	}
	/**
	 * Converts a SQL date into a calendar at midnight of that day.
	 */
	public GregorianCalendar convertSQLDate(java.sql.Date sqlDate) {
		// The calendar starts from the current time, so every field below the day is cleared.
		GregorianCalendar newCalendar = new GregorianCalendar();
		newCalendar.set(Calendar.ERA, GregorianCalendar.AD);
		newCalendar.set(Calendar.HOUR_OF_DAY, 0);
		newCalendar.set(Calendar.MINUTE, 0);
		newCalendar.set(Calendar.SECOND, 0);
		newCalendar.set(Calendar.MILLISECOND, 0);
		// java.sql.Date keeps years counted from 1900 and zero-based months, the same as
		// Calendar.MONTH, so only the year needs an offset: 110 becomes 2010.
		newCalendar.set(Calendar.YEAR, 1900 + sqlDate.getYear());
		newCalendar.set(Calendar.MONTH, sqlDate.getMonth());
		newCalendar.set(Calendar.DATE, sqlDate.getDate());
		return newCalendar;
	}	
	/**
	 * This always throws; a subclass that supports creation has to override it.
	 */
	public Object createObject() throws BrokerFailureException {
		throw new BrokerFailureException("createObject() functionality is not available for this broker");  
	}
	/**
	* Creates the SQL statement
	*/
	public String createSQL( JDBCCriteria aJDBCCriteria ) throws InvalidCriteriaException {
		ASSERT.notNull(aJDBCCriteria);
		String sqlStatement;
		try {
			// The criteria builds its own SQL and is given this broker. Its
			// InvalidCriteriaException passes through unchanged.
			sqlStatement = aJDBCCriteria.generateSQL(this);
		} catch (InvalidCriteriaException inEx) {
			throw inEx;
		}
		return sqlStatement;
	}
	/**
	 * This method is the generic implementation of the SQL generator for the adapter.
	 * It looks up a createSQL method taking one of the interfaces implemented by the criteria.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public String createSQL(Object aCriteria) throws InvalidCriteriaException {
		// Only interfaces declared directly on the criteria's own class are searched. Interfaces
		// inherited from a superclass or a superinterface are never tried. A null criteria throws
		// NullPointerException here.
		Class[] criteriaInterfaces = aCriteria.getClass().getInterfaces();
		Class[] interfaceType = new Class[1];
		Method createSQLMethod = null;
		int i = 0;
		for(i = 0; i < criteriaInterfaces.length; i++) {
			interfaceType[0] = criteriaInterfaces[i];
			try {
				// getMethod matches only a public createSQL whose parameter type is exactly this
				// interface. A JDBCCriteria criteria therefore reaches createSQL(JDBCCriteria).
				createSQLMethod = getClass().getMethod("createSQL", interfaceType);
			} catch (NoSuchMethodException nsmEx) {
				continue;
			} catch (SecurityException sEx) {
				throw new InvalidCriteriaException("SecurityException encountered on getMethod() lookup");
			}
			// The first interface with a matching overload wins, so the order returned by
			// getInterfaces decides between several candidates.
			break;
		}
		if (createSQLMethod == null) {
			throw new InvalidCriteriaException("No appropriate createSQL method found for criteria type");
		}
		String sqlStatement = null;
		Object[] argumentList = {aCriteria};
		try {
			// Any exception thrown by the chosen overload, including InvalidCriteriaException,
			// arrives wrapped. It is replaced by a generic message, and only the wrapper's message
			// is logged.
			sqlStatement = (String) createSQLMethod.invoke(this, argumentList);
		} catch (IllegalAccessException iAEx) {
			throw new InvalidCriteriaException("IllegalAccessException thrown on invocation of createSQL method");
		} catch (IllegalArgumentException iAEx) {
			throw new InvalidCriteriaException("IllegalArgumentException thrown on invocation of createSQL method");
		} catch (InvocationTargetException ex) {
            log.error("exception in JDBCBroker InvocationTargetException "+ex.getMessage());
			throw new InvalidCriteriaException("InvocationTargetException thrown on invocation of createSQL method");
		}
		// A null result from the overload is turned into an exception, so callers never execute
		// null.
		if (sqlStatement == null) {
			throw new InvalidCriteriaException("sqlStatement not properly defined");
		}
		return sqlStatement;
	}
	/**
	 * Return true iff the criteria is acceptable
	 */
	public abstract boolean criteriaPassedIsValid(Object aCriteria);
	/**
	 * Executes the SQL generated from the passed criteria to delete objects from the system.
	 * @param aCriteria
	 */
	@SuppressWarnings("unused")
	public void deleteObject(Object aCriteria) throws BrokerFailureException, NoObjectsFoundException {
		// Validity is checked before any SQL is built or any connection is taken.
		if (! criteriaPassedIsValid(aCriteria)) {
			throw new BrokerFailureException("Invalid Criteria Exception thrown when deleting an object");
		} 
		String sqlStatement = "";
		try {
			sqlStatement = createSQL(aCriteria);
		} catch (InvalidCriteriaException inEx) {
			throw new BrokerFailureException("Invalid Criteria Exception thrown when deleting an object" + inEx.toString());
		}
		// Acquire the connection
		java.sql.Connection theOwnerConnection = getConnectionManager().getConnection();
		// Create the statement
		Statement statement = null;
		ResultSet resultSet = null;
		Object scratchObject = null;
		try {
			statement = theOwnerConnection.createStatement();
			/*
			 * Statements starting with SELECT are executed as queries, all others as updates.
			 */
			if (sqlStatement != null && sqlStatement.trim().toUpperCase().startsWith("SELECT")) {
				resultSet = statement.executeQuery(sqlStatement);
			} else if (statement.executeUpdate(sqlStatement) == 0) {
				throw new NoObjectsFoundException();
			}
		} catch (java.sql.SQLException sqlEx) {
			// Vendor code 100 is reported as no matching objects rather than as a broker failure.
			if (sqlEx.getErrorCode() == 100) {
				throw new NoObjectsFoundException();
			}
			processSQLException(sqlEx);
			throw new BrokerFailureException("SQLException thrown when deleting an object");		
		} finally {
			// This runs on every path, so the result set, statement and connection are closed even
			// when an exception is thrown.
			releaseResource(resultSet, statement, theOwnerConnection);
		}
	}
	public boolean excludedObjectListContains(String indexToLookFor) {
        return false;
	}
	public abstract boolean excludedObjectsListContains(String indexToLookFor);
	/*
	 * Returns the connection manager for this broker's specification,
	 * creating the ConnectionManagerBroker instance if needed.
	 */
	public ConnectionManager getConnectionManager() {
		// The broker singleton is created on first use.
		if (ConnectionManagerBroker.getInstance() == null) {
			ConnectionManagerBroker.createInstance();
		}
		// The specification must be a String; it names the pool.
		return ConnectionManagerBroker.getInstance().getConnectionManager((String) getConnectionManagerSpecification());
	}
	public java.lang.Object getConnectionManagerSpecification() {
		return connectionManagerSpecification;
	}

    private JDBCTracer createTracer(StackTraceElement[] stackArray){
        JDBCTracer tracer = new JDBCTracer();
        String specification = (String) getConnectionManagerSpecification();

        // Tracing is switched on only for pool names containing "JdbcDb2". Other pools get a
        // tracer whose marks and guarded setters do nothing and whose report is empty. A null
        // specification throws NullPointerException here.
        boolean traceThisThread = ( specification.indexOf("JdbcDb2") != -1
                                || specification.indexOf("JdbcDb2_db05")!=-1
                                || specification.indexOf("JdbcDb2_db07") !=-1);

        if ( traceThisThread ) {
            tracer.traceOn();
            // Element 1 is the caller of getObject or getObjects, because the stack was captured
            // inside those methods.
            if (stackArray!=null && stackArray.length > 1) {
                String methodName = stackArray[1].getMethodName();
                String className = stackArray[1].getClassName();
                tracer.setCallerClassName(className);
                tracer.setCallerMethodName(methodName);
                tracer.setPoolName(specification);
            }            
        }
        return tracer;
    }
    
	/*
	 * Return the first object that meets the criteria. If none meet the criteria,
	 * a NoObjectsFoundException is thrown.
	 */
	@SuppressWarnings({ "unused" })
	public Object getObject(Object aCriteria) throws InvalidCriteriaException, NoObjectsFoundException, BrokerFailureException {
        
        // The stack is captured here so that element 1 names the method that called this broker.
        Throwable t = new Throwable();
        StackTraceElement[] stackArray = t.getStackTrace();
        
        JDBCTracer jdbcTracer = createTracer(stackArray);

		if (! criteriaPassedIsValid(aCriteria)) {
			throw new InvalidCriteriaException();
		}
		
		String sqlStatement = "";
		try {
			sqlStatement = createSQL(aCriteria);
		} catch (InvalidCriteriaException inEx) {
			throw inEx;
		}
		// The SQL is recorded before the connection is taken, so the report shows it even if later
		// steps fail.
		jdbcTracer.setSqlQuery(sqlStatement);
		// Acquire the connection
		java.sql.Connection theOwnerConnection = getConnectionManager().getConnection();
        
        // Holding time is measured from here, after the connection is obtained, until
        // markConnClosed runs in the finally block.
        jdbcTracer.markConnOpen();
		// Create the statement
		Statement statement = null;
		ResultSet resultSet = null;
		Object scratchObject = null;
		try {
			statement = theOwnerConnection.createStatement();
			resultSet = statement.executeQuery(sqlStatement);
			// Only the first row is used; any further rows are ignored.
			boolean match = resultSet.next();
			if (! match) {
				throw new NoObjectsFoundException();
			} else {
				scratchObject = makeObject(resultSet);
			}
		} catch (java.sql.SQLException sqlEx) {
			processSQLException(sqlEx);
			throw new BrokerFailureException("SQLException thrown when retrieving object");

		}
		 catch (ExcludedObjectException eoe) {
			// If makeObject excludes the first row, this reports no objects without trying later
			// rows.
			throw new NoObjectsFoundException();
 		}
		finally {
			// The connection is released before the close is marked, so the measured time includes
			// closing. The report is dumped on success and on failure.
			releaseResource(resultSet, statement, theOwnerConnection);
            jdbcTracer.markConnClosed();
            jdbcTracer.dumpReport();
		}
		return scratchObject;
	}
	/**
	 * Return the enumeration of objects that meet the criteria
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	public Enumeration getObjects(Object aCriteria) throws InvalidCriteriaException, BrokerFailureException {
        
        Throwable t = new Throwable();
        StackTraceElement[] stackArray = t.getStackTrace();
        
        JDBCTracer jdbcTracer = createTracer(stackArray);
        
		if (! criteriaPassedIsValid(aCriteria)) {
			throw new InvalidCriteriaException();
		}
		String sqlStatement = "";
		try {
			sqlStatement = createSQL(aCriteria);
		} catch (InvalidCriteriaException inEx) {
			throw inEx;
		}
		jdbcTracer.setSqlQuery(sqlStatement);
		// Acquire the connection
		java.sql.Connection theOwnerConnection = getConnectionManager().getConnection();
        jdbcTracer.markConnOpen();
		// Create the statement
		Statement statement = null;
		ResultSet resultSet = null;
		Object scratchObject = null;
		// Objects are kept in result-set order.
		Vector objects = new Vector();
		try {
			statement = theOwnerConnection.createStatement();
			resultSet = statement.executeQuery(sqlStatement);
			while (resultSet.next()) {
				try {
					// Rows that makeObject excludes are skipped. An empty or fully excluded result
					// gives an empty enumeration, not an exception.
					scratchObject = makeObject(resultSet);
					objects.addElement(scratchObject);
				} catch (ExcludedObjectException eoEx) {
				}
			}
		} catch (java.sql.SQLException sqlEx) {
        	log.error("SQLException Caught on object retrieval");
        	processSQLException(sqlEx);
        	throw new BrokerFailureException("SQLException thrown on getObjects()");
		} finally {
			releaseResource(resultSet, statement, theOwnerConnection);
            jdbcTracer.markConnClosed();
            jdbcTracer.dumpReport();
		}
		return objects.elements();
	}

    /**
     * Gets the schemaName attribute.
     */
    public String getSchemaName(String tableName) {
        return getConnectionManager().getSchemaName(tableName);
    }
    
	/**
	 * Insert the passed object into the system database if it is not a duplicate.
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	public void insertObject(Object aCriteria) throws BrokerFailureException, ObjectAlreadyExistsException {
		if (! criteriaPassedIsValid(aCriteria)) {
            log.info(getClass().getName() + " - insertObject - invalid criteria");
			throw new BrokerFailureException("Invalid Criteria Exception thrown when inserting an object");
		}
		String sqlStatement = "";
		int insertCount=0;
		try {
			sqlStatement = createSQL(aCriteria);
		} catch (InvalidCriteriaException inEx) {
			log.error(getClass().getName() + " - insertObject - Invalid Criteria Exception thrown when inserting an object" + inEx.toString());
			throw new BrokerFailureException("Invalid Criteria Exception thrown when inserting an object" + inEx.toString());
		}
		// Acquire the connection
		java.sql.Connection theOwnerConnection = getConnectionManager().getConnection();
		// Create the statement
		Statement statement = null;
		ResultSet resultSet = null;
		Object scratchObject = null;
		try {
			statement = theOwnerConnection.createStatement();
			/*
			 * Statements starting with SELECT are executed as queries, all others as updates.
			 */
			if (sqlStatement != null && sqlStatement.trim().toUpperCase().startsWith("SELECT")) {
				resultSet = statement.executeQuery(sqlStatement);
			} else {
				insertCount = statement.executeUpdate(sqlStatement);
			}
		} catch (java.sql.SQLException sqlEx) {
			// Vendor code -803 is reported as a duplicate record. It skips the chained logging
			// done by processSQLException.
			if (sqlEx.getErrorCode () == -803) {
                log.error(getClass().getName() + " - insertObject - Duplicate Record - sqlStatement = " + statement + " - errorCode = " + sqlEx.getErrorCode());
				throw new ObjectAlreadyExistsException();
			}
			processSQLException(sqlEx);
            log.error(getClass().getName() + " - insertObject - SQLException - sqlStatement = " + statement + " - errorCode = " + sqlEx.getErrorCode());
			throw new BrokerFailureException("SQLException thrown when inserting an object");		
		} finally {
			releaseResource(resultSet, statement, theOwnerConnection);
		}
	}
	/**
	* Creates an object out of a record in the database.
	* Should be implemented by sub-classes
	*/
	abstract public java.lang.Object makeObject(java.sql.ResultSet rs) throws BrokerFailureException, ExcludedObjectException;
	/**
    * Logs every exception in the chain of the passed SQL exception.
    * 
    * @param aSQLException java.sql.SQLException
    */
    public static void processSQLException(java.sql.SQLException aSQLException) {
    	/*
         * Exceptions can be chained.
         * foreach SQLException in the chain, print the data.
         */
		SQLException sqle = aSQLException;
    	// Walks the getNextException chain until null, logging every link.
    	while (sqle != null) {
        	log.info("SQLState:  " + sqle.getSQLState());
            log.info("Message:  " + sqle.getMessage());
            log.info("Vendor Code:  " + sqle.getErrorCode());
            log.error("exception processing SQL" + sqle.getMessage());
        	sqle = sqle.getNextException();
           }
    }
	/**
	 * Does nothing for JDBC brokers.
	 */
	public void rollback() throws BrokerFailureException {
	}
	public void setConnectionManagerSpecification(java.lang.Object newValue) {
		connectionManagerSpecification = newValue;
	}
	/**
	 * Executes the SQL generated from the passed criteria to update objects in the system.
	 * If the database reports that no row was found, a NoObjectsFoundException is thrown.
	 * @param aCriteria
	 */
	@SuppressWarnings({ "unused", "rawtypes" })
	public void updateObject(Object aCriteria) throws BrokerFailureException, NoObjectsFoundException {
		int updateCount=0;
		if (! criteriaPassedIsValid(aCriteria)) {
			log.info(getClass().getName() + " - Invalid Criteria Exception thrown when updating an object");
			throw new BrokerFailureException("Invalid Criteria Exception thrown when updating an object");
		}
		String sqlStatement = "";
		try {
			sqlStatement = createSQL(aCriteria);
		} catch (InvalidCriteriaException inEx) {
			log.error(getClass().getName() + " - Invalid Criteria Exception thrown when updating an object" + inEx.toString());
			throw new BrokerFailureException("Invalid Criteria Exception thrown when updating an object" + inEx.toString());
		}
		// Acquire the connection
		java.sql.Connection theOwnerConnection = getConnectionManager().getConnection();
		// Create the statement
		Statement statement = null;
		ResultSet resultSet = null;
		Object scratchObject = null;
		try {
			statement = theOwnerConnection.createStatement();
			/*
			 * Statements starting with SELECT are executed as queries, all others as updates.
			 */
			if (sqlStatement != null && sqlStatement.trim().toUpperCase().startsWith("SELECT")) {
				resultSet = statement.executeQuery(sqlStatement);
			} else {
				// An update that touches no rows finds no object, whether the driver reports code
				// 100 or a row count of zero.
				updateCount = statement.executeUpdate(sqlStatement);
				if (updateCount == 0) {
					throw new NoObjectsFoundException();
				}
			}
		} catch (java.sql.SQLException sqlEx) {
			// Vendor code 100 is reported as the object not being found.
			if (sqlEx.getErrorCode() == 100) {
                log.error(getClass().getName() + " - updateObject - Object Not Found - sqlStatement = " + statement + " - errorCode = " + sqlEx.getErrorCode());
                throw new NoObjectsFoundException();
			}
			processSQLException(sqlEx);
            log.error(getClass().getName() + " - updateObject - SQLException - sqlStatement = " + statement + " - errorCode = " + sqlEx.getErrorCode());
			throw new BrokerFailureException("SQLException thrown when updating an object");		
		} finally {
			releaseResource(resultSet, statement, theOwnerConnection);
		}
	}
	
    /**
    * Utility method to close a resource through its close method and not throw any exceptions.
    * 
    * @param resourceObject the resource to close, may be null
    */
    public void releaseResource(Object resourceObject) {
        // Null is accepted so a finally block can pass resources that were never created.
        if (resourceObject == null) {
            return;
        }        
        try {
            Class resourceClass = resourceObject.getClass();
            // The close method is found by reflection, so any object with a public no-argument
            // close works. An object without one ends in a logged NoSuchMethodException.
            Method closeMethod = resourceClass.getMethod("close");

            if (closeMethod != null) {
                Object args[] = {};
                closeMethod.invoke(resourceObject, args);
            }
        } catch (Exception e) {
            // All failures are logged and swallowed, including close errors wrapped in
            // InvocationTargetException. This keeps cleanup in a finally block from hiding the
            // original exception.
            log.error("Exception when invoking close method on object of the class: " + resourceObject.getClass().getName() + ". Exception:" + e);
        }
    }

    /**
    * Utility method to closed JDBC resources and not throw any exceptions.
    * 
    * @param resultset java.sql.ResultSet
    * @param statement java.sql.Statement
    * @param connection java.sql.Connection
    */
    public void releaseResource(
            ResultSet resultset,
            Statement statement,
            Connection connection) {
        // Resources are closed in reverse order of creation. Each close runs even if the one
        // before it failed.
        releaseResource(resultset);
        releaseResource(statement);
        releaseResource(connection);
    }	
}
