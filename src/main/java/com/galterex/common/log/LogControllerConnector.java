/*
 * Carries levels between the logging controller framework and log4j: the registry reads the
 * current snapshot through the getters and calls updateConfig to apply changed levels. A helper
 * holds that snapshot, listing each logger and appender beside the live log4j object it came from.
 * updateConfig writes into those objects and then re-reads everything, and presetLevel reuses
 * updateConfig to put every entry at one level.
 */
package com.galterex.common.log;

import com.galterex.common.application.actions.ApplicationContext;
import com.galterex.common.framework.controller.CFDisplayHelper;
import com.galterex.common.framework.controller.LogControllerConnectorInf;
import com.galterex.common.framework.controller.LogControllerDatabean;
import com.galterex.common.framework.controller.LogControllerRegistry;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogControllerConnector implements LogControllerConnectorInf {
	/**
	 * Created eagerly on class load; getInstance returns null after destroy has run.
	 */
	private static LogControllerConnector instance = new LogControllerConnector();

	private LogControllerHelper logControlHelper = new LogControllerHelper();

	public LogControllerConnector() {
		// Re-reads log4j state, so the snapshot reflects the configuration present when this
		// connector is created.
		logControlHelper.refreshAllLevels();
	}

	public static LogControllerConnector getInstance() {
		return instance;
	}

	public static void destroy() {

		try {
			String moduleName = ApplicationContext.getInstance().getAppName();
			
			// If deregistration throws, the exception is ignored and the instance stays set.
			LogControllerRegistry.getInstance().deRegister(moduleName);

			instance = null;
		} catch (Exception Exp) {
		    // Ignore the error
		}
	}

	public Vector getAppendersVector() {
		return logControlHelper.getAppendersVector();
	}

	public CFDisplayHelper getCustomRootLog() {
		return logControlHelper.getCustomRootLog();
	}

	public Vector getMainLoggerVector() {
		return logControlHelper.getMainLoggerVector();
	}

	public CFDisplayHelper getMasterSwitch() {
		return logControlHelper.getMasterSwitch();
	}

	public void updateConfig(LogControllerDatabean dataBean) {

		String newMasterSwitchLevel = dataBean.getMasterSwitch().getLevel();
		logMsg("Setup the master switch level to :"+newMasterSwitchLevel);
		// Level.toLevel falls back to DEBUG for a null or unknown name, so a missing value in the
		// bean becomes DEBUG.
		LogManager.getLoggerRepository().setThreshold(
				Level.toLevel(newMasterSwitchLevel));

		String newRootLoggerLevel = dataBean.getRootLog().getLevel();
        logMsg("Set the Root logger level to :"+newRootLoggerLevel);
		LogManager.getRootLogger().setLevel(
				Level.toLevel(newRootLoggerLevel));

		// The live appenders are used rather than the display copies because only they accept
		// setThreshold; appenders or loggers that appeared after the last refresh are not touched.
		Enumeration e = logControlHelper.trackingVector.elements();

		while (e.hasMoreElements()) {

			AppenderSkeleton appenderSkel = (AppenderSkeleton) e.nextElement();

			if (appenderSkel.getName() != null) {
				String newAppenderLevel = dataBean.getAppenderLevel(appenderSkel.getName());
				
			    logMsg("Set the appender "+appenderSkel.getName()+" level to: "+newAppenderLevel);
				
				appenderSkel.setThreshold(Level.toLevel(newAppenderLevel));
				
			}
		}

		Enumeration mainLoggers = logControlHelper.trackingMainLogVector.elements();

		while (mainLoggers.hasMoreElements()) {

			Logger tempLogger = (Logger) mainLoggers.nextElement();

			if (tempLogger.getName() != null) {
			    
			    String newLogLevel = dataBean.getLoggerLevel(tempLogger.getName());
			    
			    logMsg("Set the logger "+tempLogger.getName()+" level to :"+newLogLevel);
				
				tempLogger.setLevel(Level.toLevel(newLogLevel));
				
			}
		}

		// Re-reading afterwards keeps the getters in line with what was just applied and picks up
		// loggers or appenders created since the last refresh.
		logControlHelper.refreshAllLevels();
	}
	
	protected void logMsg(String msg){
		DefaultFrameworkLogger.info(msg);
	}
	
	public void presetLevel(String level){
	    try{
	    // The bean is built from this connector, and each index of its appender and logger lists
	    // is then set to the same level.
	    LogControllerDatabean logControlBean = new LogControllerDatabean(this);
	    
	    logControlBean.setMasterSwitchLevel(level);
	    
	    logControlBean.setRootLogLevel(level);
	    
	    if(logControlBean.getAppenderList()!= null){
	        for(int index=0;index<logControlBean.getAppenderList().size();index++){
	            logControlBean.setAppenderLevel(index,level);
	        }
	    }
	    
	    if(logControlBean.getLoggerList()!=null){
	        for(int index=0;index<logControlBean.getLoggerList().size();index++){
	            logControlBean.setLoggerLevel(index, level);
	        }
	    }
	    
	    updateConfig(logControlBean);
	    
	    }catch(Exception anyEx){
	        //swallow the error
	    }
	}
}
