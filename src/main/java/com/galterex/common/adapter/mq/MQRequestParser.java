package com.galterex.common.adapter.mq;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds a fixed-width request: each value is padded to its length and emitted in insertion order.
 */
public abstract class MQRequestParser 
 {
       /**
        * Hashtable containing the Request Name And parameters
        */
        private Hashtable requestParameters;
        
        /**
         * Holds the vector of keys for the Request being constructed
         */
        private Vector requestKeys;
               
       /**
        * Constructor
        */
        public MQRequestParser()
        {
	     
           setRequestKeys(new Vector());
           setRequestParameters(new Hashtable());
        }               
	 
     
	/**
	 * @param key
	 * @param value
	 * @param length
	 */
	public void addRequestParameter(String key, String value, int length) 
	{
		   RequestParameter requestParameter = new RequestParameter();   
		   requestParameter.setKey(key);
		   requestParameter.setValue(value);
		   requestParameter.setLength(length);    
		   // For a duplicate key the Hashtable keeps only the last parameter, in the place of the
		   // key's first listing.
		   getRequestParameters().put(requestParameter.getKey(), requestParameter);
		   // add request name,value pair to tag/value collection
		   if (!getRequestKeys().contains(requestParameter.getKey()))
			   getRequestKeys().addElement(requestParameter.getKey());     
		
	}
	
	/**
	 * @param	String
	 * @param	int
	 * @return	String 
	 * Appends spaces until length is reached and returns new string
	 */
	public String appendSpace(String in, int length) 
	{
		StringBuffer buf = new StringBuffer();
		// Values already at or over length are returned unchanged, not truncated: ("AB", 5) gives
		// "AB   ".
		if ( in.length() < length)
		{
	
		
			for ( int i=0; i< (length - in.length()); i++)
			{
				buf.append(" ");	
			}
		}
		
		return (in.concat(buf.toString()));
	}
	/**
	 * @param	String
	 * @param	int
	 * @return	String 
	 * Prepends "0"s and returns the last length characters
	 */
	public String appendZero(String in, int length) 
	{
		// Twelve zeros are prepended and the last length characters kept: ("42", 5) gives "00042"
		// and ("123456", 3) gives "456". A length greater than in.length() + 12 throws
		// StringIndexOutOfBoundsException.
		StringBuffer buf = new StringBuffer();
		String nestedZeros = "000000000000";
		buf.append(nestedZeros);
		buf.append(in);
		
		String buffString = buf.toString(); 
		int beg = buffString.length()-length;
		int end = buffString.length();
		return (buffString.substring(beg,end));
	}
     
	public String getParsedRequest() 
	{
		Enumeration keys = getRequestKeys().elements();
		
		StringBuffer requestBuffer = new StringBuffer();
		//loop through collection to get formatted parameters
		while (keys.hasMoreElements()) 
		{
			String key = (String) keys.nextElement();
			
			RequestParameter requestParameter = (RequestParameter) getRequestParameters().get(key);
			
			// pad each value with spaces up to its length
                requestBuffer.append(appendSpace(requestParameter.getValue(),requestParameter.getLength()));                		
		}
		return requestBuffer.toString();
	}
     
      abstract public void loadRequestParameters();
  
     private Vector getRequestKeys() {
         return requestKeys;
     }
     
	private Hashtable getRequestParameters() {
		return requestParameters;
	}
  
    /**
	 * @param	Vector
	 */
	private void setRequestKeys(Vector newValue) {
	    this.requestKeys = newValue;
        }
    /**
     * @param     Hashtable
     */
	private void setRequestParameters(Hashtable newValue) {
		this.requestParameters = newValue;
	}

 
}
