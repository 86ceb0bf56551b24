package com.galterex.common.exceptions;

/**
 * ConfigurationException is an Exception thrown by the components Configuration
 * code when it can't be resolved.
 */
public class ConfigurationException extends EmazdaApplicationException {

	/**
	 * Subclass of EmazdaApplicationException, so handlers for that type also catch this.
	 */
	public ConfigurationException() {
		super();
	}

	public ConfigurationException(final String message) {
		super(message);
	}
}
