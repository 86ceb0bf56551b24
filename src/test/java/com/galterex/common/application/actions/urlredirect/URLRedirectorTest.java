/*
 * Checks the URL redirector end to end by requesting pages of the running web app as given users,
 * sending the user id in the iv-user header. A redirected request gets a page that submits a
 * hidden form to the entry's target URL on load. Any other request goes on to the user-context
 * page. The last test points the master property URL_REDIRECTOR_CONFIG at an edited copy of the
 * config, reloads it, and restores both afterwards.
 */
package com.galterex.common.application.actions.urlredirect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.testsupport.Page;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

/**
 * config/UrlRedirector.xml redirects /feedback for es_MX users (inside its dates); its en_US entry
 * for /feedback is outside its dates; /test has no entry.
 */
public class URLRedirectorTest {

	private static final String FORM = "<form name=\"userFeedbackRed\" method=\"post\" action=\"/vin.jsp\">";

	@Test
	public void matchingEntryInsideItsDatesGetsTheAutoSubmittingForm() throws Exception {
		// Page.get returns the status code and body joined by a space, so contains checks the
		// body.
		String page = Page.get("/feedback", "iv-user", "corpmx");
		assertTrue(page, page.contains("<BODY onload='document.userFeedbackRed.submit()'>" + FORM));
		assertTrue(page.contains("<input type=\"hidden\" name=\"source\" value=\"EMDCS\">"));
		assertTrue(page.contains("<input type=\"hidden\" name=\"lang\" value=\"es\">"));
	}

	@Test
	public void entryOutsideItsDatesOrNoEntryLetsTheRequestGoOn() throws Exception {
		String outside = Page.get("/feedback", "iv-user", "dealer1");
		assertTrue(outside, outside.contains("<h1>User context</h1>"));
		assertFalse(outside.contains(FORM));

		String noEntry = Page.get("/test", "iv-user", "corpmx");
		assertTrue(noEntry, noEntry.contains("<h1>User context</h1>") && noEntry.contains("es_MX"));
		assertFalse(noEntry.contains(FORM));
	}

	@Test
	public void textThatTheParserHandsOverInPiecesIsReadWhole() throws Exception {
		// This first request starts the web app, which loads the master properties read next.
		Page.get("/feedback", "iv-user", "corpmx");
		Properties master = EMDCSPropertiesManager.getInstance().getMasterProperties();
		String config = master.getProperty("URL_REDIRECTOR_CONFIG");
		File entities = new File("target/UrlRedirector-entities.xml");
		// The copy writes the target URL's ampersand as the &amp; entity; the page must show
		// "/vin.jsp?from=feedback&lang=es" whole and decoded.
		Files.write(entities.toPath(), new String(Files.readAllBytes(new File(config).toPath()), "UTF-8")
				.replace("<targetUrl>/vin.jsp</targetUrl>", "<targetUrl>/vin.jsp?from=feedback&amp;lang=es</targetUrl>").getBytes("UTF-8"));
		master.setProperty("URL_REDIRECTOR_CONFIG", entities.getPath());
		UrlRedFactory.reloadConfig();
		try {
			String page = Page.get("/feedback", "iv-user", "corpmx");
			assertTrue(page, page.contains("action=\"/vin.jsp?from=feedback&lang=es\">"));
		} finally {
			master.setProperty("URL_REDIRECTOR_CONFIG", config);
			UrlRedFactory.reloadConfig();
		}
	}
}
