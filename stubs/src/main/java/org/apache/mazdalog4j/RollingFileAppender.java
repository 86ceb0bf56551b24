/*
 * Stand-in for the vendor's repackaged log4j 1.2 RollingFileAppender. It is a
 * log4j 1.2.17 RollingFileAppender, so log4j's configurators create it; every
 * event log4j appends goes through append(org.apache.mazdalog4j.spi.LoggingEvent),
 * which subclasses override.
 */
package org.apache.mazdalog4j;

import org.apache.mazdalog4j.spi.LoggingEvent;

public class RollingFileAppender extends org.apache.log4j.RollingFileAppender {

	public final void append(org.apache.log4j.spi.LoggingEvent event) {
		append(new LoggingEvent(event));
	}

	public void append(LoggingEvent event) {
		super.append(event.getEvent());
	}
}
