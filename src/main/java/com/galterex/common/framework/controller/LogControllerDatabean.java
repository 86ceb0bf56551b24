/*
 * Holds an editable snapshot of one module's logging setup, copied from a
 * LogControllerConnectorInf when constructed, and keeps that connector so edits can be pushed back
 * through updateConfig. Levels are changed in place on the CFDisplayHelper objects, set by list
 * index and read back by component name through getComponentLevel. The lists are fresh copies, but
 * the helpers in them are the same objects the connector returned.
 */
package com.galterex.common.framework.controller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Databean holding the logging setup of a module: master switch, root log,
 * appenders and loggers. Appender and logger levels can be read by name and
 * set by index. The appender and logger lists are synchronized.
 */
public class LogControllerDatabean {
	private CFDisplayHelper masterSwitch;

	private CFDisplayHelper rootLog;

	private List appenderList;

	private List loggerList;

	private LogControllerConnectorInf connector;

	/**
	 * Copies the appender and logger vectors into new synchronized lists; a null vector leaves
	 * that list unset until a getter creates an empty one.
	 */
	public LogControllerDatabean(LogControllerConnectorInf connector) {
		this.setMasterSwitch(connector.getMasterSwitch());
		this.setRootLog(connector.getCustomRootLog());
		this.addAppenders(connector.getAppendersVector());
		this.addLoggers(connector.getMainLoggerVector());
		this.connector = connector;
	}

	public CFDisplayHelper getMasterSwitch() {
		return masterSwitch;
	}

	public void setMasterSwitch(CFDisplayHelper masterSwitch) {
		this.masterSwitch = masterSwitch;
	}

	public CFDisplayHelper getRootLog() {
		return rootLog;
	}

	public void setRootLog(CFDisplayHelper rootLog) {
		this.rootLog = rootLog;
	}

	/**
	 * Lazily creates an empty, unsynchronized list when the connector supplied none, so callers of
	 * this getter never get null.
	 */
	public List getAppenderList() {
		if (this.appenderList == null)
			appenderList = new ArrayList();
		return appenderList;
	}

	public List getLoggerList() {
		if (this.loggerList == null)
			loggerList = new ArrayList();
		return loggerList;
	}

	public void addAppenders(Collection collection) {
		if (collection != null) {
			this.appenderList = Collections.synchronizedList(new ArrayList(
					collection));
		}
	}

	public void addLoggers(Collection collection) {
		if (collection != null) {
			loggerList = Collections.synchronizedList(
					new ArrayList(collection));
		}
	}

	public void setRootLogLevel(String level) {
		getRootLog().setLevel(level);
	}

	public void setMasterSwitchLevel(String level) {
		getMasterSwitch().setLevel(level);
	}

	/**
	 * An index outside 0 to size-1 is ignored silently; for example, index 3 on a list of three
	 * appenders changes nothing.
	 */
	public void setAppenderLevel(int appenderIndex, String level) {
		if (appenderIndex >= 0 && appenderIndex < appenderList.size()) {
			((CFDisplayHelper) appenderList.get(appenderIndex)).setLevel(level);
		}
	}

	public void setLoggerLevel(int loggerIndex, String level) {
		if (loggerIndex >= 0 && loggerIndex < loggerList.size()) {
			((CFDisplayHelper) loggerList.get(loggerIndex)).setLevel(level);
		}
	}

	/**
	 * Walks the list for the first helper whose name equals componentName exactly and returns its
	 * level; a null or empty name, a null or empty list, or no match all give null.
	 */
	protected String getComponentLevel(String componentName, List aList) {
		if (componentName != null && componentName.length() != 0 && aList != null
				&& !aList.isEmpty()) {
			String returnVal = null;
			Iterator iter = aList.iterator();
			while (iter != null && iter.hasNext()) {
				CFDisplayHelper helper = (CFDisplayHelper) iter.next();
				if (componentName.equals(helper.getName())) {
					returnVal = helper.getLevel();
					break;
				}
			}
			return returnVal;
		} else {
			return null;
		}
	}

	public String getAppenderLevel(String appenderName) {
		return getComponentLevel(appenderName, getAppenderList());
	}

	public String getLoggerLevel(String loggerName) {
		return getComponentLevel(loggerName, getLoggerList());
	}

	public LogControllerConnectorInf getConnector() {
		return this.connector;
	}

	public void setConnector(LogControllerConnectorInf connector) {
		this.connector = connector;
	}

}
