package com.galterex.common.adapter.application;

/**
 * Description: This exception occurs when a properties collection is not found in the
 * existing repository.
 */
public class PropertiesCollectionNotFoundException extends java.lang.Exception {

	/**
	 * Constructor for PropertiesCollectionNotFoundException.
	 */
	public PropertiesCollectionNotFoundException() {
		// Thrown without a message by PropertiesManager when a designator was never registered
		// with addPropertyFile.
		super();
	}

	/**
	 * Constructor for PropertiesCollectionNotFoundException.
	 * @param msg
	 */
	public PropertiesCollectionNotFoundException(String msg) {
		super(msg);
	}

}
