package com.galterex.common.abstractdaoadapter;

import com.galterex.common.DAO.JDBCDAOAbstract;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.util.ApplicationUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;

import org.apache.mazdalog4j.Logger;

/**
 * Template base for DAOs. Each public find or update call opens one connection, passes it to the
 * matching do* hook and closes it in finally. Subclasses supply the hooks and createObjects.
 */
public abstract class CommonFrameworkDAOAdapterAbstract extends JDBCDAOAbstract 
                                                     implements CommonFrameworkDAOAdapterInterface 
{
   
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(CommonFrameworkDAOAdapterAbstract.class);

    /**
     * These two codes pick executeQuery or executeUpdate. They also decide whether queryResult
     * returns the ResultSet or a boxed row count.
     */
    private static final int QUERY_TYPE_SELECT = 1;
    private static final int QUERY_TYPE_UPDATE = 2;

    public CommonFrameworkDAOAdapterAbstract()
    {
    }

    /**
     * Always asks the superclass for the connection named "db01". Any failure is rethrown carrying
     * only the exception text, so the original cause is not chained.
     */
    protected Connection getConnectionFromFramework() throws CommonFrameworkDAOException
    {
        try
        {
            log.info("Getting the connection from the super class:");
            log.info("Super class: " + super.getClass().getName());
            return      super.getConnection("db01");
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
            log.error("Exception in getConnectionFromFramework method: " + ex );
            throw new CommonFrameworkDAOException("Exception in getConnectionFromFramework method: " + ex ); 
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------------------
    protected abstract Bio doFindBio( Connection con, Bio ind ) throws CommonFrameworkDAOException; 
    /**
     * The connection is fetched before the try, so a failure to connect is thrown as-is and
     * nothing is released. Any exception from the hook is rewrapped with only its message, which
     * drops its stack trace.
     */
    public Bio findBio( Bio ind ) throws CommonFrameworkDAOException
    {
        Connection con = getConnectionFromFramework();
        try
        {
            return doFindBio(con, ind);
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( e.getMessage() );
        }
        finally
        {
            // Runs on success and failure alike, and release never throws, so the hook's result or
            // exception is what the caller sees.
            release(con);
        }
    }

    /*
     * Suppress any exceptions thrown by closing the object.
     */
    protected void release(Object obj)
    {
        // Null and unknown types are ignored. Only Connection, ResultSet and Statement are closed.
        // Close errors are swallowed so cleanup in a finally block cannot replace the outcome.
        if (obj == null)
        {
            return;
        }
        try
        {
            // Prepared and callable statements are Statement subtypes, so the last branch closes
            // them too.
            if( obj instanceof Connection )
                ((Connection) obj).close();
            else if( obj instanceof ResultSet )
                ((ResultSet)obj).close();
            else if( obj instanceof Statement )
                ((Statement)obj).close();
        } catch (Exception e)
        {
            // Swallow all Exceptions
        }
    }
    
    protected abstract Collection doFindCollection( Connection con, Bio ind ) throws CommonFrameworkDAOException;
    /**
     * Same connection handling and exception wrapping as findBio.
     */
    public Collection findCollection( Bio ind ) throws CommonFrameworkDAOException
    {
        Connection con = getConnectionFromFramework();
        try
        {
            return doFindCollection(con, ind);
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( e.getMessage() );
        }
        finally
        {
            release(con);
        }
    }

    protected abstract BioCollection doFindBioCollection( Connection con, Bio ind ) throws CommonFrameworkDAOException; 
    /**
     * Same connection handling and exception wrapping as findBio.
     */
    public BioCollection findBioCollection( Bio ind ) throws CommonFrameworkDAOException 
    {
        Connection con = getConnectionFromFramework();
        try
        {
            return doFindBioCollection(con, ind);
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( e.getMessage() );
        }
        finally
        {
            release(con);
        }
    }

    protected abstract int doUpdate( Connection con, Bio ind ) throws CommonFrameworkDAOException; 
    /**
     *  Insert or Update Bio object.
     *
     * @param ind
     * @return int
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    public int update( Bio ind ) throws CommonFrameworkDAOException
    {
        // Returns whatever count doUpdate reports. The connection is closed afterwards, so commit
        // handling, if any, must happen inside doUpdate.
        Connection con = getConnectionFromFramework();
        try
        {
            return doUpdate(con, ind);
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( e.getMessage() );
        }
        finally
        {
            release(con);
        }
    }

    
    
    /**
     *  Prepares a statement for the passed in query on the passed connection.
     *
     * @param con
     * @param query
     * @return PreparedStatement
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected PreparedStatement gePreparedStatement( Connection con, String query ) throws CommonFrameworkDAOException
    {
        try
        {
            // The caller owns the returned statement and must pass it to release.
            return con.prepareStatement(query);
        }
        catch( Exception e)
        {
            throw new CommonFrameworkDAOException( 
                    "Exception preparing the statement:" + query + "Exception detail:" + e);
        }
    }

    /**
     *  Create and return a statement object for use with the passed connection
     *
     * @param con
     * @return Statement
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected Statement createStatement( Connection con ) throws CommonFrameworkDAOException
    {
        try
        {
            // The caller owns the returned statement and must pass it to release.
            return con.createStatement();
        }
        catch( Exception e)
        {
            throw new CommonFrameworkDAOException( 
                    "Exception creating the statement. Exception detail:" + e);
        }
    }

    /**
     *  Creates and returns a callable statement for the passed in SQL.
     *
     * @param con
     * @param query
     * @return CallableStatement
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected CallableStatement createCallableStatement( Connection con, String query ) throws CommonFrameworkDAOException
    {
        try
        {
            // The caller owns the returned statement and must pass it to release.
            return con.prepareCall(query);
        }
        catch( Exception e)
        {
            throw new CommonFrameworkDAOException(
                    "Exception preparing the createCallableStatement:" + query + "Exception detail:" + e);
        }
    }

    /**
     *  Execute the passed in query using the passed in connection.
     *  Convenience method for creation and execution of the query:
     *  The passed in query must return a result set.
     *
     * @param con
     * @param query
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected Object  performQuery(Connection con, String query) throws CommonFrameworkDAOException
    {
        // The statement is created and closed here. The ResultSet is already closed before this
        // returns, so the result is only what createObjects built from it.
        Object       results   = null;
        Statement statement = createStatement( con );
        results = performQuery(statement, query);
        release(statement);
        return results;
    }

    /**
     *  Execute the query for the passed in statement. Passed in queries
     *  should always returns a result set. This is used with statements
     *  that have no arguments in them ( a non-template query )
     *
     * @param st
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected Object performQuery( Statement st ) throws CommonFrameworkDAOException
    {
        // A null sql sends execution to performQuery0, which runs the statement's own prepared
        // SQL.
        return  performQueryX(st, null);
    }

    /**
     *  Execute the statement. Supplied query should always return a result set
     *
     * @param st
     * @param sql
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected Object performQuery( Statement st, String sql ) throws CommonFrameworkDAOException
    {
        return performQueryX( st, sql );
    }
    /**
     *  Execute the passed in query using the supplied statement. Supplied queries
     *  should always return a result set
     *
     * @param st
     * @param sql
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    private Object performQueryX( Statement st, String sql ) throws CommonFrameworkDAOException
    {
        ResultSet result = null;
        try
        {
            // A null or empty sql means the statement is prepared or callable and already holds
            // its SQL. Otherwise the text is run through Statement.executeQuery.
            if( (sql == null) || (sql.length() <= 0) )
            {
                result = (ResultSet) performQuery0(st, QUERY_TYPE_SELECT);
            }
            else
            {
                result = (ResultSet) performQuery1(st, sql, QUERY_TYPE_SELECT);
            }

            // createObjects gets the still-open ResultSet, which is closed in finally right after.
            // Anything returned must not depend on it. If nothing ran, createObjects receives
            // null.
            return createObjects( result );
        }
        catch( CommonFrameworkDAOException e )
        {
            // Rethrown unchanged so the message is not wrapped twice.
            throw e;
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( 
                    "Exception in executing the query:" + sql + ". Exception detail:" + e);

        }
        finally
        {
            // Closes only the ResultSet. The statement stays open for its owner to release.
            release(result);
        }
    }

    /**
     *  Execute the passed in statement. The statement
     *  is expected to return nothing for a query
     *
     * @param st
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected void performUpdate( Statement st ) throws CommonFrameworkDAOException
    {
        // The Integer row count from performQuery0 is discarded.
        performQuery0(st, QUERY_TYPE_UPDATE);
    }

    /**
     *  Execute the passed in query using the passed in statement. The passed-in query
     *  is expected to return nothing for a query
     *
     * @param st
     * @param sql
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    protected void performUpdate( Statement st, String sql) throws CommonFrameworkDAOException
    {
        performQuery1(st, sql, QUERY_TYPE_UPDATE);
    }

    /**
     * Variant of <code><b>performQuery0(stmt, queryType)</b></code> where the query string
     * is passed in.
     *
     * @param stmt
     * @param sql
     * @param queryType
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    private Object performQuery1(Statement stmt, String sql, int queryType) throws CommonFrameworkDAOException
    {
        ResultSet result = null;
        int       qRet = -1;
        try
        {
            // This is true for every non-null stmt. A null stmt runs nothing, so the result is
            // null for a select and -1 for an update.
            if( stmt instanceof Statement )
            {
                /* executeQuery() called for SELECTs of any kind */
                /* executeUpdate() called for DDLs or for other actions */
                if( queryType == QUERY_TYPE_SELECT )
                {
                    result = stmt.executeQuery(sql);
                }
                else
                {
                    qRet   = stmt.executeUpdate(sql);
                }
            }
            return queryResult( queryType, result, qRet );
        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( 
                    "Exception in executing the query:" + sql + ". Exception detail:" + e);
        }
    }

    /**
     * Helper method for executing a prepared or callable statement.
     *
     * @param stmt
     * @param queryType
     * @return
     * @throws com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException
     */
    private Object performQuery0(Statement stmt, int queryType) throws CommonFrameworkDAOException
    {
        ResultSet result = null;
        int       qRet = -1;
        try
        {
            // CallableStatement extends PreparedStatement, so it is tested first. A plain
            // Statement matches neither branch and nothing runs: null for a select, -1 for an
            // update.
            if( stmt instanceof CallableStatement )
            {
                /* executeQuery() called for SELECTs of any kind                  */
                /* executeUpdate() called for DDLs or for other actions           */
                if( queryType == QUERY_TYPE_SELECT )
                {
                    result = ((CallableStatement)stmt).executeQuery();
                }
                else
                {
                    qRet   = ((CallableStatement)stmt).executeUpdate();
                }
            }
            else if( stmt instanceof PreparedStatement )
            {
                /* executeQuery() called for SELECTs of any kind                  */
                /* executeUpdate() called for DDLs or for other actions           */
                if( queryType == QUERY_TYPE_SELECT )
                {
                    result = ((PreparedStatement)stmt).executeQuery();
                }
                else
                {
                    qRet   = ((PreparedStatement)stmt).executeUpdate();
                }
            }

            return queryResult( queryType, result, qRet );

        }
        catch( Exception e )
        {
            throw new CommonFrameworkDAOException( 
                    "Exception in executing the CallableStatement. Exception detail:" + e);
        }
    }

    /**
     * @param queryType
     * @param result
     * @param qRet
     * @return
     */
    private Object queryResult(int queryType, Object result, int qRet)
    {
        // A select returns the ResultSet, possibly null. Any other type returns the row count, or
        // -1 when no execution happened.
        if( queryType == QUERY_TYPE_SELECT )
        {
            return result;
        }
        else
        {
            return  new Integer(qRet);
        }
    }

    /**
     * @param tableName
     * @return
     */
    protected static String getQualifiedTableName(String tableName) 
    {
       // With schema "SCH" and table "DEALER" this gives "SCH.DEALER". With no schema the bare
       // table name is used.
       String schema = getSchema();
       
       if (schema == null)
       {
         return tableName;
       } 
       else 
       {
         return schema+"."+tableName;
       }
    }
    

    /**
     * Create objects from ResultSet. Different types of ResultSets are passed to this
     * method from the CommonFrameworkDAO* class, Hence returning Object.
     * 
     *
     * @param rs
     * @return Object
     * @throws java.lang.Exception
     */
    protected abstract Object createObjects( ResultSet rs) throws Exception; 

    
    /**
     * @return schema
     */
    public static String getSchema()
    {
        // ------------------------------------------------------------------
        // Get the COMMON DB_SCHEMA system property
        //
        try
        {
           // Any failure while reading the COMMON DB_SCHEMA property yields null, so table names
           // are then left unqualified.
           return ApplicationUtil.getSystemProperty("COMMON", "DB_SCHEMA");
        }
        catch(Exception e)
        {
           return null;
        }
    }
}
