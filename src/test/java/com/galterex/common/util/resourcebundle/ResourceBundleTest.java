/*
 * Tests resource bundle lookup three ways: the text tag on a JSP served by the running web app,
 * ResourceBundleFactory for a given locale, and the adapter's ResourceBundleHandle. Bundles
 * resolve to a country/language path, and list values split into codes and descriptions.
 */
package com.galterex.common.util.resourcebundle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galterex.common.adapter.util.resourcebundle.ResourceBundleHandle;
import com.galterex.common.testsupport.Page;
import com.galterex.common.testsupport.WebAppServer;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceBundleTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void textTagPrintsTheBundleTextOnAPage() throws Exception {
		String page = Page.get("/vin.jsp");
		// Page.get returns the status code, a space and the body, hence the 200 prefix.
		assertTrue(page, page.startsWith("200 ") && page.contains("<h1>Vehicle identification number</h1>"));
	}

	@Test
	public void textTagUsesTheLocaleOfTheSignedInSession() throws Exception {
		// The iv-user header signs in corpmx; Page keeps the session cookie from that response for
		// the next request.
		Page.get("/test", "iv-user", "corpmx");
		String page = Page.get("/vin.jsp", "Cookie", Page.cookie);
		assertTrue(page, page.contains("<h1>N\u00famero de identificaci\u00f3n vehicular</h1>"));
	}

	@Test
	public void factoryBundleOfTheContextParamInTheGivenLocale() {
		ResourceBundleWrapper bundle = ResourceBundleFactory.getBundle(new Locale("fr", "CA"));
		assertEquals("/CA/fr/", bundle.getPath());
		assertEquals("NIV", bundle.getText("vin.label"));
		// A missing key comes back as the key itself rather than null.
		assertEquals("no.such.key", bundle.getText("no.such.key"));
		assertArrayEquals(new String[] { "QC", "ON", "BC" }, bundle.getCodes("STATES"));
		// With a comma as separator the tilde-joined value is not split and stays one code.
		assertArrayEquals(new String[] { "QC~ON~BC" }, bundle.getCodes("STATES", ","));
		String[][] descCodes = bundle.getDescCodes("STATES");
		// getDescCodes returns two parallel arrays, descriptions at DESC_INDEX and codes at
		// CODE_INDEX.
		assertArrayEquals(new String[] { "Qu\u00e9bec", "Ontario", "Colombie-Britannique" }, descCodes[ResourceBundleWrapper.DESC_INDEX]);
		assertArrayEquals(new String[] { "QC", "ON", "BC" }, descCodes[ResourceBundleWrapper.CODE_INDEX]);
		// For list lookups a missing key, or a value that does not split into descriptions and
		// codes, gives null.
		assertNull(bundle.getCodes("no.such.key"));
		assertNull(bundle.getDescCodes("vin.label", "~"));
		// fewer codes than descriptions: "CA~NY~TX" is one code, "California~New York~Texas" two descriptions
		assertNull(ResourceBundleFactory.getBundle(Locale.US).getDescCodes("STATES", " "));

		// A null locale gives the English text.
		assertEquals("Vehicle identification number", ResourceBundleFactory.getBundle((Locale) null).getText("vin.title"));
		// the bundle taken first keeps its language when another is taken
		assertEquals("NIV", bundle.getText("vin.label"));
	}

	@Test
	public void adapterHandleReadsTheBundleNameFromCommon() {
		com.galterex.common.adapter.util.resourcebundle.ResourceBundleWrapper bundle = ResourceBundleHandle.getBundle(new Locale("es", "MX"));
		assertEquals("/MX/es/", bundle.getPath());
		assertEquals("Contexto del usuario", bundle.getText("usercontext.title"));
		assertEquals("Nuevo Le\u00f3n", bundle.getDescCodes("STATES")[ResourceBundleWrapper.DESC_INDEX][1]);
		// The adapter bundle splits codes on the separator it is given.
		assertArrayEquals(new String[] { "JAL", "NL", "DF" }, bundle.getCodes("STATES", "~"));
	}
}
