package com.galterex.common.adapter.mq;

import com.galterex.common.log.EMDCSLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Manages the TranID's used for MQSeries Messages.
 * Reads the MQTranIDs from a (Name,value pairs) Property File with
 * the name of the property File obtained from the Master Property File,
 * then stores them in a hashtable
 * 
 */
public class MQMessageTranIDManager
{
    private static Logger log =
	EMDCSLogger.getLogger(MQMessageTranIDManager.class);
    private static MQMessageTranIDManager instance;
    private Hashtable tranIDHashtable;

    /**
     * Lazy singleton without synchronization; init does nothing, so IDs exist only after
     * loadTranIDs.
     */
    public static MQMessageTranIDManager getInstance() {
        if( instance == null)
        {
            instance = new MQMessageTranIDManager();
            instance.init();
            
        }
        return instance;
    }

	/**
	 * Returns null for an unknown name; it never fails on a cleared table because the getter
	 * recreates it.
	 */
	public String getTranID(String tranIDName) 
    {
	   return (String) getTranIDHashtable().get(tranIDName);
	}

    /**
     * Recreated on demand after loadTranIDs sets the table to null.
     */
    private Hashtable getTranIDHashtable() {
        if(tranIDHashtable == null)
            tranIDHashtable = new Hashtable();
        return tranIDHashtable;
    }

    public void init() {
    }
    
    /**
     * Replaces all IDs with those in the properties file at the path tranIDFile.
     */
    public void loadTranIDs(String tranIDFile) {
    	
    	// clear any tran IDs that may already exist. 
    	setTranIDHashtable((Hashtable)null);
    	
    	Properties tranIDProperties = new Properties();
    	FileInputStream input; 
		// The table was already cleared, so a missing or unreadable file leaves no IDs at all, not
		// the previous ones.
		try 
		{
			input = new FileInputStream(tranIDFile);
			tranIDProperties.load(input);
			Enumeration tranIDEnum = tranIDProperties.keys();
			while (tranIDEnum.hasMoreElements())
			{
				String tranIDName = (String)tranIDEnum.nextElement();
				String tranID = tranIDProperties.getProperty(tranIDName);
				// Entries read by Properties.load always have String keys and values, so the key
				// cast holds.
				getTranIDHashtable().put(tranIDName,tranID);
				
				log.info(Calendar.getInstance().getTime().toString()+" "+
						"MQMessageTranIDManager: tranID_ID: "+tranIDName+
						"tranID: "+getTranID(tranIDName));			
			}//end while
		} catch (FileNotFoundException enf) {
	 	// Load failures go to standard error, not to the log.
	 	System.err.println("Unable to find tranID Properties File in " +
	 	"MQMessageTranIDManager.loadtranIDs(String tranIDFile) - "+tranIDFile);
		} catch (IOException e )
		{
		System.err.println("Unable to load tranID Properties File in " +
	 		"MQMessageTranIDManager.loadtranIDs(String tranIDFile)");	
		} catch (Exception e) {
			//do nothing
		}
    }
    /**
     * @param newValue
     */
    private void setTranIDHashtable(Hashtable newValue) {
        this.tranIDHashtable = newValue;
    }
}
