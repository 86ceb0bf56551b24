/*
 * Console appender that puts the module name into the MDC under APP_NAME only while each event is
 * written, so a layout can print it.
 */
package com.galterex.common.log;

import com.galterex.common.application.actions.ApplicationContext;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.MDC;
import org.apache.log4j.spi.LoggingEvent;

public class MazdaCustomConsoleAppender extends ConsoleAppender {

	public MazdaCustomConsoleAppender() {
		super();
	}

	public void append(LoggingEvent logEvent) {
		MDC.put("APP_NAME", ApplicationContext.getInstance().getAppName());
		super.append(logEvent);
		MDC.remove("APP_NAME");
	}

}
