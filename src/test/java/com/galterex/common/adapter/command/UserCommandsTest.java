/*
 * Tests the commands that read users from the directory, and UserImpl's handling of passwords and
 * roles. retrieve() runs RetrieveLDAPUserCommand for a user id and country and gives null when the
 * command doesn't succeed. collection() formats a user's DEALERCOLLECTION attribute as its class
 * key followed by its dealer codes. RetrieveActiveUserCommand and RetrieveUserListCommand are
 * checked against the same sample users.
 */
package com.galterex.common.adapter.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.adapter.model.Dealer;
import com.galterex.common.adapter.model.DealerCollection;
import com.galterex.common.adapter.model.LDAPPerson;
import com.galterex.common.adapter.model.UserAttribute;
import com.galterex.common.adapter.model.UserImpl;
import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserCommandsTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * This command is set up through setters and then run with execute(). Failure is read from
	 * isSuccessful() rather than an exception, unlike RetrieveActiveUserCommand, which throws
	 * CommandFailureException.
	 */
	static UserImpl retrieve(String userId, String fromCountryCode) {
		RetrieveLDAPUserCommand command = new RetrieveLDAPUserCommand();
		command.setUserid(userId);
		command.setFromCountryCode(fromCountryCode);
		command.execute();
		return command.isSuccessful() ? (UserImpl) command.getUser() : null;
	}

	static String collection(UserImpl user) {
		UserAttribute attribute = user.getUserAttribute("DEALERCOLLECTION");
		// getAttributeClassKey is reached through a cast to UserAttributeImpl, and dealerCodes is
		// read as a field; e.g. "DISTRICT,NE01 [10101, 10102]".
		return ((com.galterex.common.adapter.model.UserAttributeImpl) attribute).getAttributeClassKey() + " " + ((DealerCollection) attribute.getAttributeObject()).dealerCodes;
	}

	@Test
	public void retrieveLDAPUserBuildsTheUserOfEachLevel() throws Exception {
		UserImpl dealer = retrieve("dealer1", "US");
		assertEquals("dealer1", dealer.getUserID());
		Dealer site = (Dealer) dealer.getUserAttribute("DEALER").getAttributeObject();
		assertEquals("10101 Boston Motors US", site.getCode() + " " + site.getName() + " " + site.getCountryCode());
		assertEquals("NE01", site.getDistrict().getRegion().getCode() + site.getDistrict().getDistrictCode());
		// A dealer-level user has a DEALER attribute but no DEALERCOLLECTION.
		assertNull(dealer.getUserAttribute("DEALERCOLLECTION"));
		assertEquals("Walsh", ((LDAPPerson) dealer.getUserAttribute("LDAP_PERSON").getAttributeObject()).getLastName());

		// The class key names the level and its code, e.g. district NE01 or region NE; corp1 from
		// MX gets "REGION,REGIONS_MX" with the MX dealers.
		assertEquals("DISTRICT,NE01 [10101, 10102]", collection(retrieve("district1", "US")));
		assertEquals("REGION,NE [10101, 10102, 10201]", collection(retrieve("region2", "US")));
		assertEquals("REGION,REGIONS_MX [20101, 20201, 21101]", collection(retrieve("corp1", "MX")));
		// The command doesn't succeed for an inactive user, so retrieve gives null.
		assertNull(retrieve("inactive1", "US"));
	}

	@Test
	public void retrieveActiveUserAndUserList() throws Exception {
		RetrieveActiveUserCommand active = new RetrieveActiveUserCommand();
		active.setUserid("corpmx");
		active.execute();
		assertEquals("Ruiz", active.getUser().getLastName());
		assertTrue(active.getUser().isActive());
		// The same command object is reused with a new id, and for an inactive user execute
		// throws.
		active.setUserid("inactive1");
		try {
			active.execute();
			fail();
		} catch (CommandFailureException expected) {
		}

		RetrieveUserListCommand list = new RetrieveUserListCommand();
		// The LDAP filter selects users of region NE whose type1cd is RG or whose type2cd is RD.
		list.setCriteria("(&(rgncd=NE)(|(type1cd=RG)(type2cd=RD)))");
		list.execute();
		List names = new ArrayList();
		for (Iterator iter = list.getListUsers(); iter.hasNext();) {
			LDAPPerson person = (LDAPPerson) iter.next();
			names.add(person.getUserid() + (person.isActive() ? "" : "(inactive)"));
		}
		// The names are compared in the order the command returns them, with inactive users
		// marked.
		assertEquals("[region2, region1, region9(inactive)]", names.toString());
		// A second call to getListUsers, after the first iterator was used up, yields nothing.
		assertFalse(list.getListUsers().hasNext());
	}

	@Test
	public void aNewUserSignsOnChangesItsPasswordAndTakesItsRoles() throws Exception {
		UserImpl user = new UserImpl("dealer1", "first");
		assertTrue(user.passwordIsValid("first"));
		user.changePassword("second");
		try {
			// Setting the current password again is refused, and the message must not contain the
			// password.
			user.changePassword("second");
			fail();
		} catch (Exception expected) {
			assertFalse(expected.getMessage(), expected.getMessage().contains("second"));
		}
		user.replaceFulfilledRoles(new Vector(Arrays.asList("DLR", "SVC")));
		assertEquals("[DLR, SVC]", Collections.list(user.getFulfilledRoles()).toString());

		UserImpl guessed = new UserImpl("dealer2", "secret");
		// i runs from 0 to 10, so 11 wrong guesses are made; each must throw, and afterwards the
		// user is revoked.
		for (int i = 0; i <= 10; i++) {
			try {
				guessed.passwordIsValid("guess");
				fail();
			} catch (Exception expected) {
			}
		}
		assertTrue(guessed.userIsRevoked());
	}
}
