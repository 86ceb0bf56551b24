package com.galterex.common.util.resourcebundle;

/**
 * Implementations are plugged in through ResourceBundleFactory.setLog. Until one is set, the
 * factory drops every message, and logInfo is never forwarded even then.
 */
public interface EmazdaResourceBundleLogInf
{
	/**
	 * Method returns no message.
	 * 
	 * @param message
	 * This is the message to be printed in the log file(s).
	 */
	public abstract void logError(String message);

	/**
	 * Method returns no message.
	 * 
	 * @param message
	 * This is the message to be printed in the log file(s).
	 */
	public abstract void logInfo(String message);

	/**
	 * Method returns no message.
	 * 
	 * @param message
	 * This is the message to be printed in the log file(s).
	 */
	public abstract void logDebug(String message);

	/**
	 * Method returns no message.
	 * 
	 * @param message
	 * This is the message to be printed in the log file(s).
	 */
	public abstract void logWarning(String message);
}
