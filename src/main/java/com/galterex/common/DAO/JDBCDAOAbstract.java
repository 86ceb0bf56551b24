package com.galterex.common.DAO;

import com.galterex.common.exceptions.DAOException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.mazdalog4j.Logger;

/**
 * This class provides infrastructure to generate the SQL Queries, executing
 * them and transforming them into Database Transfer Objects.
 *
 */


public abstract class JDBCDAOAbstract {
    /**
     * Null until DAOFactoryAbstract.lookupDAO sets it. getConnection fails with DAOException while
     * it is null.
     */
    DAOConfigData daoConfigData = null;
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(JDBCDAOAbstract.class);

    /**
     * Initializes the DAO; does nothing by default.
     */
    public void init() {
    }

    /**
     * THis function is called to set the DAOConfigData object
     * @param daoConfigData
     */
    public void setDAOConfigData(DAOConfigData daoConfigData){
        this.daoConfigData = daoConfigData;
        log.debug("Setting the daoConfigData for "+this.getClass().getName());
    }

    /**
     * Returns the connection to Database
     */
    public Connection getConnection(String dsKey) throws SQLException, DAOException {
        log.info("Inside getConnection(), Getting the connection for key: "+dsKey);
        if (this.daoConfigData == null) {
            log.error("daoConfigData object is null, this might be a configuration problem, this object is set by DAO factory while doing a lookupDAO ");
            throw new DAOException("daoConfigData object is null, this might be a configuration problem, this object is set by DAO factory while doing a lookupDAO ");
        }
        // gets the actual dataSource name from the DAOConfigData
        String dataSourceName = this.daoConfigData.getDataSource(dsKey);
        if (dataSourceName == null) {
            log.error("Could not find the datasourceName for the key "+dsKey+"Check the key in the configuration xml file");
            throw new DAOException("Could not find the datasourceName for the key "+dsKey+"Check the key in the configuration xml file");
        }
        log.info("Getting the JDBCConnector from cached map");
        // gets the JDBCConnector for the dataSource name from JDBCConnectorFactory
        JDBCConnector connector = JDBCConnectorFactory.getJDBCConnector(dataSourceName);
        if ( connector == null ) {
            log.error("JDBCConnectorFactory is unable to create the connector for the datasource name:"+dataSourceName+". Key:"+dsKey);
            throw new DAOException("DAO is unable to create the connector for the datasource name:"+dataSourceName+". Key:"+dsKey);
        }
        // gets the Connection from JDBCConnector.
        log.info("Getting the Connection from Connector from cached map");
        Connection connection = connector.getConnection(daoConfigData, dsKey);
        // A null result means the connector swallowed a non-SQL error. reset() drops the cached
        // DataSource so the retry repeats the JNDI lookup. A second null is an error.
        if (connection == null) {
            connector.reset();
            connection = connector.getConnection(daoConfigData, dsKey);
            if ( connection == null ) {
                log.error("Unable to get the connetion from the JDBCConnector for "+dataSourceName);
                throw new DAOException("Unable to get the connetion from the JDBCConnector for "+dataSourceName);
            }
        }
        log.info("Return the connection");
        return connection;
    }

    /**
     * Release the resource.
     */
    public void releaseResource(Object resourceObject) {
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
     * Closes the given resources, skipping those that are null.
     *
     * @param resultset ResultSet the resultset
     * @param statement Statement the Statement Object
     * @param connection Connection the Connection
     */
    public void releaseResource(ResultSet resultset,Statement statement,Connection connection ){
        // Closes in dependent order: result set, then statement, then connection.
        try{
            if(resultset!=null)
                resultset.close();
            if(statement!=null)
                statement.close();
            if(connection!=null)
                connection.close();
        }
        catch(SQLException sqlException){
        }
    }

    /**
     * Returns the schema of the given table from the database metadata.
     *
     * @param con
     * @param tableName
     * @return the schema, or null if the table is not found
     * @throws DAOException
     */
    public String getSchema(Connection con, String tableName) throws DAOException{
        // con must be non-null. getTables treats tableName as a pattern, so "_" and "%" act as
        // wildcards. When several schemas match, the first row wins. Returns null if there is no
        // match.
        ResultSet result = null;
        String schema = null;
        log.info("Getting the schema for " + tableName);
        try{
            if (tableName == null || tableName == null) return null;
            DatabaseMetaData meta = con.getMetaData();
            result = meta.getTables(null,null,tableName, null);
            if (result.next()) {
                schema = result.getString("TABLE_SCHEMA");
            }
        } catch(Exception e){
            log.error("Exception in getting the table schema from the DatabaseMetaData. Exception: "+ e);
            throw new DAOException("Exception in getting the table schema from the DatabaseMetaData. Exception: "+e);
        }
        releaseResource(result);
        log.info("Returning schema "+schema);
        return schema;
    }

}
