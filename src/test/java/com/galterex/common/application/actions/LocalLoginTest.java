/*
 * Drives the local login action at /localloginaction.do with form posts and checks the page it
 * returns. A known userid signs in, while an empty or unknown one returns the login page with an
 * error; serialize=yes writes the user to the file named by a COMMON setting, which a later empty
 * login reads back. Under EMAZDA_ENVIRONMENT_TYPE PROD neither the form nor the userid parameter
 * on /test signs in. Page fields are read with HeaderSignInTest.field.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;

import java.io.File;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocalLoginTest {


	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/** POSTs the form to the local login action in a new session; returns the page. */
	static String post(String form) throws Exception {
		String page = Page.post("/localloginaction.do", form);
		// Status must be 200; substring(4) drops "200 ".
		assertTrue(page, page.startsWith("200 "));
		return page.substring(4);
	}

	@Test
	public void aUserIdSignsTheUserIn() throws Exception {
		String page = post("userid=region1");
		// The page shows the signed-in user in its "user" field.
		assertTrue(page, page.contains("<h1>Logged in</h1>"));
		assertEquals("region1", HeaderSignInTest.field(page, "user"));
	}

	@Test
	public void anEmptyOrUnknownUserIdGoesBackToTheLoginPage() throws Exception {
		String empty = post("userid=");
		assertTrue(empty.contains("<h1>Local login</h1>"));
		// Both cases show the login form with an element of id "error".
		assertTrue(empty.contains("id=\"error\""));

		String unknown = post("userid=nobody");
		assertTrue(unknown.contains("<h1>Local login</h1>"));
		assertTrue(unknown.contains("id=\"error\""));
	}

	@Test
	public void aKeptUserIsWrittenAndSignsInAtTheNextLogin() throws Exception {
		// Path from the COMMON setting under ContextFactory's key; deleted in finally so later
		// empty logins do not sign in as the kept user.
		File kept = new File(EMDCSPropertiesManager.getInstance().getProperty("COMMON",
				ContextFactory.USER_OJBECT_SER_FILE_NAME_KEY));
		try {
			// serialize=yes writes the signed-in user to the file.
			post("userid=dealermx&serialize=yes");
			assertTrue(kept.exists());

			// An empty userid now signs in as the kept dealermx with its locale es_MX.
			String page = post("userid=");
			assertEquals("dealermx", HeaderSignInTest.field(page, "user"));
			assertEquals("es_MX", HeaderSignInTest.field(page, "locale"));
		} finally {
			kept.delete();
		}
	}

	@Test
	public void outsideDevelopmentNeitherTheFormNorTheUserIdParameterSignsIn() throws Exception {
		// In development the userid parameter on /test signs in.
		assertEquals("region1", HeaderSignInTest.field(Page.get("/test?userid=region1"), "user"));
		Properties common = EMDCSPropertiesManager.getInstance().getProperties("COMMON");
		// Under PROD the form login fails with an error and the parameter leads to the login page;
		// the setting is put back in finally.
		common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "PROD");
		try {
			String page = post("userid=region1");
			assertTrue(page.contains("<h1>Local login</h1>") && page.contains("id=\"error\""));
			assertTrue(Page.get("/test?userid=region1").contains("<h1>Local login</h1>"));
		} finally {
			common.setProperty("EMAZDA_ENVIRONMENT_TYPE", "DEVELOPMENT");
		}
	}
}
