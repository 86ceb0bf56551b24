package com.galterex.common.log;

import java.io.IOException;

import org.apache.mazdalog4j.MDC;
import org.apache.mazdalog4j.RollingFileAppender;
import org.apache.mazdalog4j.spi.LoggingEvent;

/** Class extends RollingFileAppender to tag every log message written through it
  * with the common framework application name.
  *
  * @see org.apache.mazdalog4j.RollingFileAppender
  */
public class CFMazdaCustomRollingFileAppender extends RollingFileAppender {

/* INSTANCE DATA MEMBERS ------------------------------------------------------------------------------------------ */
	protected String actualFile;    // when set, this file name is applied on activateOptions()

	
/* METHODS ---------------------------------------------------------------------------------------------------------- */
	/** (non-Javadoc)
	  * @see org.apache.mazdalog4j.WriterAppender#append(org.apache.mazdalog4j.spi.LoggingEvent)
	  * 
	  * Overrides this method to insert additional MDC value for application name while the event is appended
	  */
	public void append(LoggingEvent logEvent) {
		// Set before delegating so the layout can read APP_NAME_CF while this event is formatted
		// and written to the file.
		MDC.put("APP_NAME_CF", "CommonFramework");
		
		super.append(logEvent);
		
		// Removed afterwards so the tag stays on events that go through this appender only.
		MDC.remove("APP_NAME_CF");
	}
	
	/* (non-Javadoc)
	 * @see org.apache.mazdalog4j.FileAppender#setFile(java.lang.String, boolean, boolean, int)
	 */
	public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize) throws IOException {
		super.setFile(fileName, append, bufferedIO, bufferSize);
	}
	
	/* (non-Javadoc)
	 * @see org.apache.mazdalog4j.FileAppender#setFile(java.lang.String)
	 */
	public void setFile(String fileName) {
		super.setFile(fileName);
	}
	
	/* (non-Javadoc)
	 * @see org.apache.mazdalog4j.RollingFileAppender#activateOptions()
	 */
	public void activateOptions() {
		// When set, actualFile replaces any configured file name.
		if(actualFile != null) {
			// Must come before super.activateOptions(), which opens the file under the current
			// name. Setting it later would not change the file already opened.
			setFile(actualFile);
		}
		
		super.activateOptions();
	}

}
