/*
 * Configures log4j once, when the class is first loaded, and then registers the running module
 * with the logging controller registry. It first tries numbered properties files named by system
 * properties. Only when none of them is applied does it fall back to one XML file, found in the
 * web application or through a system property. An optional preset level is then pushed to every
 * tracked logger and appender.
 */
package com.galterex.common.log;

import com.galterex.common.application.actions.ApplicationContext;
import com.galterex.common.constants.CommonConstants;
import com.galterex.common.framework.controller.LogControllerRegistry;
import com.galterex.common.util.ApplicationUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

public class EMDCSLogger implements CommonConstants {
	private static boolean initialized = false;

	private static String configPath;

	private static long timeDelayForLogFileCheck;

	private static String ALLOWED_PRESET_LEVEL = "ERROR";

	static {
		// Runs at class load, so the first getLogger call, or any other first use of the class,
		// configures logging before it returns.
		initialize();
	}

	protected static void initialize() {
		try {

			if (!localConfig()) {
				configLogCFSetup();
			}

			// Registration comes after configuration so that the connector handed to the registry
			// sees the loggers and appenders that configuration created.
			String moduleName = ApplicationContext.getInstance().getAppName();

			System.out
					.println("Registering the module [" + moduleName
							+ "] with the logging controller framework");

			LogControllerRegistry.getInstance().register(moduleName,
					LogControllerConnector.getInstance());

			System.out.println("Finish configuring the logging facility for "
					+ "module:[" + moduleName + "]");

		} catch (Exception Exp) {
			// Failures are only printed, so class loading still succeeds and callers get loggers
			// from whatever log4j state exists.
			System.err.println("Cannot Load the Main Logger Class ,"
					+ "fatal error: " + Exp.getMessage());
			Exp.printStackTrace();
		}
	}

	/**
	 * Returns true when at least one properties file was applied. Entries without "properties" in
	 * their value are skipped without ending the walk, but a missing entry ends it, so with
	 * logconfig.1 and logconfig.3 defined only logconfig.1 is read.
	 */
	protected static boolean localConfig() {

		System.out.println("Local web log configuration starts...");

		boolean localConfig = false;

		int index = 1;

		// Walks logconfig.1, logconfig.2, ... until no further entry is defined
		while (true) {
			String logConfigFile = null;
			try {
				logConfigFile = ApplicationUtil.getSystemProperty(
						"LOG_CONFIG_APP_PATH", "logconfig." + index);

				if (logConfigFile == null) {
					break;
				}
			} catch (Exception ex) {
				break;
			}

			if (logConfigFile.indexOf("properties") != -1) {
				Properties logProp = new Properties();
				InputStream stream = null;
				try {

					System.out.println("Configure log config:" + logConfigFile);

					try {
						// Resolved through the class, so a name without a leading slash is looked
						// up relative to this class's package.
						stream = EMDCSLogger.class
								.getResourceAsStream(logConfigFile);
					} catch (Exception e) {

					}

					if (stream != null) {
						logProp.load(stream);
						System.out
								.println("Configure logging using config file:"
										+ logConfigFile);

						PropertyConfigurator.configure(logProp);
						localConfig = true;

						stream.close();
						stream = null;
					}
				} catch (Exception Exp) {
					System.err.println("Failed to configure the logging "
							+ "facility using:" + logConfigFile);
				} finally {
					try {
						if (stream != null) {
							stream.close();
						}
					} catch (Exception e) {
					}
				}
			}

			index = index + 1;
		}

		System.out.println("Local web log configuration ends...");

		return localConfig;
	}

	/**
	 * Loads the XML configuration. Inside a web application the WEB-INF file is tried first, and
	 * the COMMON APP_LOG_CONFIG_PATH property is the fallback when getRealPath gives null or the
	 * file is missing; outside one only the property is used.
	 */
	protected static void configLogCFSetup() {

		System.out.println("Common framework web log configuration starts...");

		boolean useDefault = false;
		configPath = "WEB-INF/log/log4jconfiguration.xml";

		String logConfigPath = null;

		timeDelayForLogFileCheck = 1000000;

		// just to make sure both the delay time and the logging file has values
		if (ApplicationContext.getInstance().getServletContext() != null) {
			logConfigPath = ApplicationContext.getInstance()
					.getServletContext().getRealPath(configPath);
			if (logConfigPath == null || !new File(logConfigPath).exists()) {
				logConfigPath = ApplicationUtil.getSystemProperty("COMMON",
						"APP_LOG_CONFIG_PATH");
			}
			if (configPath == null
					|| (String) System.getProperties().get(
							"TIME_DELAY_CONFIGFILE") == null) {
				System.err
						.println("Null Values found for system properties "
								+ "while initializing the EMDCSLogger, "
								+ "value of EMDCS_CONFIG_PROP_LOG_CONFIG="
								+ logConfigPath
								+ " "
								+ "Value of TIME_DELAY_FOR_CONFIGFILE_CHECK="
								+ (String) System.getProperties().get(
										"TIME_DELAY_CONFIGFILE"));
			}
		} else {
		    logConfigPath = ApplicationUtil.getSystemProperty("COMMON","APP_LOG_CONFIG_PATH");
		}

		if (logConfigPath != null) {
			System.out
					.println("Configurating logging facility using the config file:"
							+ logConfigPath);
			DOMConfigurator.configure(logConfigPath);
		} else {
			// Without a path no XML is loaded here, but the preset step below still runs.
			System.err
					.println("Could not find the log4j configuration file. "
							+ "Please check the config setup for the common framework");
		}

		String presetLevel = ApplicationUtil.getSystemProperty("COMMON","AUTO_LOG_LEVEL_PRESET");
        
		// The preset is applied only when its value occurs within ALLOWED_PRESET_LEVEL. It acts on
		// the loggers and appenders of the XML file loaded above.
		if(presetLevel!= null && ALLOWED_PRESET_LEVEL.indexOf(presetLevel)!=-1){
		    DefaultFrameworkLogger.info("Set the logging level to framework preset level:"+presetLevel);
		    
		    // For example, a preset of ERROR sets the master switch, the root logger and every
		    // tracked appender and logger to ERROR.
		    LogControllerConnector.getInstance().presetLevel(presetLevel);
		}		
        
		System.out.println("Common framework web log configuration ends...");
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}

	/**
	 * Loggers are keyed by package, so every class in com.galterex.common.log shares the logger
	 * named com.galterex.common.log.
	 */
	public static Logger getLogger(Class className) {
		return Logger.getLogger(className.getPackage().getName());
	}

}
