/*
 * Rolling file appender that creates the log file and its parent directories before log4j opens
 * it. A directory given through setDir becomes a file named after the module, and activateOptions
 * applies that file before normal activation, so it replaces any file set directly.
 */
package com.galterex.common.log;

import com.galterex.common.application.actions.ApplicationContext;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.MDC;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;

public class MazdaCustomRollingFileAppender extends RollingFileAppender {
	protected String actualFile;

	public MazdaCustomRollingFileAppender() {
		super();
	}

	public void append(LoggingEvent logEvent) {
		MDC.put("APP_NAME", ApplicationContext.getInstance().getAppName());
		super.append(logEvent);
		MDC.remove("APP_NAME");
	}

	public synchronized void setFile(String fileName, boolean append,
			boolean bufferedIO, int bufferSize) throws IOException {
		createFileIfNotExist(fileName);
		super.setFile(fileName, append, bufferedIO, bufferSize);
	}

	public void setFile(String fileName) {
		createFileIfNotExist(fileName);
		super.setFile(fileName);
	}

	protected void createFileIfNotExist(String fileName) {
		try {
			if (fileName != null) {
				File logFile = new File(fileName);
				String dirs = logFile.getParent();
				String fname = logFile.getName();
				// Parent paths of three characters or fewer are not created: on Windows C:\app.log
				// has parent C:\ and is skipped, while /var/log/app.log creates /var/log.
				if (dirs != null && dirs.trim().length() > 3) {
					new File(dirs).mkdirs();

				}
				new File(fileName).createNewFile();
			}
		} catch (Exception anyEx) {

		}
	}

	public void setDir(String targetDir) {
		String appName = ApplicationContext.getInstance().getAppName();
		String targetLoc = targetDir;
		if (appName == null) {
			// Without a module name, a fixed prefix plus the current time in milliseconds is used,
			// which gives a new file name on each call.
			appName = "emazdaWebApp_" + System.currentTimeMillis();
		}

		if (!targetLoc.endsWith("/") && !targetLoc.endsWith("/")) {
			targetLoc = targetLoc + "/";
		}

		// For example, a target of /logs and a module named orders gives /logs/orders.log.
		actualFile = targetLoc + appName + ".log";
	}

	public void activateOptions() {

		if (actualFile != null) {
			setFile(actualFile);
		}

		super.activateOptions();
	}

}
