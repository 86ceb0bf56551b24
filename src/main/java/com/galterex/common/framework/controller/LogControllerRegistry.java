/*
 * Keeps a process-wide map from module name to LogControllerDatabean, built from each module's
 * connector on register. Registration can force every level of the module to a configured preset,
 * and updateModuleLogConfig later pushes edited levels back through that module's connector.
 */
package com.galterex.common.framework.controller;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.constants.CommonConstants;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.mazdalog4j.Logger;

public class LogControllerRegistry implements CommonConstants {

	private Logger log = CommonFrameWorkEMDCSLogger
			.getLogger(LogControllerRegistry.class);

	/**
	 * Eagerly created singleton; every caller of getInstance shares this one map.
	 */
	private static LogControllerRegistry instance = new LogControllerRegistry();

	private static String ALLOWED_PRESET_LEVEL = "ERROR";

	private Map logControllerMap = java.util.Collections
			.synchronizedMap(new HashMap());

	public static LogControllerRegistry getInstance() {
		return instance;
	}

	public void register(String moduleName,
			LogControllerConnectorInf controller) {

		// Add to the map.
		LogControllerDatabean dataBean = new LogControllerDatabean(controller);
		// Registering a name again replaces the earlier databean.
		logControllerMap.put(moduleName, dataBean);

		// Try to set the presetLevel
		try {
			logControllerMap.put(moduleName, dataBean);

			// The preset comes from the COMMON property AUTO_LOG_LEVEL_PRESET and is accepted only
			// when it occurs within ALLOWED_PRESET_LEVEL, case-sensitively, so ERROR passes while
			// DEBUG gives -1 and is skipped.
			String presetLevel = EMDCSPropertiesManager.getInstance()
					.getProperty(COMMON,
							"AUTO_LOG_LEVEL_PRESET");
			if (presetLevel != null
					&& ALLOWED_PRESET_LEVEL.indexOf(presetLevel) != -1) {
				log.info("Set the logging level to framework preset level:"
						+ presetLevel);
				// Skips all work when the master switch already has the preset level, ignoring
				// case; otherwise root, master switch, each logger and each appender are set, then
				// the connector applies the databean.
				if (!presetLevel.equalsIgnoreCase(dataBean.getMasterSwitch()
						.getLevel())) {
					dataBean.setRootLogLevel(presetLevel);
					dataBean.setMasterSwitchLevel(presetLevel);
					for (int i = 0; i < dataBean.getLoggerList().size(); i++) {
						dataBean.setLoggerLevel(i, presetLevel);
					}
					for (int j = 0; j < dataBean.getAppenderList().size(); j++) {
						dataBean.setAppenderLevel(j, presetLevel);
					}
					dataBean.getConnector().updateConfig(dataBean);
				}
			}
		} catch (Exception ex) {
			// The preset level is optional; any failure is ignored
		}
	}

	public void deRegister(String moduleName) {
		logControllerMap.remove(moduleName);
	}

	public Iterator getModuleIterator() {
		Set keySet = logControllerMap.keySet();
		return keySet.iterator();
	}

	public LogControllerDatabean getLogControlerForModule(String moduleName) {
		if (moduleName != null) {
			return (LogControllerDatabean) logControllerMap.get(moduleName);
		}
		return null;
	}

	/**
	 * An unknown module name only logs at debug level and changes nothing.
	 */
	public void updateModuleLogConfig(String moduleName) {
		LogControllerDatabean dataBean = (LogControllerDatabean) logControllerMap
				.get(moduleName);
		if (dataBean != null) {
			log.debug("Update logging setup for module:" + moduleName);
			dataBean.getConnector().updateConfig(dataBean);
		} else {
			log
					.debug("the LogControllerDatabean object is null. No update is done");
		}
	}

}
