/*
 * Lazily created singleton that looks up a message processor name, keyed by application system, in
 * the common properties set held by EMDCSPropertiesManager.
 */
package com.galterex.common.adapter.mq;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.exceptions.PropertiesNotFoundException;

public class MQMessageProcessorNameManager
{
    private static MQMessageProcessorNameManager instance;
    private static final String COMMON_PROPERTIES ="MIGRATION_COMMON_PROPERTIES";
    
    private MQMessageProcessorNameManager() {
        super();
    }

    public static MQMessageProcessorNameManager getInstance() 
    {   
        // The instance holds no state, so every caller gets the same lookups through it.
        if(instance  == null )
        {
            setInstance(new MQMessageProcessorNameManager());
        }
        return instance;
    }

	public String getMQMessageProcessorName( String applicationSystem)
        {
         EMDCSPropertiesManager propertiesManager = EMDCSPropertiesManager.getInstance();
         String messageProcessorName = new String();
         // If the properties set is missing, a line is printed to standard output and null is
         // returned. Otherwise the result is whatever getProperty returns for the key.
         try    
         {
            messageProcessorName =
            propertiesManager.getProperty(
               COMMON_PROPERTIES,
               applicationSystem
               );
               
         } catch (PropertiesNotFoundException pe) {
             System.out.println("Properties file for MW Message Processor Name not found, application area ="+ applicationSystem);
             return null;
         }
        return messageProcessorName;

	}

    private void load() 
    {
    }
    /**
     * @param newValue
     */
    private static void setInstance(MQMessageProcessorNameManager newValue) {
        instance = newValue;
    }
}
