/*
 * Tests the log control layer over log4j: the registry hands out a databean per module whose level
 * changes are pushed to the live loggers and appenders, the application and framework loggers
 * write tagged lines to separate files, and a preset level in COMMON overrides logger levels on
 * setup. log4j and the registries are shared across the JVM, so each test that changes levels puts
 * them back in a finally block.
 */
package com.galterex.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.framework.controller.CFDisplayHelper;
import com.galterex.common.framework.controller.LogControllerDatabean;
import com.galterex.common.framework.controller.LogControllerRegistry;
import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.WebAppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogControlTest {

	private static final String APP_LOGGER = "com.galterex.common.application";

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * Finds a helper's position by name, for the databean's setters that take a list index;
	 * returns -1 when no helper has that name.
	 */
	private static int indexOf(List helpers, String name) {
		for (int i = 0; i < helpers.size(); i++) {
			if (name.equals(((CFDisplayHelper) helpers.get(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void registryListsTheModuleAndUpdatesLoggerAndAppenderLevels() {
		List modules = new ArrayList();
		for (Iterator iter = LogControllerRegistry.getInstance().getModuleIterator(); iter.hasNext();) {
			modules.add(iter.next());
		}
		assertTrue(modules.toString(), modules.contains("EMDCS"));

		LogControllerDatabean bean = LogControllerRegistry.getInstance().getLogControlerForModule("EMDCS");
		assertEquals("INFO", bean.getLoggerLevel(APP_LOGGER));
		assertEquals("DEBUG", bean.getAppenderLevel("APP_FILE"));
		assertEquals("DEBUG", bean.getAppenderLevel("CF_FILE"));

		org.apache.log4j.Logger appLogger = org.apache.log4j.Logger.getLogger(APP_LOGGER);
		AppenderSkeleton appFile = (AppenderSkeleton) appLogger.getAppender("APP_FILE");
		try {
			// Levels are set by list position on the bean and then applied to log4j by
			// updateModuleLogConfig for the module.
			bean.setLoggerLevel(indexOf(bean.getLoggerList(), APP_LOGGER), "DEBUG");
			bean.setAppenderLevel(indexOf(bean.getAppenderList(), "APP_FILE"), "ERROR");
			LogControllerRegistry.getInstance().updateModuleLogConfig("EMDCS");
			assertEquals(Level.DEBUG, appLogger.getLevel());
			assertEquals(Level.ERROR, appFile.getThreshold());
			List shown = LogControllerConnector.getInstance().getMainLoggerVector();
			// The connector's logger list reflects the new level as well.
			assertEquals("DEBUG", ((CFDisplayHelper) shown.get(indexOf(shown, APP_LOGGER))).getLevel());
		} finally {
			// Restores the levels read at the start so later tests see INFO and DEBUG again.
			appLogger.setLevel(Level.INFO);
			appFile.setThreshold(Level.DEBUG);
		}
	}

	@Test
	public void appendersTagEachLineWithTheApplicationName() throws Exception {
		// A nanoTime stamp makes each line unique, so lines left in the log files by earlier runs
		// cannot satisfy the checks.
		String stamp = Long.toString(System.nanoTime());
		EMDCSLogger.getLogger(APP_LOGGER + ".actions").info("application line " + stamp);
		CommonFrameWorkEMDCSLogger.getLogger("com.galterex.common.framework").info("framework line " + stamp);

		String appLog = new String(Files.readAllBytes(new File("target/logs/EMDCS.log").toPath()), "UTF-8");
		assertTrue(appLog, appLog.contains("INFO  [EMDCS] com.galterex.common.application.actions - application line " + stamp));
		String cfLog = new String(Files.readAllBytes(new File("target/logs/CommonFramework.log").toPath()), "UTF-8");
		assertTrue(cfLog.contains("[CommonFramework] com.galterex.common.framework - framework line " + stamp));
		// Each logger writes only to its own file.
		assertTrue(!appLog.contains("framework line " + stamp) && !cfLog.contains("application line " + stamp));
	}

	@Test
	public void presetLevelActsOnTheLoggersOfTheLoadedFile() throws Exception {
		// Captured before the preset is changed and fed back to the connector afterwards.
		LogControllerDatabean before = new LogControllerDatabean(new LogControllerConnector());
		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		common.setProperty("AUTO_LOG_LEVEL_PRESET", "ERROR");
		try {
			EMDCSLogger.configLogCFSetup();
			assertEquals(Level.ERROR, org.apache.log4j.Logger.getLogger(APP_LOGGER).getLevel());
		} finally {
			common.remove("AUTO_LOG_LEVEL_PRESET");
			// Cleanup reruns the setup without the preset, restores the captured levels and
			// registers the connector again under EMDCS so the registry test still finds it.
			EMDCSLogger.configLogCFSetup();
			LogControllerConnector.getInstance().updateConfig(before);
			LogControllerRegistry.getInstance().register("EMDCS", LogControllerConnector.getInstance());
		}
	}
}
