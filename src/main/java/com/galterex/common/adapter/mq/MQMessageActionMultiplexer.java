/*
 * Action multiplexer for incoming broker requests. Its init runs the base setup, then reads a path
 * from the master properties and loads the transaction IDs from that file into the shared
 * MQMessageTranIDManager singleton, keeping a reference to that singleton in a private field. It
 * registers no actions of its own, and its doPerform does nothing.
 */
package com.galterex.common.adapter.mq;

import com.galterex.common.adapter.actions.ActionManager;
import com.galterex.common.adapter.actions.ActionMultiplexer;
import com.galterex.common.log.EMDCSLogger;
import com.galterex.common.util.ApplicationUtil;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * ActionMultiplexer for incoming Message Broker Requests
 */
public class MQMessageActionMultiplexer extends ActionMultiplexer
{
    /**
     * Holds the shared manager once loading has returned. It stays null if the lookup or the load
     * throws.
     */
    private MQMessageTranIDManager mqMessageTranIDManager;
    
    private static Logger log =
	EMDCSLogger.getLogger(MQMessageActionMultiplexer.class);

    private MQMessageTranIDManager getMqMessageTranIDManager() {
        return mqMessageTranIDManager;
    }

    public void init(ServletConfig initArgs) throws ServletException
    {
        log.info(Calendar.getInstance().getTime().toString()+" "+
            "BEGIN MQMessageActionMultiplexer initialization"
        );
        
        // ActionMultiplexer.init registers the actions on a new manager before it installs it, so
        // the multiplexer never holds a manager with no actions set up.
        super.init(initArgs);
        
        // Loads Tran ID properties
        String tranIDpropertiesDir = "";
        String tranIDpropertiesFile="";
        
	    // If the master property lookup throws, the error is logged and the path keeps its
	    // empty-string start value.
	    try{
	    // get file location from master properties file.
		tranIDpropertiesDir = ApplicationUtil.getMasterProperty("MQ_TRANID_PROPERTIES");	        
	    } catch (Exception ie){
            log.error("Properties Not Found Exception Couldin't Load the MQTranid File "+ie.getMessage());
	    }

	    log.info("tranIDpropertiesDir "+tranIDpropertiesDir);
	    
        // The path is null only when getMasterProperty returns null. An empty string left by a
        // failed lookup still passes this check and is handed to loadTranIDs.
        if(tranIDpropertiesDir != null)
        {
            try
            {
                // getInstance returns the process-wide singleton. loadTranIDs clears its table
                // before reading, so the loaded IDs replace any earlier ones for every user of the
                // manager.
                MQMessageTranIDManager tranIDMgr = MQMessageTranIDManager.getInstance();
                tranIDMgr.loadTranIDs(tranIDpropertiesDir);
                // Reached only when neither getInstance nor loadTranIDs throws. Otherwise the
                // field stays null.
                this.setMqMessageTranIDManager(tranIDMgr);
                 
            }catch(Exception e)
            {
            }
        }  
        
          
        log.info(Calendar.getInstance().getTime().toString()+" "+
            "END MQMessageActionMultiplexer initialization"
        );
    }

    /**
     * @param newValue
     */
    private void setMqMessageTranIDManager(MQMessageTranIDManager newValue) {
        this.mqMessageTranIDManager = newValue;
    }

    /**
     * Overrides the base hook with an empty body, so this class adds no actions to the manager it
     * is given.
     */
    public void setupActions(ActionManager actionManager){
        // setup any actions here
    }
    
    /**
     * Empty override, so this class writes nothing to the response for a request routed here.
     */
    public void doPerform(HttpServletRequest req, HttpServletResponse res)  throws ServletException, IOException 
    {
    }
}
