/*
 * Checks the LDAP service against the directory the web app is configured with: single lookups
 * return only active users, while findUsers runs filters built by the service's query builder.
 * Every call goes through the LDAPServiceImpl singleton, so the tests share one instance.
 */
package com.galterex.common.ldap.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.command.CommandException;
import com.galterex.common.ldap.domain.LDAPPerson;
import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LDAPServiceImplTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void findsAnActivePersonByUserId() throws Exception {
		LDAPPerson person = LDAPServiceImpl.getInstance().findActiveUserByUserId("dealer1");
		assertEquals("dealer1", person.getUserid());
		assertEquals("Walsh", person.getLastName());
		assertEquals("dana.walsh@bostonmotors.example", person.getEmail());
		assertEquals("10101", person.getLoctnCd());
		assertEquals("en", person.getLanguageCd());
		assertTrue(person.isActive());
		assertTrue(person.isDealerPerson());
	}

	@Test
	public void anInactiveOrUnknownPersonIsNotFound() throws Exception {
		// Inactive, unknown and wildcard ids all fail the same way, so "*" and "dealer*" are not
		// treated as patterns that could match dealer1.
		for (String uid : new String[] { "inactive1", "nobody", "*", "dealer*" }) {
			try {
				LDAPServiceImpl.getInstance().findActiveUserByUserId(uid);
				fail(uid);
			} catch (CommandException expected) {
				assertTrue(expected.getCause() instanceof UserNotExistException);
			}
		}
	}

	@Test
	public void findUsersSortsByNameAndBuildsFiltersFromTheQueryBuilder() throws Exception {
		String filter = LDAPServiceImpl.getInstance().getQueryBuilder().init("loctncd", "10101")
				.andOp("prsnstatuscd", "A").toString();
		// init opens the filter with its first term and andOp wraps the terms in an AND group.
		assertEquals("(&(loctncd=10101)(prsnstatuscd=A))", filter);
		List names = new ArrayList();
		for (Iterator iter = LDAPServiceImpl.getInstance().findUsers(filter); iter.hasNext();) {
			names.add(((LDAPPerson) iter.next()).getUserid());
		}
		// The expected order is not alphabetical by user id, so the results are ordered by another
		// key.
		assertEquals("[advisor2, advisor1, tech1, dealer1]", names.toString());

		// Calling orOp on a fresh builder, without init, yields an OR group of all three terms.
		String either = LDAPServiceImpl.getInstance().getQueryBuilder().orOp("uid", "corp1").orOp("uid", "corpmx")
				.orOp("uid", "inactive1").toString();
		assertEquals("(|(uid=corp1)(uid=corpmx)(uid=inactive1))", either);
		Iterator found = LDAPServiceImpl.getInstance().findUsers(either);
		LDAPPerson ruiz = (LDAPPerson) found.next();
		assertEquals("MX", ruiz.getCountryCd());
		// Unlike the single lookup, findUsers also returns inactive1, and exactly three entries
		// match.
		assertEquals("inactive1", ((LDAPPerson) found.next()).getUserid());
		assertFalse(((LDAPPerson) found.next()).isDealerPerson());
		assertFalse(found.hasNext());
	}
}
