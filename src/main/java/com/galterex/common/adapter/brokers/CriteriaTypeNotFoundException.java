package com.galterex.common.adapter.brokers;

import com.galterex.common.exceptions.EmazdaApplicationException;

/** Thrown when no broker is registered for the requested model class. */
public class CriteriaTypeNotFoundException extends EmazdaApplicationException {

	public CriteriaTypeNotFoundException() {
		super();
	}
}
