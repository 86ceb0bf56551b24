/*
 * Supplies a module's logging setup as display helpers and vectors, and applies a changed
 * LogControllerDatabean back to that module.
 */
package com.galterex.common.framework.controller;

import java.util.Vector;

public interface LogControllerConnectorInf {

	public abstract CFDisplayHelper getMasterSwitch();

	public abstract CFDisplayHelper getCustomRootLog();

	public abstract Vector getMainLoggerVector();

	public abstract Vector getAppendersVector();

	public abstract void updateConfig(LogControllerDatabean dataBean);

}
