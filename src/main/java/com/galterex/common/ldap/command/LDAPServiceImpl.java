/*
 * Turns directory lookups into LDAPPerson objects and LDAPException into CommandException.
 * findUsers collects the entries of a filter through executeQuery, which hands each one to an
 * IPersonAttrProcessor, then sorts the list; the searching itself is done by the UserFactoryImpl
 * singleton.
 */
package com.galterex.common.ldap.command;

import com.galterex.common.command.CommandException;
import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.dao.UserFactoryImpl;
import com.galterex.common.ldap.domain.LDAPPerson;
import com.galterex.common.ldap.domain.LDAPPersonImpl;
import com.galterex.common.ldap.util.PersonNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttributes;

/**
 * Service facade over the LDAP directory.
 */
public class LDAPServiceImpl {

    /**
     * Holds no state, so the shared instance and any object made with the public constructor
     * behave the same.
     */
    private static LDAPServiceImpl instance = new LDAPServiceImpl();

    public LDAPServiceImpl() {
    }

    public static LDAPServiceImpl getInstance() {
        return instance;
    }

    /**
     * The active person (prsnstatuscd=A) with the given uid.
     */
    public LDAPPerson findActiveUserByUserId(String userId) throws CommandException {
        // Returned only after populateActiveUser has filled it; any LDAPException it throws is
        // rethrown as CommandException with the same message.
        LDAPPersonImpl person = new LDAPPersonImpl();
        try {
            UserFactoryImpl.getInstance().populateActiveUser(userId, person);
        } catch (LDAPException e) {
            throw new CommandException(e.getMessage(), e);
        }
        return person;
    }

    /**
     * The persons matching the given LDAP filter, as LDAPPerson objects ordered by
     * PersonNameComparator.
     */
    public Iterator findUsers(String filter) throws CommandException {
        final List users = new ArrayList();
        // A one-slot array lets the anonymous processor pass a read failure out; nextAction then
        // returns STOP, so the search ends at the first entry that cannot be read, and the persons
        // read so far are dropped by the throw below.
        final NamingException[] exc = new NamingException[1];
        try {
            executeQuery(filter, new IPersonAttrProcessor() {
                public void process(BasicAttributes attrs) {
                    try {
                        LDAPPersonImpl person = new LDAPPersonImpl();
                        person.populate(attrs);
                        users.add(person);
                    } catch (NamingException e) {
                        exc[0] = e;
                    }
                }
                public int nextAction() {
                    return exc[0] == null ? CONTINUE : STOP;
                }
            });
        } catch (LDAPException e) {
            throw new CommandException(e.getMessage(), e);
        }
        if (exc[0] != null) {
            throw new CommandException("Unable to read an LDAP entry. Exception: " + exc[0], exc[0]);
        }
        Collections.sort(users, new PersonNameComparator());
        return users.iterator();
    }

    public void executeQuery(String filter, IPersonAttrProcessor processor) throws LDAPException {
        UserFactoryImpl.getInstance().search(filter, processor);
    }

    /**
     * Each call gives a new, empty builder, so separate queries never share filter text.
     */
    public UserFactory.ILDAPQueryBuilder getQueryBuilder() {
        return UserFactoryImpl.getInstance().createQueryBuilder();
    }
}
