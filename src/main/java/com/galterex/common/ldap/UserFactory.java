package com.galterex.common.ldap;

import com.galterex.common.ldap.command.LDAPException;
import com.galterex.common.ldap.domain.LDAPPerson;

/**
 * Looks persons up in the LDAP directory.
 */
public interface UserFactory {

    /**
     * Fills target with the entry of the active person (prsnstatuscd=A) whose uid is
     * the given one. Throws UserNotExistException when there is no such person.
     */
    public void populateActiveUser(String uid, LDAPPerson target) throws LDAPException;

    /**
     * Builds an LDAP search filter (RFC 4515). Every operation returns the builder
     * itself so calls can be chained; toString() gives the filter, "" while empty.
     * Values are put into the filter as given, so "*" is a wildcard.
     */
    public interface ILDAPQueryBuilder {

        /** Starts over with the given filter, e.g. "(prsnstatuscd=A)". */
        public ILDAPQueryBuilder init(String filter);

        /** Starts over with (attr=value). */
        public ILDAPQueryBuilder init(String attr, String value);

        /** (&amp;current filter) or just filter when empty. */
        public ILDAPQueryBuilder andOp(String filter);

        /** andOp("(attr=value)"). */
        public ILDAPQueryBuilder andOp(String attr, String value);

        /** andOp(query.toString()); an empty query changes nothing. */
        public ILDAPQueryBuilder andOp(ILDAPQueryBuilder query);

        /** (|current(attr=value)) or just (attr=value) when empty. */
        public ILDAPQueryBuilder orOp(String attr, String value);

        public String toString();
    }
}
