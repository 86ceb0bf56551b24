package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.WebAppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class LocalLoginTest {

	private static String base;

	@BeforeClass
	public static void startWebApp() throws Exception {
		base = WebAppServer.start();
	}

	/** POSTs the form to the local login action in a new session; returns the page. */
	static String post(String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/localloginaction.do").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;) {
			page.write(b);
		}
		return page.toString("UTF-8");
	}

	@Test
	public void aUserIdSignsTheUserIn() throws Exception {
		String page = post("userid=region1");
		assertTrue(page, page.contains("<h1>Logged in</h1>"));
		assertEquals("region1", HeaderSignInTest.field(page, "user"));
	}

	@Test
	public void anEmptyOrUnknownUserIdGoesBackToTheLoginPage() throws Exception {
		String empty = post("userid=");
		assertTrue(empty.contains("<h1>Local login</h1>"));
		assertTrue(empty.contains("id=\"error\""));

		String unknown = post("userid=nobody");
		assertTrue(unknown.contains("<h1>Local login</h1>"));
		assertTrue(unknown.contains("id=\"error\""));
	}

	@Test
	public void aKeptUserIsWrittenAndSignsInAtTheNextLogin() throws Exception {
		File kept = new File(EMDCSPropertiesManager.getInstance().getProperty("COMMON",
				ContextFactory.USER_OJBECT_SER_FILE_NAME_KEY));
		try {
			post("userid=dealermx&serialize=yes");
			assertTrue(kept.exists());

			String page = post("userid=");
			assertEquals("dealermx", HeaderSignInTest.field(page, "user"));
			assertEquals("es_MX", HeaderSignInTest.field(page, "locale"));
		} finally {
			kept.delete();
		}
	}
}
