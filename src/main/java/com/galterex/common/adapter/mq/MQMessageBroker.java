/*
 * Sends request text built by an MQRequest's parsers to a named message processor and feeds the
 * replies to the request's MQResponseParser. The one-argument getObject checks by reflection
 * whether MazdaCommonJMSService offers a listener-based receive. If it does, it uses a service
 * from EmazdaJMSServiceFactory; otherwise it falls back to the two-argument overload. That
 * overload, like getObjects, sendObject, sendObjects and sendGetObjects, works through a
 * MessageProcessor from MessageProcessorFactory. Each receive loop passes the message ID and the
 * request's wait time, parses each reply, and stops when the parser reports complete or a receive
 * returns null. A caught CommunicationException is logged and replaced by a new, empty one.
 */
package com.galterex.common.adapter.mq;

import com.galterex.common.jmsinterface.EMazdaJMSException;
import com.galterex.common.jmsinterface.EmazdaJMSMessageListener;
import com.galterex.common.jmsinterface.EmazdaJMSServiceFactory;
import com.galterex.common.jmsinterface.MazdaCommonJMSService;
import com.galterex.common.log.EMDCSLogger;

import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Broker that requests objects from the Message Broker
 *
 */
public class MQMessageBroker
{
    /**
     * Selects the processor or service in every method. It stays null until a constructor or the
     * setter gives it a value.
     */
    private String messageProcessorName;
    private static Logger log =
		EMDCSLogger.getLogger(MQMessageBroker.class);

  // default constructor
  public MQMessageBroker()
  {
      // do nothing
  }
  
  // constructor - takes messageProcessorName
  public MQMessageBroker(String messageProcessorName)
  {
  	this.setMessageProcessorName(messageProcessorName);
  }

