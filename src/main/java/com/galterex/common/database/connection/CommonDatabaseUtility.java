package com.galterex.common.database.connection;

import com.galterex.common.database.properties.PropertyHelper;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Each connection getter catches every failure and returns null, so callers must check for null
 * and must close any connection they receive.
 */
public class CommonDatabaseUtility 
{

/**
 * 
 * <p>Method name     :getMS3Connection</p>
 * Method Technical Description  : This method reads the JNDI name from the
 * "MS3JNDIName" property and retrieves a datasource out of it to create a connection.
 * @return Connection   
 * Returns the connection reference, or null if it could not be established
 * 
 */
  public static Connection getMS3Connection()
  {
   Connection con = null;
   try
   {
    // A missing key makes getProperty throw MissingResourceException, which the catch below turns
    // into a null return.
    String jndiName = PropertyHelper.getProperty("MS3JNDIName");
    if(jndiName == null)
    {
     System.out.println("JNDI Name not found in properties " + jndiName);
    }
    Context ctx = new InitialContext();
    // The property holds a name relative to the jdbc/ context, so a value of myDS is looked up as
    // jdbc/myDS.
    DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
    con = dataSource.getConnection();
   }
   catch(Exception _exe)
   {
    // A missing key, a failed lookup, a bound object that is not a DataSource and a refused
    // connection all end here with a null result.
    _exe.printStackTrace();
    System.out.println("Connection is not established");
   }
   return con;
  }

/**
 * 
 * <p>Method name     :getMazdaLMSConnection</p>
 * Method Technical Description  : This method reads the JNDI name from the
 * "LMSJNDIName" property and retrieves a datasource out of it to create a connection.
 * @return Connection   
 * Returns the connection reference, or null if it could not be established
 * 
 */
  public static Connection getMazdaLMSConnection()
  {
   Connection con = null;
   try
   {
    // Same pattern as getMS3Connection, reading the LMSJNDIName key.
    String jndiName = PropertyHelper.getProperty("LMSJNDIName");
    if(jndiName == null)
    {
     System.out.println("JNDI Name not found in properties " + jndiName);
    }
    Context ctx = new InitialContext();
    DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
    con = dataSource.getConnection();
   }
   catch(Exception _exe)
   {
    _exe.printStackTrace();
    System.out.println("Connection is not established");
   }
   return con;
  }
  
/**
   * 
   * <p>Method name     :getMazdaDSMainframeConnection</p>
   * Method Technical Description  : This method reads the JNDI name from the
   * "mazdaDSJNDIName" property and retrieves a datasource out of it to create a connection.
   * @return Connection   
   * Returns the connection reference, or null if it could not be established
   * 
   */
  public static Connection getMazdaDSMainframeConnection()
  {
    Connection con = null;
    try
    {
      // Same pattern as getMS3Connection, reading the mazdaDSJNDIName key.
      String jndiName = PropertyHelper.getProperty("mazdaDSJNDIName");
      if(jndiName == null)
      {
        System.out.println("JNDI Name not found in properties " + jndiName);
      }
      Context ctx = new InitialContext();
      DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
      con = dataSource.getConnection();
    }
    catch(Exception _exe)
    {
      _exe.printStackTrace();
      System.out.println("Connection is not established");
    }
    return con;
  }
  
  /**
   * 
   * <p>Method name     :getMazdaDB2Connection</p>
   * Method Technical Description  : This method reads the JNDI name from the
   * "mazdaUDBJNDIName" property and retrieves a datasource out of it to create a connection.
   * @return Connection   
   * Returns the connection reference, or null if it could not be established
   * 
   */
  public static Connection getMazdaDB2Connection()
  {
    Connection con = null;
    try
    {
      // Same pattern as getMS3Connection, reading the mazdaUDBJNDIName key.
      String jndiName = PropertyHelper.getProperty("mazdaUDBJNDIName");
      if(jndiName == null)
      {
        System.out.println("JNDI Name not found in properties " + jndiName);
      }
      Context ctx = new InitialContext();
      DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
      con = dataSource.getConnection();
    }
    catch(Exception _exe)
    {
      _exe.printStackTrace();
      System.out.println("Connection is not established");
    }
    return con;
  }
  
  /**
   * 
   * <p>Method name     :getMMASSchemaName</p>
   * Method Technical Description  : This method reads the schema name from the
   * "MMSASCHEMANAME" property.
   * @return String   
   * Returns the schema name
   * 
   */
  public static String getMMASSchemaName()
  {
    // There is no try block here, so a missing key reaches the caller as MissingResourceException
    // instead of a null result.
    String schema = PropertyHelper.getProperty("MMSASCHEMANAME");    
    if(schema == null)
    {
      System.out.println("schema Name not found in properties " + schema);
    } 
    return schema;
  }

  /**
    *<p> Method name      : getMazdaServiceMFDSConnection
    * Method Description : This method reads the JNDI name from the
    * "mazdaServiceJNDIName" property and retrieves a datasource out of it to create a connection.
    * @return Connection
    * Returns the connection reference, or null if it could not be established
    * 
    */

  public static Connection getMazdaServiceMFDSConnection()
  {
    Connection con = null;
    try
    {
      // Same pattern as getMS3Connection, reading the mazdaServiceJNDIName key.
      String jndiName = PropertyHelper.getProperty("mazdaServiceJNDIName");
      System.out.println("Calling "+ jndiName);
      if(jndiName == null)
      {
        System.out.println("JNDI Name not found in properties " + jndiName);
      }
      Context ctx = new InitialContext();
      DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
      con = dataSource.getConnection();
    }
    catch(Exception _exe)
    {
      _exe.printStackTrace();
      System.out.println("Connection is not established");
    }
    System.out.println("Connection extablished");
    return con;
  }
  
/**
  * <p> Method name      : getHcnDsConnection
  * Method Description : This method reads the JNDI name from the
  * "HCNDS" property and retrieves a datasource out of it to create a connection.
  * @return             : Connection, or null if it could not be established.
  * 
  */

  public static Connection getHcnDsConnection()
  {
  Connection con = null;
   try
   {
    // Same pattern as getMS3Connection, reading the HCNDS key.
    String jndiName = PropertyHelper.getProperty("HCNDS");
    if(jndiName == null)
    {
     System.out.println("JNDI Name not found in properties " + jndiName);
    }
    Context ctx = new InitialContext();
    DataSource dataSource = (DataSource)ctx.lookup("jdbc/" + jndiName);
    con = dataSource.getConnection();
   }
   catch(Exception _exe)
   {
    _exe.printStackTrace();
    System.out.println("Connection is not established");
   }
   return con;
  }  
}
