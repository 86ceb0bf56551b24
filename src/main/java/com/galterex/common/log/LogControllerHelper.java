/*
 * Snapshots log4j's configuration as name and level pairs for display. Beside each snapshot list
 * it keeps a tracking list of the live Logger or AppenderSkeleton objects, filled in the same
 * order so that equal positions refer to the same item. The connector in this package reads the
 * tracking lists directly when it applies new levels. Each list-building method clears and
 * rebuilds its lists, so a refresh drops items that no longer qualify.
 */
package com.galterex.common.log;

import com.galterex.common.framework.controller.CFDisplayHelper;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogControllerHelper {
	Vector mainLoggerVector = new Vector();

	Vector appendersVector = new Vector();

	CFDisplayHelper customRootLog = new CFDisplayHelper();

	CFDisplayHelper masterSwitch = new CFDisplayHelper();

	Vector trackingVector = new Vector();

	Vector trackingMainLogVector = new Vector();

	/**
	 * Initial Construction action of the LogControllerHelper class
	 * 
	 */
	public LogControllerHelper() {
		super();
		setMasterSwitch();
		setCustomRootLog();
		setMainLoggerVector();
		setAppendersVector();
	}

	/**
	 * @return Returns the masterSwitch.
	 */
	public CFDisplayHelper getMasterSwitch() {
		return masterSwitch;
	}

	/**
	 * Reads the repository threshold into the masterSwitch.
	 */
	public void setMasterSwitch() {
		masterSwitch.setLevel(LogManager.getLoggerRepository().getThreshold()
				.toString());
	}

	/**
	 * @return Returns the customRootLog.
	 */
	public CFDisplayHelper getCustomRootLog() {
		return customRootLog;
	}

	/**
	 * Reads the root logger's name and level into the customRootLog.
	 */
	public void setCustomRootLog() {

		Logger rootLogger = LogManager.getRootLogger();

		customRootLog.setName(rootLogger.getName());
		customRootLog.setLevel(rootLogger.getLevel().toString());
	}

	/**
	 * @return Returns the mainLoggerVector.
	 */
	public Vector getMainLoggerVector() {
		return mainLoggerVector;
	}

	/**
	 * Rebuilds the mainLoggerVector from the current loggers that have a level.
	 */
	public void setMainLoggerVector() {
		// Both lists are cleared together so their positions stay aligned.
		mainLoggerVector.clear();
		trackingMainLogVector.clear();

		Enumeration e = LogManager.getCurrentLoggers();

		while (e != null && e.hasMoreElements()) {
			Logger appLogger = (Logger) e.nextElement();

			CFDisplayHelper mainCustomLog = new CFDisplayHelper();

			// Only loggers with an explicit level are listed; loggers that inherit their level are
			// left out, and getCurrentLoggers does not include the root logger.
			if (appLogger.getName()!=null && appLogger.getLevel() != null) {

				DefaultFrameworkLogger.info("Registering logger: "
						+ appLogger.getName());

				mainCustomLog.setName(appLogger.getName());
				mainCustomLog.setLevel(appLogger.getLevel().toString());

				mainLoggerVector.addElement(mainCustomLog);

				trackingMainLogVector.addElement(appLogger);
			}
		}
	}

	/**
	 * @return Returns the appendersVector.
	 */
	public Vector getAppendersVector() {
		return appendersVector;
	}

	/**
	 * Rebuilds the appendersVector from the appenders of the current loggers.
	 */
	public void setAppendersVector() {

		appendersVector.clear();
		trackingVector.clear();

		Enumeration e = LogManager.getCurrentLoggers();

		while (e != null && e.hasMoreElements()) {
			Logger appLogger = (Logger) e.nextElement();

			Enumeration ea = appLogger.getAllAppenders();

			while (ea != null && ea.hasMoreElements()) {

				// The cast requires every attached appender to extend AppenderSkeleton; any other
				// appender type makes this method throw.
				AppenderSkeleton tempAppender = (AppenderSkeleton) ea
						.nextElement();

				// An appender shared by several loggers is listed once. Appenders with no name or
				// no explicit threshold are skipped, and appenders reached only through the root
				// logger are never seen.
				if ((!trackingVector.contains(tempAppender))
						&& (tempAppender.getName() != null)
						&& (tempAppender.getThreshold() != null)) {
					DefaultFrameworkLogger.info("NOW ADDING "
							+ tempAppender.getName() + " "
							+ tempAppender.getThreshold().toString() + " "
							+ tempAppender);

					CFDisplayHelper appenderHelper = new CFDisplayHelper();

					appenderHelper.setName(tempAppender.getName());
					appenderHelper.setLevel(tempAppender.getThreshold()
							.toString());

					appendersVector.addElement(appenderHelper);

					trackingVector.addElement(tempAppender);
				}

			}

		}
	}

	/**
	 * Uses the same order as the constructor; callers run it after changing levels so that the
	 * snapshot matches log4j.
	 */
	public void refreshAllLevels() {
		setMasterSwitch();
		setCustomRootLog();
		setMainLoggerVector();
		setAppendersVector();
	}
}
