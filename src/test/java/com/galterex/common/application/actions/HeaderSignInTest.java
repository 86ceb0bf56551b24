/*
 * Signs users in through the iv-user header, and optionally iv-groups, on /test and reads page
 * fields by element id. get builds the header list, clears Page.cookie so a cookie set by this
 * response can be told apart, and returns the page without its status together with the cookie to
 * reuse; passing that cookie back keeps later requests in the same session. Tests cover the dealer
 * domain at each user level, where the groups come from under each setting, locale switches within
 * a session and the login page without a user. COMMON settings changed by a test are reset in
 * finally blocks.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Header sign-in through EmazdaTestServlet (/test), whose page (login.jsp) shows the user
 * context and the session's UserInfoBean.
 */
public class HeaderSignInTest {


	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/** GET path with the iv-user header (none when null) in the session of the cookie; returns the page. */
	static String[] get(String path, String ivUser, String cookie) throws Exception {
		return get(path, ivUser, null, cookie);
	}

	/**
	 * Headers are collected as name, value pairs, the alternating form Page.get takes.
	 */
	static String[] get(String path, String ivUser, String ivGroups, String cookie) throws Exception {
		List headers = new ArrayList();
		if (ivUser != null) {
			headers.add("iv-user");
			headers.add(ivUser);
		}
		if (ivGroups != null) {
			headers.add("iv-groups");
			headers.add(ivGroups);
		}
		if (cookie != null) {
			headers.add("Cookie");
			headers.add(cookie);
		}
		// Cleared so that afterwards it is non-null only if this response set a cookie; otherwise
		// the cookie passed in is returned.
		Page.cookie = null;
		String page = Page.get(path, (String[]) headers.toArray(new String[headers.size()]));
		// Status must be 200; substring(4) drops "200 ".
		assertTrue(page, page.startsWith("200 "));
		return new String[] { page.substring(4), Page.cookie != null ? Page.cookie : cookie };
	}

	static String field(String page, String id) {
		// Captures the text between id="<id>"> and the next "<", or null when no such element
		// exists; the id is used as regex text.
		Matcher matcher = Pattern.compile("id=\"" + id + "\">([^<]*)<").matcher(page);
		return matcher.find() ? matcher.group(1) : null;
	}

	@Test
	public void eachKindOfPersonGetsTheDealerDomainOfItsLevel() throws Exception {
		// A dealer lists no regions and is bound to NE, district NE/01 and dealer 10101.
		String dealer = get("/test", "dealer1", null)[0];
		assertEquals("dealer1", field(dealer, "user"));
		assertEquals("en_US", field(dealer, "locale"));
		assertEquals("", field(dealer, "regions"));
		assertEquals("NE NE/01 10101", field(dealer, "region") + " " + field(dealer, "district") + " " + field(dealer, "dealer"));

		// A district user lists no districts but the dealers 10101 and 10102 of district NE/01.
		String district = get("/test", "district1", null)[0];
		assertEquals("", field(district, "districts"));
		assertEquals("10101 10102", field(district, "dealers"));
		assertEquals("NE/01", field(district, "district"));

		// A region user lists the districts and dealers of NE.
		String region = get("/test", "region1", null)[0];
		assertEquals("NE/01 NE/02", field(region, "districts"));
		assertEquals("10101 10102", field(region, "dealers"));
		assertEquals("NE", field(region, "region"));

		String corporate = get("/test", "corp1", null)[0];
		assertEquals("GU NE PA", field(corporate, "regions"));

		// The corpmx user gets locale es_MX and the regions MN and MS.
		String mexico = get("/test", "corpmx", null)[0];
		assertEquals("es_MX", field(mexico, "locale"));
		assertEquals("MN MS", field(mexico, "regions"));
	}

	@Test
	public void groupsComeFromTheHeaderTheLocalSettingOrTheGroupServlet() throws Exception {
		// With the default settings dealer1's groups are "dealer-admin" and "service".
		assertEquals("\"dealer-admin\",\"service\"", field(get("/test", "dealer1", null)[0], "groups"));

		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		// With the group servlet disabled the iv-groups header is used when sent, otherwise the
		// development groups; under PROD no groups at all, printed as "null".
		common.setProperty("WSL_GROUP_FROM_SERVLET", "DISABLED");
		try {
			assertEquals("\"parts\"", field(get("/test", "dealer1", "\"parts\"", null)[0], "groups"));
			assertEquals("\"developer\",\"service\"", field(get("/test", "dealer1", null)[0], "groups"));
			common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "PROD");
			assertEquals("null", field(get("/test", "dealer1", null)[0], "groups"));
		} finally {
			common.setProperty("WSL_GROUP_FROM_SERVLET", "ENABLED");
			common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "DEVELOPMENT");
		}
	}

	@Test
	public void aLocaleSwitchReloadsTheDomainWithinTheUsersDomainRules() throws Exception {
		String[] corporate = get("/test", "corp1", null);
		// In the same session, fromCntryCd=MX and language=es switch corp1 to es_MX and reload the
		// Mexican regions and the districts of MN.
		String[] mexico = get("/test?fromCntryCd=MX&language=es", "corp1", corporate[1]);
		assertEquals("es_MX", field(mexico[0], "locale"));
		assertEquals("MN MS", field(mexico[0], "regions"));
		assertEquals("MN/01 MN/02", field(mexico[0], "districts"));
		// A switch to CA loads the regions CE and CW.
		String canada = get("/test?fromCntryCd=CA&language=fr", "corp1", corporate[1])[0];
		assertEquals("CE CW", field(canada, "regions"));

		String[] corporateMx = get("/test", "corpmx", null);
		// corpmx stays es_MX with MN and MS when a switch to US is asked for.
		String stays = get("/test?fromCntryCd=US&language=en", "corpmx", corporateMx[1])[0];
		assertEquals("es_MX", field(stays, "locale"));
		assertEquals("MN MS", field(stays, "regions"));

		String[] dealer = get("/test", "dealer1", null);
		// A dealer's locale stays en_US when a switch to CA is asked for.
		assertEquals("en_US", field(get("/test?fromCntryCd=CA&language=fr", "dealer1", dealer[1])[0], "locale"));
	}

	@Test
	public void withoutAUserTheRequestGoesToTheLoginPage() throws Exception {
		// No iv-user header and no session cookie lead to the login page.
		assertTrue(get("/test", null, null)[0].contains("<h1>Local login</h1>"));
	}
}
