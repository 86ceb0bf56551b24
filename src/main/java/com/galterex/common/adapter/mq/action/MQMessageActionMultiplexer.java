/*
 * Servlet whose init first runs the parent's init, then reads the master property
 * MQ_TRANID_PROPERTIES and passes its value to the shared tranID manager's loadTranIDs, keeping
 * that manager in a private field. Failures in the property lookup are logged, and failures in
 * getting or loading the manager are swallowed, so neither one stops initialization.
 */
package com.galterex.common.adapter.mq.action;

import com.galterex.common.adapter.actions.ActionManager;
import com.galterex.common.application.actions.EMDCSInitializationServlet;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.util.ApplicationUtil;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class MQMessageActionMultiplexer extends EMDCSInitializationServlet {
	
   /**
     * Definition for application.  Used by logger to print message
     */
    private static Logger log = EMDCSLogger.getLogger(MQMessageActionMultiplexer.class);
    
    /**
     * Stays null unless init both obtains the manager and gets through its loadTranIDs call
     * without an exception.
     */
    private com.galterex.common.adapter.mq.MQMessageTranIDManager mqMessageTranIDManager;
	
	/**
	 * Getter method for field
	 * @return MQMessageTranIDManager

	 */
	private com.galterex.common.adapter.mq.MQMessageTranIDManager getMqMessageTranIDManager() {
		return mqMessageTranIDManager;
	}
	
	/**
	 * init method called to initialize the servlet
	 * 
	 */
    public void init(ServletConfig initArgs) throws ServletException {
        super.init(initArgs);
        log.info(Calendar.getInstance().getTime().toString() + " " + "BEGIN MQMessageActionMultiplexer initialization");    	
		// Starts empty rather than null, so if the property lookup throws, the null check below
		// still passes and the load is tried with an empty name.
		String tranIDpropertiesDir = "";
		String tranIDpropertiesFile = "";
		try
		{
		    tranIDpropertiesDir = ApplicationUtil.getMasterProperty("MQ_TRANID_PROPERTIES");
		}
		catch(Exception ie)
		{
			log.error("Properties Not Found Exception Couldin't Load the MQTranid File "+ie.getMessage());
		}
		log.info("tranIDpropertiesDir "+tranIDpropertiesDir);
		// Only a null result from getMasterProperty skips the load.
		if (tranIDpropertiesDir != null) 
		{
			com.galterex.common.adapter.mq.MQMessageTranIDManager tranIDMgr;
			try 
			{
				tranIDMgr = com.galterex.common.adapter.mq.MQMessageTranIDManager.getInstance();
				tranIDMgr.loadTranIDs(tranIDpropertiesDir);
				// Set only after loadTranIDs returns, so a failed load leaves the field unset.
				setMqMessageTranIDManager(tranIDMgr);
            } 
			catch (Exception e) 
			{
                // Ignored; the manager stays unset
			}
		}            
        log.info(Calendar.getInstance().getTime().toString() + " " + "END MQMessageActionMultiplexer initialization"); 
    }

	/**
	 * Setter method for field
	 * @param newValue

	 */
	private void setMqMessageTranIDManager(com.galterex.common.adapter.mq.MQMessageTranIDManager newValue) {
		mqMessageTranIDManager = newValue;
	}



    /**
     * Registers no actions and handles no requests; both overrides have empty bodies.
     */
    public void setupActions(ActionManager actionManager) {
    }
    
    public void doPerform(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{

    }




}
