package com.galterex.common.adapter.mq;

import com.galterex.common.jmsinterface.EMazdaJMSException;
import com.galterex.common.jmsinterface.EmazdaJMSServiceFactory;
import com.galterex.common.jmsinterface.MazdaCommonJMSService;
import com.galterex.common.log.EMDCSLogger;

import java.util.LinkedList;
import java.util.Vector;

import org.apache.log4j.Logger;

////////////////////////////////////////////////////////////////////////////////

public class MessageProcessor {

    private String currentKey;
    private String historyKey = "";

    private LinkedList historyList;

    // MessageProcessor name
    private String processorName = "";

    // Counter fields
    public int mqGetQt;
    private int mqPutQt;
    private int usedQt;

    // Used by logger.
    private static Logger log = EMDCSLogger.getLogger(MessageProcessor.class);


////////////////////////////////////////////////////////////////////////////////

    MessageProcessor() {
    }

    /**
     * Looks up the message with this id on the service named by getProcessorName(). The id is sent
     * as the string that sendMessage took its bytes from. Returns null when no message is found.
     * Service and argument failures are rethrown as CommunicationException.
     */
    public String receiveMessage(byte[] msgId) throws CommunicationException 
    {
        String resMessage = null;

        try 
        {
        	MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(getProcessorName());
        	// A new service is created on each call.
        	resMessage = service.receive(new String(msgId));
        }
        catch (MessageNotFoundException me) 
        {
            // A missing message is not an error here. Callers must test the result for null.
            resMessage = null;
        }
        catch (EMazdaJMSException je) 
        {
            throw new CommunicationException();
        }
        catch (IllegalArgumentException ie) 
        {
            log.error(ie.getMessage()); 
            throw new CommunicationException();
        } 
        return resMessage;
    }

    /**
     * Like receiveMessage(byte[]), but the raw byte id and the wait time go straight to the
     * service.
     */
    public String receiveMessage(final byte[] msgId, final int waitMilliSeconds)
    throws CommunicationException 
    {
        String resMessage = null;
        try 
        {
        	// Create the service for the profile name and wait for the message with the given id
        	MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(getProcessorName());
        	resMessage = service.receive(msgId, waitMilliSeconds);
        }
        catch (MessageNotFoundException me) 
        {
            resMessage = null;
        }
        catch (EMazdaJMSException je) 
        {
            throw new CommunicationException();
        }
        catch (IllegalArgumentException ie) 
        {
            log.error(ie.getMessage()); 
            throw new CommunicationException();
        }
        return resMessage;
    }    

    /**
     * Returns the id the service assigns to the sent message. Any JMS failure surfaces only as
     * CommunicationException; only the IllegalArgumentException message is logged.
     */
    public byte[] sendMessage(String message)
    throws CommunicationException {
        byte[] messageId = null;
        try 
        {
        	// Create the service for the profile name and send the message over to the queue
        	MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(getProcessorName());
        	messageId = service.sendMessage(message); 
        }
        catch (EMazdaJMSException je) 
        {
            throw new CommunicationException();
        }
        catch (IllegalArgumentException ie) 
        {
            log.error(ie.getMessage()); 
            throw new CommunicationException();
        }
        return messageId;
    } 

    /**
     * Appends each signed byte as a decimal number with no separator. For example, {1, -2, 30}
     * gives "1-230". An empty array gives "", and a null array throws NullPointerException.
     */
    public String byteArrayToString(byte[] msgId)
    {
    	StringBuffer messageID = new StringBuffer();
        for (int i=0; i < msgId.length; i++) {
          messageID.append(msgId[i]);
        }
        return messageID.toString(); 
    }

    /**
     * The empty Vector is replaced by whatever the service returns. When no message is found this
     * returns null, not an empty Vector.
     */
    public Vector receiveAllMessage() throws CommunicationException
    {
    	// Declaring and Initializing the return vector of messages
    	Vector msgs = new Vector();
    	try
    	{
    		// Creating the Common JMS Service to receive all messages in queue
    		MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(getProcessorName());
    		msgs = service.receiveAllMessages();
    	}
        catch (MessageNotFoundException me) 
        {
            // Callers must handle null here as well as an empty result.
            return null;
        }
        catch (EMazdaJMSException je) 
        {
            throw new CommunicationException();
        }
        catch (IllegalArgumentException ie) 
        {
            // Unlike the other methods, this path does not log the argument error.
            throw new CommunicationException();
        }    	
    	return msgs;
    }

    public String getProcessorName()
	{
		return processorName;
	}

	public void setProcessorName(java.lang.String processorName)
	{
		this.processorName = processorName;
	}
	/**
	 * Sends the message; the given message id is not passed on.
	 * @param message
	 * @param messsageID
	 * @return id of the sent message
	 * @throws CommunicationException
	 */
	public byte[] sendMessage(String message, byte[] messsageID)
	throws CommunicationException {
    	// Sends the same way as sendMessage(String), through a new service for the processor name.
    	byte[] messageId = null;
    	try
        { 
        	// Create the service for the profile name and send the message over to the queue
        	MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(getProcessorName());
        	messageId = service.sendMessage(message); 
    	}
        catch (EMazdaJMSException je) 
        {
            throw new CommunicationException();
        }
        catch (IllegalArgumentException ie) 
        { 
            log.error(ie.getMessage()); 
            throw new CommunicationException();
        }
    return messageId;
	}

}
////////////////////////////////////////////////////////////////////////////////
