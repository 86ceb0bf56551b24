package com.galterex.common.log;

import org.apache.mazdalog4j.ConsoleAppender;
import org.apache.mazdalog4j.MDC;
import org.apache.mazdalog4j.spi.LoggingEvent;

/** Class extends ConsoleAppender to tag every log message written through it
  * with the common framework application name.
  *
  * @see org.apache.mazdalog4j.ConsoleAppender
  */
public class CFMazdaCustomConsoleAppender extends ConsoleAppender {

/* METHODS ---------------------------------------------------------------------------------------------------------- */
	/** (non-Javadoc)
	  * @see org.apache.mazdalog4j.WriterAppender#append(org.apache.mazdalog4j.spi.LoggingEvent)
	  * 
	  * Overrides this method to insert additional MDC value for application name while the event is appended
	  */
	public void append(LoggingEvent logEvent) {
		// Set before delegating so the layout can read APP_NAME_CF while this event is formatted;
		// MDC values belong to the current thread.
		MDC.put("APP_NAME_CF", "CommonFramework");
		
		super.append(logEvent);
		
		// Removed afterwards so events that reach other appenders on this thread are not tagged.
		// Any earlier value under this key is cleared too, not restored.
		MDC.remove("APP_NAME_CF");
	}

}
