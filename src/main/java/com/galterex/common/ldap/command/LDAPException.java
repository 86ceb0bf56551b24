package com.galterex.common.ldap.command;

import com.galterex.common.exceptions.EmazdaApplicationException;

/**
 * Thrown when an LDAP exception occurs
 */
public class LDAPException extends EmazdaApplicationException {

	/**
	 * Subclasses such as UserNotExistException let callers handle every LDAP failure through this
	 * one type.
	 */
	public LDAPException() {
	}

	public LDAPException(String message) {
		super(message);
	}
}
