package com.galterex.common.adapter.mq;

import java.util.Iterator;
import java.util.Vector;

 /**
  * Holds the ordered request parsers, an optional preset message id, the receive wait, and the
  * response parser shared by every send.
  */
 public class MQRequest 
 
 {
      private Vector mqRequestParsers;
      private byte[] msgID = null;
      /**
       * Defaults to 0 and is passed unchanged to every receive call.
       */
      private int waitMilliSeconds = 0;
      private MQResponseParser responseParser;
      	 
      
       public MQRequest()
       {
             setMQRequestParsers(new Vector());
       }
       
	
	/**
	 * @param parser
	 */
	public void addMQRequestParser(MQRequestParser parser) 
	{
		getMQRequestParsers().addElement( (Object) parser);
	}

	private Vector getMQRequestParsers() {
		return mqRequestParsers;
	}
     /**
	 * @return int - Size
	 */
	public int getMQRequestParsersSize() 
      {
		return getMQRequestParsers().size();
	}
    
	/**
	 * Returns the msgId.
	 * @return byte[]
	 */
	public byte[] getMsgID() 
	{
		return msgID;
	}

	/**
	 * Reads parser 0 only; it throws ArrayIndexOutOfBoundsException if no parser was added.
	 */
	public String getParsedRequest() 
	{
		MQRequestParser parser = (MQRequestParser) getMQRequestParsers().elementAt(0);
	  	return parser.getParsedRequest();
		
	}

	/**
	 * Returns the parsed request at index i, or null past the last parser.
	 */
	public String getParsedRequest(int i) 
	{
	        // Returning null past the end is what ends the loop in MQMessageBroker.sendObjects; a
	        // negative index still throws.
	        if(i >= getMQRequestParsers().size())
 			return null;
 			
          MQRequestParser parser = (MQRequestParser) getMQRequestParsers().elementAt(i);
                     
          return parser.getParsedRequest();
           
      }
    
	public MQResponseParser getResponseParser() {
		return responseParser;
	}
    
     /**
       * getWaitMilliSeconds
       *
       * @return int wait milliseconds
       */
      public int getWaitMilliSeconds() 
      {
           return waitMilliSeconds;
      }
   
	/**
	 * @param newValue
	 */
	private void setMQRequestParsers(Vector newValue) {
		mqRequestParsers = newValue;
	}
	/**
	 * Sets the msgId.
	 * @param newValue The msgId to set
	 */
	public void setMsgID(byte[] newValue) 
 	{
		this.msgID = newValue;
	}

	/**
	 * @param newValue
	 */
	public void setResponseParser(MQResponseParser newValue) {
		responseParser = newValue;
	}

      /**
      * setWaitMilliSeconds
      *
      * @param newValue wait milliseconds
      */
      public void setWaitMilliSeconds(int newValue) 
      {
         waitMilliSeconds = newValue;
      }
      
  
      /***
       * @return Iterator
       */
      protected Iterator getMQRequestParsersIterator() 
      {
          // Iterates the same Vector as getRequestParsersIterator.
          return mqRequestParsers.iterator(); 
      }
     
      
      /**
       * Returns an iterator of elements 
       * @return Iterator
       */
      public Iterator getRequestParsersIterator() 
      {
          return  getMQRequestParsers().iterator();
            
      }
      
      /**
       * Installs a new Vector; iterators taken earlier keep walking the old one.
       */
      public final void resetMQRequestParsers()
      {
           setMQRequestParsers(new Vector());
      }
            
}
