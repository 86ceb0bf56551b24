package com.galterex.common.adapter.mq;

import com.galterex.common.log.EMDCSLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
* This class is implemented as a Singleton pattern.  It creates
* MessageProcessors.
*
*/
public class MessageProcessorFactory {
    private static MessageProcessorFactory mpFactory = null;

    // Names of the message processors.
    private List messageProcessorNameList; 

    private Hashtable messageProcessors = null; 

    // String notes name of properties file containing MessageProcessor information.
    private static final String MESSAGE_PROCESSORS_FILE = "messageProcessors.properties";

    // Default message processor name if not specified by user of factory.
    private static final String DFLT_MESSAGE_PROCESSOR = "EMDCS";

    private String initializationIndicator;
    private static final String INITIALIZATION_STARTED =
        "MESSAGE PROCESSOR FACTORY INITIALIZATION STARTED";
    private static final String INITIALIZATION_COMPLETED =
        "MESSAGE PROCESSOR FACTORY INITIALIZATION COMPLETED";

    private static Logger log = EMDCSLogger.getLogger(MessageProcessorFactory.class);

    private MessageProcessorFactory() {
    }

    private String getInitializationIndicator() {
        return initializationIndicator;
    }

    public static MessageProcessorFactory getInstance() throws CommunicationException{
        if ( mpFactory == null ){
            synchronized (MessageProcessorFactory.class) {
                mpFactory =  new MessageProcessorFactory();
            }
        }   
        return mpFactory;
    }

/**
 *  Creates and return a new MessageProcessor with the default name "EMDCS."
 *
 * @return MessageProcessor
 */
    public MessageProcessor getMessageProcessor() throws CommunicationException { 
      // The default name is "EMDCS".
      return getMessageProcessor(DFLT_MESSAGE_PROCESSOR);
    } 
/**
 *  Creates and return a new MessageProcessor with the given name.
 *
 *    @param  String mpName The MessageProcessor name to be created
 *
 * @return MessageProcessor
 *
 * @exception CommunicationException
 */
    public MessageProcessor getMessageProcessor(String mpName) throws CommunicationException { 
      	// Creating the Message Processor
        MessageProcessor mp = new MessageProcessor();
        // Setting the name used to create its JMS service
        mp.setProcessorName(mpName);
        if (mp == null) {
            log.error(" - Invalid MessageProcessor name: " + mpName);
            throw new CommunicationException();
        }
        // Every call returns a new processor. The name is not checked against the name list or the
        // properties file, so any string, null included, is stored as given.
        return mp;
    }



/**
 *    Sets initializationIndicator
 *
 *    @param  String newValue
 */
    private void setInitializationIndicator(String newValue) {
        initializationIndicator = newValue;
    }

/**
 *    Sets the MessageProcessors and the factory instance to null
 */
    private void setMessageProcessorNull() {
        // Clearing mpFactory makes the next getInstance() build a new factory.
        messageProcessors = null;
        mpFactory = null;
    }


/**
 *    Returns messageProcessorNameList, creating it if needed.
 *
 *    @return List
 */
    private List getMessageProcessorNameList() {
        // Created lazily, so getMessageProcessorNames() always has a list to iterate. The list is
        // empty until setMessageProcessorNameList() supplies one.
        if (messageProcessorNameList == null) {
            messageProcessorNameList = new ArrayList();
        }
        return messageProcessorNameList;
    }

/**
 *    Returns an iterator over the MessageProcessor names.
 *
 * @return Iterator
 */
    public Iterator getMessageProcessorNames() {
        return getMessageProcessorNameList().iterator();
    }

/**
 *    Sets messageProcessorNameList
 *
 *    @param  List newMessageProcessorNameList List of message processors
 */
    private void setMessageProcessorNameList(List newMessageProcessorNameList) {
        messageProcessorNameList = newMessageProcessorNameList;
    }



}
