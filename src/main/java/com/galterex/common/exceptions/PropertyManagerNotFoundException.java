package com.galterex.common.exceptions;

/**
 * PropertyManagerNotFoundException is a ConfigurationException thrown when
 * the property manager can't be found.
 */
public class PropertyManagerNotFoundException extends ConfigurationException {

	/**
	 * Is a ConfigurationException, so configuration handlers also catch it.
	 */
	public PropertyManagerNotFoundException() {
		super();
	}

	public PropertyManagerNotFoundException(final String message) {
		super(message);
	}
}
