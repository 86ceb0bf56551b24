package com.galterex.common.log;

import org.apache.mazdalog4j.Logger;

/** Static logging helper used in the common framework
  * Writes messages through the logger of this class's package
  */
public class DefaultFrameworkLogger {
    
/* INSTANCE DATA MEMBERS ------------------------------------------------------------------------------------------ */
    private static Logger log ;
    
/* METHODS --------------------------------------------------------------------------------------------------------- */
    static {
    	// Resolves to this class, so the logger is named after package com.galterex.common.log and
    	// is shared with every class there. This first loads CommonFrameWorkEMDCSLogger, whose
    	// static block sets up logging.
    	log = CommonFrameWorkEMDCSLogger.getLogger(DefaultFrameworkLogger.class);
    }
    
    /**
	 * Displays the log message details with level set as info
	 * @param logMsg the log msg to be set in the logger
	 */
	public static void info(String logMsg) {
		log.info(logMsg);
	}
	
	/**
	 * Displays the log message details with level set as debug
	 * @param logMsg the log msg to be set in the logger
	 */
	public static void debug(String logMsg) {
		log.debug(logMsg);
	}
	
	/**
	 * Displays the log message details with level set as error
	 * @param logMsg the log msg to be set in the logger
	 */
	public static void error(String logMsg) {
		log.error(logMsg);
	}
	
	/**
	 * Displays the log message details with level set as trace
	 * @param logMsg the log msg to be set in the logger
	 */
	public static void trace(String logMsg) {
		log.trace(logMsg);
	}

}
