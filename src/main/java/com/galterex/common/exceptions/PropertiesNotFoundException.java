/*
 * Marks missing properties as a narrower PropertyManagerNotFoundException, keeping its no-arg and
 * message constructors.
 */
package com.galterex.common.exceptions;

public class PropertiesNotFoundException extends PropertyManagerNotFoundException {

	public PropertiesNotFoundException() {
		super();
	}

	public PropertiesNotFoundException(String message) {
		super(message);
	}
}
