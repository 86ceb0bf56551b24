/*
 * Stand-in for the vendor's repackaged log4j 1.2 LoggingEvent: carries the
 * org.apache.log4j event that the stand-in appenders hand to their subclasses.
 */
package org.apache.mazdalog4j.spi;

public class LoggingEvent {
	private final org.apache.log4j.spi.LoggingEvent event;

	public LoggingEvent(org.apache.log4j.spi.LoggingEvent event) {
		this.event = event;
	}

	public org.apache.log4j.spi.LoggingEvent getEvent() {
		return event;
	}
}
