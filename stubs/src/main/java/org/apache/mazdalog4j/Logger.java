/*
 * Stand-in for the vendor's repackaged log4j 1.2 (package org.apache.mazdalog4j),
 * which is not served anywhere. It hands every call on to log4j 1.2.17
 * (org.apache.log4j), so the log4j configuration drives both.
 */
package org.apache.mazdalog4j;

public class Logger {
	private final org.apache.log4j.Logger delegate;

	private Logger(org.apache.log4j.Logger delegate) {
		this.delegate = delegate;
	}

	public static Logger getLogger(String name) {
		return new Logger(org.apache.log4j.Logger.getLogger(name));
	}

	public static Logger getLogger(Class clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public String getName() {
		return delegate.getName();
	}

	public boolean isDebugEnabled() {
		return delegate.isDebugEnabled();
	}

	public void trace(Object message) {
		delegate.trace(message);
	}

	public void debug(Object message) {
		delegate.debug(message);
	}

	public void debug(Object message, Throwable t) {
		delegate.debug(message, t);
	}

	public void info(Object message) {
		delegate.info(message);
	}

	public void info(Object message, Throwable t) {
		delegate.info(message, t);
	}

	public void warn(Object message) {
		delegate.warn(message);
	}

	public void warn(Object message, Throwable t) {
		delegate.warn(message, t);
	}

	public void error(Object message) {
		delegate.error(message);
	}

	public void error(Object message, Throwable t) {
		delegate.error(message, t);
	}
}