	public String getMessageProcessorName() {
		return messageProcessorName;
	}
     /**
       * getObject Method
       * @param Object - MQRequest
       * @return Object - Object to return
       */
      public Object getObject(Object object, Object dummy) throws CommunicationException 
      {
	    // Anything other than an MQRequest throws ClassCastException. The second argument is never
	    // read and only picks this overload.
	    MQRequest mqRequest = (MQRequest)object;
	    MQResponseParser responseParser = mqRequest.getResponseParser();
	    byte[] msgID = null;
	    String parsedRequest = null;
	    String response = null;
        // A message ID already on the request skips the send, and only replies for that ID are
        // read. Otherwise the first parser's request text is sent and the new ID is used.
        if(mqRequest.getMsgID() == null)
        {
            parsedRequest = mqRequest.getParsedRequest();
        }
	    else
	    {
	        msgID = mqRequest.getMsgID();
	    }
	    
	    // Get a copy of the MessageProcessor and
	    // set the message processor to it using getMessageProcessorName.
		MessageProcessorFactory mpf = MessageProcessorFactory.getInstance();
		
		try
        {
             MessageProcessor mp = mpf.getMessageProcessor(this.getMessageProcessorName());
         	    
	        // send the request message
             if(msgID == null)
       			msgID = mp.sendMessage(parsedRequest);
   		     boolean  isComplete = false;
 		    
 		     // Example: reply one parses as incomplete, reply two parses as complete, and both
 		     // loops exit. If the first receive returns null instead, the flag is forced true and
 		     // the loop exits with nothing parsed.
 		     while(! isComplete)
 		     {
      		         // now receive the response messages
      		         response = mp.receiveMessage(msgID, mqRequest.getWaitMilliSeconds());
          			    
         		     while(response != null && ! isComplete)
                          {
                              // parse the response message
                              responseParser.parseResult(response);
                              isComplete = responseParser.isComplete();
                              if (! isComplete)
                              {
                            	  response = mp.receiveMessage(msgID, mqRequest.getWaitMilliSeconds());
                              }
                         }
         		     // A null receive ends the wait even if the parser is incomplete. The parser's
         		     // own flag is left unchanged, unlike in getObjects.
         		     if(response == null)
         		     {
         		         isComplete = true;
         		     }
 		     }
          
        }catch(CommunicationException ex)
        {
             //report the failure and raise the CommunicationException
          log.error("MQ Message Broker error in getObject(Object parser): ");
          throw new CommunicationException();	
        }
	    // The result may be partial when a receive returned null before the parser reported
	    // complete.
	    return responseParser.getParsedObject();
      } 
      
      
      /**
       * getObject Method
       * @param Object - MQRequest
       * @return Object - Object to return
       */
      public Object getObject(Object object) throws CommunicationException 
      {
		// Starts true, so only a missing class or method switches to the older path. Any other
		// reflection exception keeps the listener path.
		boolean newMethodExists = true;
		// check whether the jmsinterface library offers the listener based receive
		try {
			Class c = Class.forName("com.galterex.common.jmsinterface.MazdaCommonJMSService");
			Class[] params = new Class[2];
			params[0] = String.class;
			params[1] = EmazdaJMSMessageListener.class;
			c.getMethod("receive", params);
		} catch (Exception e) {
			if (e instanceof NoSuchMethodException || e instanceof ClassNotFoundException) {
				log.error("MessageProcessorFactory is used for MQ send/receive. Please use the new jmsinterface.jar.");
				log.error("MazdaCommonJMSService.receive(String, EmazdaJMSMessageListener) does not exists.");
				newMethodExists = false;
			}
		}
		log.info("New method exists:" + newMethodExists);
		if (newMethodExists) {
			MQRequest mqRequest = (MQRequest) object;
			MQResponseParser responseParser = mqRequest.getResponseParser();
			byte[] msgID = null;
			String parsedRequest = null;
			String response = null;
        	// Created outside the try below, so an exception from createEmazdaJMSService is not
        	// turned into a CommunicationException here.
        	MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(this.getMessageProcessorName());

			if (mqRequest.getMsgID() == null) {
				parsedRequest = mqRequest.getParsedRequest();
			} else {
				msgID = mqRequest.getMsgID();
			}
		
			log.info("In MQMessageBorker.getObject() - new impl");
        
			try {
				if (msgID == null) {
	                msgID = service.sendMessage(parsedRequest);
	                log.info("parsedRequest:" + parsedRequest);
	                log.info("msgID:" + msgID);
				}
				
				// The wait time is set on the service once before receiving, rather than passed
				// with each receive as in the MessageProcessor path.
				service.setTimeout(mqRequest.getWaitMilliSeconds());
				// The byte ID is converted to a String, one char per byte, for the service. The
				// listener parses each message, and its isComplete exposes the parser's flag.
				service.receive(stringFromByteArray(msgID), new EmazdaJMSMessageListener(){

	public void processMessage(Object msgObj) {
		// A null message marks the parser complete, matching the null-receive stop in the
		// MessageProcessor loops.
		if (msgObj == null) {
			responseParser.setIsComplete(true);
		} else {
			if (msgObj instanceof java.lang.Object) {
				try {
					// A message that is not a String throws ClassCastException. That exception,
					// like any failure in parseResult, is printed and does not stop receiving.
					String data = (String)msgObj;
					responseParser.parseResult(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public boolean isComplete() {
		return responseParser.isComplete();
	}});
				log.info("Response: " + responseParser.getParsedObject()); 
			} catch (CommunicationException ex) {
				log.error("MQ Message Broker error in getObject(Object parser): ");
				throw new CommunicationException();	
			} catch (EMazdaJMSException e) {
				log.error("EMazdaJMSException error in getObject(Object parser): " + e);
				throw new CommunicationException();	
			}
			return responseParser.getParsedObject();
		}
		// Used only when the class or method check failed. The new Object() merely picks the
		// two-argument overload.
		return getObject(object, new Object());
      }

	/**
	 * Maps each byte to the char with the same numeric value. Bytes are signed, so a byte of -1
	 * becomes char 0xFFFF, not 0xFF.
	 */
	protected static String stringFromByteArray(byte[] byteArray) {
	    String str = null;
	    // Null or empty input returns null, not an empty string.
	    if (byteArray != null && byteArray.length >= 1) {
	        StringBuffer sb = new StringBuffer(byteArray.length);
	        for (int i = 0; i < byteArray.length; i++) {
	            sb.append((char) byteArray[i]);
	        }
	        str = sb.toString();
	    }
	    return str;
	}
     
   /**
     * getObjects Method
     * @param Object - MQRequest
     * @return Object - Object to return
     */
    public Object getObjects(Object object) throws CommunicationException 
    {

      // Gets one entry per parser, in parser order.
      Vector responseObjectsVector = new Vector();
      byte[] msgID = null;
      String response = null;
      Vector msgIDVector = new Vector();
      MQRequest mqRequest = (MQRequest)object;
      MQResponseParser responseParser = mqRequest.getResponseParser();
      int size = mqRequest.getMQRequestParsersSize();
        // Get a copy of the MessageProcessor and
        // set the message processor to it using getMessageProcessorName.
        MessageProcessorFactory mpf = MessageProcessorFactory.getInstance();
       
       /*
        * create a message processor instance
        */
        try
        {

             MessageProcessor mp = mpf.getMessageProcessor(this.getMessageProcessorName());
       
             // Every request is sent before any reply is read, and the IDs are kept in the same
             // order as the parsers.
             for( int i = 0;i<size;i++)
             {
              msgID = mp.sendMessage(mqRequest.getParsedRequest(i));
             	msgIDVector.addElement(msgID);
             }	
             
             for( int i = 0;i<size;i++)
             {
                  // Clearing the flag lets the wait loop run for this ID after the previous ID
                  // left the shared parser complete.
                  responseParser.setIsComplete(false);
                   response=null;
                 
                   while(!responseParser.isComplete())
                   {
              		      	
                           msgID = (byte [])msgIDVector.elementAt(i);
              
                           // now receive the response messages
                             response = mp.receiveMessage(msgID, mqRequest.getWaitMilliSeconds());
              		      
              		   while(response != null && ! responseParser.isComplete())
              		      {
                                 // parse the response message
                                 responseParser.parseResult(response);
                                 
                                 if (!responseParser.isComplete())
                                 {
                                 	response = mp.receiveMessage(msgID, mqRequest.getWaitMilliSeconds());
                                 }
                  		      }
                             
              		      if(response == null)
              		      {
              		          
                              	// Forcing the flag ends the outer loop after a null receive, even
                              	// when the parser is incomplete.
                              	responseParser.setIsComplete(true);
              		      }
                  
                   }
                  // Added even when replies timed out, so the vector's size equals the parser
                  // count. The parser is not reset between IDs.
                  responseObjectsVector.addElement(responseParser.getParsedObject());
             }	
              
        }
        catch(CommunicationException ex)
        {
            //report the failure and raise the CommunicationException
            log.info("MQ Message Broker error in getObject(Object parser):");
            throw new CommunicationException();	
         }
      return responseObjectsVector;
    }      
      
    /**
       * sendObject Method
       * @param Object - MQRequest
       * @return Object 
       */      
    public byte[] sendObject(Object object) throws CommunicationException 
    {

      byte[] msgID = null;
      String request = null;
      MQRequest mqRequest = (MQRequest)object;
      MQResponseParser responseParser = mqRequest.getResponseParser();
      msgID = mqRequest.getMsgID();
      // The request text is built even when an ID is preset, so a request with no parsers throws
      // ArrayIndexOutOfBoundsException from elementAt(0).
      request = mqRequest.getParsedRequest();
    
        MessageProcessorFactory mpf = MessageProcessorFactory.getInstance();
           
        /*
         * create a message processor instance
         */
        try
        {
             // Get a copy of the MessageProcessor and
             // set the message processor to it using getMessageProcessorName.
             MessageProcessor mp = mpf.getMessageProcessor(this.getMessageProcessorName());
     		     // With a preset ID nothing is sent and that ID is returned unchanged.
     		     if(msgID == null)
      		     // send the request message
  		     msgID = mp.sendMessage(request); 
        }
        catch(CommunicationException ex)
        {
            //report the failure and raise the CommunicationException
            log.error("MQ Message Broker error in getObject(Object parser): ");
            throw new CommunicationException();	
         }
        return msgID; 
    } 
    
    /**
       * sendObjects Method
       * @param Object - MQRequest
       * @return Vector 
       */      
    public Vector sendObjects(Object object) throws CommunicationException 
    {
      MQRequest mqRequest = (MQRequest)object;
      MQResponseParser responseParser = mqRequest.getResponseParser();
      byte[] msgID = null;
      Vector msgIDs = new Vector();

      int idx = 0;
      // getParsedRequest(int) returns null past the last parser. That ends the loop below, so a
      // request with no parsers sends nothing and returns an empty vector.
      String request = mqRequest.getParsedRequest(idx);
     
    
        MessageProcessorFactory mpf = MessageProcessorFactory.getInstance();
           
        /*
         * create a message processor instance
         */
        try
        {
            // Get a copy of the MessageProcessor and
            // set the message processor to it using getMessageProcessorName.
            MessageProcessor mp = mpf.getMessageProcessor(this.getMessageProcessorName());
            while(request != null)
            {
         		    // send the request message
  		            msgID = mp.sendMessage(request); 
                      msgIDs.addElement(msgID);
                      idx++;
                      // IDs are returned in parser order, and no replies are read.
                      request = mqRequest.getParsedRequest(idx);
             }
        }catch(CommunicationException ex)
        {
             //report the failure and raise the CommunicationException
            log.error("MQ Message Broker error in sendObjects(Object parser): ");
            throw new CommunicationException();	
         }
        return msgIDs; 
    } 


	public void setMessageProcessorName(String newValue) {
		this.messageProcessorName = newValue;
	}

    /**
       * Send and getSingle Response
       * @param Object - MQRequest
       * @return Object - Vector of Objects to return
       */
      public Object sendGetObjects(Object object) throws CommunicationException 
      {
		// Stays false only for the first request, so resetResponse runs before every later
		// request.
		boolean reset=false;
        Vector responseObjectsVector = new Vector();
        byte[] msgID = null;

        MQRequest mqRequest = (MQRequest)object;
        MQResponseParser responseParser = mqRequest.getResponseParser();
        int size = mqRequest.getMQRequestParsersSize();
      /*
       * create a message processor instance
       */
          MessageProcessorFactory mpf = MessageProcessorFactory.getInstance();
       
      try
      {
             // Get a copy of the MessageProcessor and
             // set the message processor to it using getMessageProcessorName.
             MessageProcessor mp = mpf.getMessageProcessor(this.getMessageProcessorName());
             //wait until all responses are complete
             for( int i = 0;i<size;i++)
             {
            		// Unlike getObjects, each request is sent and its replies are read before the
            		// next request goes out.
            		msgID = mp.sendMessage(mqRequest.getParsedRequest(i));
                      if(reset)
				responseParser.resetResponse();
		      reset=true;
		      String response = null;
            		      responseParser.setIsComplete(false);
 		        while(! responseParser.isComplete())
 		        { 
          	          	// now receive the response messages
         		        response = mp.receiveMessage(msgID, mqRequest.getWaitMilliSeconds());
         		        // A null receive forces complete and breaks, leaving response null so the
         		        // add below is skipped.
         		        if(response == null)
         		        {
         		          responseParser.setIsComplete(true);
         		          break;
         		        }
          			    
		      	responseParser.parseResult(response);
 		        }
			// An entry is added only when the parser reported complete. Example: with three
			// requests, if the second times out, the vector holds two entries and positions no
			// longer match requests.
			if(response!=null)
 		   	    responseObjectsVector.addElement(responseParser.getParsedObject());
             }
                 
      }catch(CommunicationException ex)
      {
           //report the failure and raise the CommunicationException
            log.error("MQ Message Broker error in getObject(Object parser):");
            throw new CommunicationException();	
       }
      return responseObjectsVector;
      } 
}
