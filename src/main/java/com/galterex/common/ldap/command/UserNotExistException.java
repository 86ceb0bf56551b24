package com.galterex.common.ldap.command;

/**
 * Thrown when user not exist in system
 */
public class UserNotExistException extends LDAPException {
	/**
	 * Because this extends LDAPException, handlers catching LDAPException also receive this case.
	 */
	public UserNotExistException() {
	}

	public UserNotExistException(String message) {
		super(message);
	}
}
