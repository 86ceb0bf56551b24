/*
 * Works on user contexts put together the way a sign-in builds them, against a web app started
 * once for the class. The tests read the reporting chain, regional emails, advisors and
 * technicians. They also write a view helper out, reload a dealer's domain, read groups with a
 * property switch, and cut off a URL call after its timeout.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.application.actions.helpers.DealerCollectionViewHelper;
import com.galterex.common.application.actions.helpers.UrlLauncher;
import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.model.factory.MNAOUserFactory;
import com.galterex.common.testsupport.WebAppServer;
import com.galterex.common.user.model.User;
import com.galterex.common.util.ApplicationUtil;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserContextTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/** The context ContextFactory.createUserContext builds for a signed-in user. */
	static UserContext signedIn(String userId, Locale locale) throws Exception {
		MNAOUserFactory userFactory = ApplicationUtil.getMNAOUserFactory();
		UserContext context = new UserContext();
		context.setUserContextFactory(ContextFactory.getInstance());
		context.setUser(userFactory.createUser(userId));
		context.setUserLocale(locale);
		context.setLoggedOn(true);
		userFactory.attachDealerCollection(context.getUser(), locale);
		return context;
	}

	/**
	 * Drains the iterator into a sorted list of user ids, so the assertions do not depend on the
	 * order in which the context returns users.
	 */
	static List userIds(Iterator users) {
		List ids = new ArrayList();
		while (users.hasNext()) {
			ids.add(((User) users.next()).getUserid());
		}
		java.util.Collections.sort(ids);
		return ids;
	}

	@Test
	public void peopleAroundTheUser() throws Exception {
		UserContext dealer = signedIn("dealer1", Locale.US);
		User district = dealer.getReportingToPerson();
		assertEquals("district1", district.getUserid());
		assertTrue(district.isDistrictPerson());

		List emails = new ArrayList(Arrays.asList(dealer.getRegionalPersonEmails()));
		java.util.Collections.sort(emails);
		assertEquals("[ray.lee@mnao.example, rita.moreno@mnao.example]", emails.toString());

		assertEquals("[advisor1, advisor2]", userIds(dealer.getAdvisors()).toString());
		assertEquals("[tech1]", userIds(dealer.getTechnicians()).toString());
		assertEquals("[advisor3]", userIds(ContextFactory.getInstance().getListOfAdvisors("10102", new String[] { "A" })).toString());
		assertEquals("[tech1, tech2]", userIds(dealer.getTechnicians(new String[] { "A", "I" })).toString());
		assertEquals("[]", userIds(dealer.getAdvisors(new String[] { "I" })).toString());

		UserContext region = ContextFactory.getInstance().createUserContextForUserId("region1");
		assertEquals("region1", region.getUserId());
		assertTrue(region.getUser().isRegionalPerson());
		assertEquals("corp1", ContextFactory.getInstance().getReportingToPerson(region).getUserid());
		// corp1 sits at the top of the chain and reports to no one, so null is expected.
		assertNull(signedIn("corp1", Locale.US).getReportingToPerson());
		try {
			// An unknown user id must raise UserContextException instead of returning a context.
			ContextFactory.getInstance().createUserContextForUserId("nobody");
			fail();
		} catch (UserContextException expected) {
		}
	}

	@Test
	public void theViewHelperAndUserContextOfASessionCanBeWrittenOut() throws Exception {
		UserContext dealer = signedIn("dealer1", Locale.US);
		// getDealers is called before writing, so the helper is written after it has loaded.
		// writeObject throws NotSerializableException if anything it reaches cannot be serialized.
		dealer.setServletContext(ApplicationContext.getInstance().getServletContext());
		DealerCollectionViewHelper helper = new DealerCollectionViewHelper(dealer);
		helper.getDealers();
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(helper);
	}

	@Test
	public void dealerDomainIsTheDealerAndReloadsWithoutALocale() throws Exception {
		UserContext dealer = signedIn("dealer1", Locale.US);
		ApplicationUtil.getMNAOUserFactory().reloadUserDomain(dealer.getUser(), null);
		assertEquals("10101", dealer.getUser().getDomain().getDealer().getCode());
		assertEquals("10101", dealer.getUser().getDomain().getDealerRegions().getCode());
	}

	@Test
	public void groupsOfTheUserFromTheGroupServlet() throws Exception {
		UserContext district = signedIn("district1", Locale.US);
		// The group string comes back quoted. Membership matches whole names, so the prefix field
		// does not count as field-staff.
		assertEquals("\"field-staff\"", district.getUserGroups());
		assertTrue(district.isUserInGroup("field-staff"));
		assertFalse(district.isUserInGroup("field"));
		assertFalse(district.isUserInGroup("service"));

		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		// These calls change the shared COMMON Properties object in place. The finally block puts
		// back ENABLED and DEVELOPMENT so later tests read the usual values.
		common.setProperty("WSL_GROUP_FROM_SERVLET", "DISABLED");
		common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "PROD");
		try {
			assertFalse(signedIn("district1", Locale.US).isUserInGroup("field-staff"));
		} finally {
			common.setProperty("WSL_GROUP_FROM_SERVLET", "ENABLED");
			common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "DEVELOPMENT");
		}
	}

	@Test(timeout = 10000)
	public void aGroupServletThatDoesNotAnswerFailsAfterTheTimeout() throws Exception {
		// Port 0 picks a free port that listens but never answers, so callURL with its 500 ms
		// limit must throw. The 10 second JUnit timeout ends the test if it hangs instead.
		ServerSocket silent = new ServerSocket(0);
		try {
			new UrlLauncher().callURL("http://127.0.0.1:" + silent.getLocalPort() + "/wsl/groups", null, 500L);
			fail();
		} catch (Exception expected) {
		} finally {
			silent.close();
		}
	}
}
