/*
 * Sorts persons by building an upper-cased key for each one (last name, first name, initial and
 * then user id, joined by spaces) and comparing the two keys as strings.
 */
package com.galterex.common.ldap.util;

import com.galterex.common.ldap.domain.LDAPPersonImpl;

import java.util.Comparator;

/**
 *
 * Orders persons by last name, then first name, initial and user id
 *
 */
public class PersonNameComparator implements Comparator {
    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        LDAPPersonImpl p1 = (LDAPPersonImpl) o1;
        StringBuffer p1name = new StringBuffer();
        p1name.append(p1.getLastName().toUpperCase());
        p1name.append(' ');
        p1name.append(p1.getFirstName().toUpperCase());
        p1name.append(' ');
        p1name.append(p1.getInitialNm().toUpperCase());
        p1name.append(' ');
        // The user id is appended without upper-casing, so ties on name are broken
        // case-sensitively.
        p1name.append(p1.getUserid());

        LDAPPersonImpl p2 = (LDAPPersonImpl) o2;
        StringBuffer p2name = new StringBuffer();
        p2name.append(p2.getLastName().toUpperCase());
        p2name.append(' ');
        p2name.append(p2.getFirstName().toUpperCase());
        p2name.append(' ');
        p2name.append(p2.getInitialNm().toUpperCase());
        p2name.append(' ');
        p2name.append(p2.getUserid());

        // The space separator sorts below letters, so "LEE ANN" precedes "LEEDS ANN": the keys
        // differ at ' ' (32) versus 'D' (68).
        return p1name.toString().compareTo(p2name.toString());
    }
}
