package com.galterex.common.application.util;

import java.util.Enumeration;
import java.util.Map;

/**
 * A set of methods that provide information about 
 * an HTTP servlet request. 
 */

public interface IEmdcsRequest{
    /**
     * Returns the value of the specified request header as a String.
     */
    public String getHeader(String name);

    /**
     * Adds the specified request header as a String.
     * This method allows request-handling code to make changes to
     * the headers of the request being processed by the servlet.
     */
    public void addHeader(String key, String value);


     /**
     * Returns an enumeration of all the header names this request contains.
     */
    public Enumeration getHeaderNames();


    /**
     * Returns all of the values the given request header has
     * as an Enumeration of String objects.
     */     
     public Enumeration getHeaders(String name);

     
     /**
      * Adds the specified request parameter to the Map as a String representing the 
      * parameter name to be added along with the parameter value.
      * This method allows request-handling code to make changes to 
      * the parameters of the request being processed by the servlet.
      */
     public void addRequestParameter(String name, String value);
     

     /**
      * Returns the value of a request parameter as a String, or null if 
      * the parameter does not exist.
      */
     public String getParameter(String name); 


     /**
      * Returns a java.util.Map of the parameters of this request.
      */
 	  public Map getParameterMap();


     /**
      * Returns an Enumeration of String objects containing the names of 
      * the parameters contained in this request.
      */
     public Enumeration getParameterNames();
     


     /**
      * Returns an array of string objects containing all of the 
      * values the given request parameter has, or null if the 
      * parameter does not exist.
      */
     public String[] getParameterValues(String name);


     /**
      * Returns the query string that is contained in the request URI after the path.
      */
     public String getQueryString();

}
