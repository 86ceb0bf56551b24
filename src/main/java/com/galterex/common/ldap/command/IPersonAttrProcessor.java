package com.galterex.common.ldap.command;

import javax.naming.directory.BasicAttributes;

/**
 * Receives the attributes of each entry that an LDAP search returns.
 * After each entry the search asks nextAction(): STOP ends the search, any
 * other value (CONTINUE) goes on with the next entry.
 */
public interface IPersonAttrProcessor {

    public static final int CONTINUE = 2100;
    public static final int STOP = 2200;

    public void process(BasicAttributes attrs);

    public int nextAction();
}
