package com.galterex.common.log;

import com.galterex.common.constants.CommonConstants;

import org.apache.mazdalog4j.Logger;
import org.apache.mazdalog4j.MDC;
import org.apache.mazdalog4j.xml.DOMConfigurator;

/** Main Log class used in the common framework
  * This class returns the logger object 
  */
public class CommonFrameWorkEMDCSLogger implements CommonConstants{
 
/* INSTANCE DATA MEMBERS ------------------------------------------------------------------------------------------ */
	private static boolean initialized = false;
	private static String configPath ;
	private static long timeDelayForLogFileCheck;

/* METHODS --------------------------------------------------------------------------------------------------------- */
	static{
    	try{
			// Both properties are read only once, when this class is first loaded.
			configPath = (String)System.getProperties().get("LOG_CONFIG_PATH");
			// If TIME_DELAY_CONFIGFILE is missing or not a number, this throws before the null
			// check below runs. The catch then reports it, and the MDC tag and configuration are
			// skipped.
			timeDelayForLogFileCheck = Long.parseLong((String)System.getProperties().get("TIME_DELAY_CONFIGFILE"));
			
			// This only prints a warning, and execution carries on.
			if(configPath == null || 
			   (String)System.getProperties().get("TIME_DELAY_CONFIGFILE") == null) {
				System.err.println("Null Values found for system properties while initializing the " +
						"EMDCSLogger, value of EMDCS_CONFIG_PROP_LOG_CONFIG=" + configPath +
						" Value of TIME_DELAY_FOR_CONFIGFILE_CHECK=" +
						(String)System.getProperties().get("TIME_DELAY_CONFIGFILE"));
			}
			
			// MDC is per thread, so this sets the tag for the thread that loads this class.
			MDC.put("APP_NAME", "CommonFramework");

    		// Rereads the XML file every timeDelayForLogFileCheck milliseconds, so edits take
    		// effect without a restart.
    		DOMConfigurator.configureAndWatch(configPath , timeDelayForLogFileCheck);
    	}
    	catch(Exception Exp){
    		// Errors are only printed, so the class still loads and getLogger keeps working.
    		System.err.println("Cannot Load the Main Logger Class ,fatal error: " + Exp.getMessage());
    		Exp.printStackTrace();
    	}
    }
	
	/**
	 * Gives a Logger instance for the name passed
	 * @param name
	 * @return Logger
	 */
	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}
	
	/**
	 * Gives a Logger instance for the class's package name passed
	 * @param className
	 * @return Logger
	 */
	public static Logger getLogger(Class className) {
		// Loggers are keyed by package name, so all classes in one package share one logger and
		// its level.
		return Logger.getLogger(className.getPackage().getName());
	}
}
