package com.galterex.common.adapter.mq.action;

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
 * Keeps name-to-tranID pairs read from a properties file, shared through a single lazily created
 * instance.
 */
public class MQMessageTranIDManager {
	
   /**
     * Definition for application.  Used by logger to print message
     */
    private static Logger log = EMDCSLogger.getLogger(MQMessageTranIDManager.class);

    private static MQMessageTranIDManager instance;
	private Hashtable tranIDHashtable;
	
	/**
	 * Singleton
	 * @return MQMessageTranIDManager
	 */
	public static MQMessageTranIDManager getInstance() {
		// init() runs once, right after the instance is first created.
		if (instance == null) {
			instance = new MQMessageTranIDManager();
			instance.init();
		}
		return instance;	
	}
	
	/**
	 * Get a tranID defined in the loaded tranID properties file
	 * @param tranIDName
	 * @return tranID
	 */
	public String getTranID(String tranIDName){
		
		// Returns null for a name not loaded. A null name throws NullPointerException, since
		// Hashtable rejects null keys.
		return (String)getTranIDHashtable().get(tranIDName);
	}
	
	/**
	 * Getter method for field
	 * @return tranIDHashtable

	 */
	private Hashtable getTranIDHashtable() {
		if (tranIDHashtable == null) {
			tranIDHashtable = new Hashtable();
		}
		return tranIDHashtable;
	}
	
	/**
	 * init; does nothing
	 */
	public void init() {
	}
	
	/**
	 * loadtranIDs
	 * @param tranIDFile TranID File Name
	 */
	public void loadTranIDs(String tranIDFile) {

		// Dropping the table first makes each load replace the cache wholesale. Entries from an
		// earlier file are lost even if this load fails.
		setTranIDHashtable(null);
		String tranIDName = null;
		String tranID = null;
        Properties tranIDProperties = new Properties();
        
		try {
			FileInputStream input = new FileInputStream(tranIDFile);
			tranIDProperties.load(input);
			
			Enumeration tranIDEnum = tranIDProperties.keys();
			while (tranIDEnum.hasMoreElements()) {
				// Properties.load yields String keys and values, so these casts hold for a loaded
				// file.
				tranIDName = (String) tranIDEnum.nextElement();
				tranID = tranIDProperties.getProperty(tranIDName);
				// Cache the name and tranID combination.
				this.getTranIDHashtable().put(tranIDName, tranID);
				// The logged value is read back from the cache, confirming the put.
				log.info(Calendar.getInstance().getTime().toString() + " " + "MQMessageTranIDManager: " + "tranID_ID: "+ tranIDName +"tranID: "+ this.getTranID(tranIDName));
			}

        } catch (FileNotFoundException enf) {
            // Load failures go to standard error, not the logger. The table is then left empty, or
            // holds only the entries added before the failure.
            System.err.println("Unable to find tranID Properties File in MQMessageTranIDManager.loadtranIDs(String tranIDFile) - " + tranIDFile);
        } catch (IOException e) {
            System.err.println("Unable to load tranID Properties File in MQMessageTranIDManager.loadtranIDs(String tranIDFile)");
        } catch (Exception e) {
            // Ignored
        }
			
	}
	
	/**
	 * Setter method for field
	 * @param newValue

	 */
	private void setTranIDHashtable(Hashtable newValue) {
		tranIDHashtable = newValue;
	}



}
