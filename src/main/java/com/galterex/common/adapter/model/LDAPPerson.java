package com.galterex.common.adapter.model;

	/**
	 * Model layer interface for an LDAP user.
	 */
public interface LDAPPerson extends com.galterex.common.ldap.domain.LDAPPerson {

}
