/*
 * Checks ResourceBundleHandle: with no locale it gives the bundle at path /US/en/, and a bundle
 * got for another locale keeps its own texts after a later call for the default one. The web app
 * is started once for the class.
 */
package com.galterex.common.adapter.util.resourcebundle;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceBundleHandleTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void withoutALocaleTheBundleOfCommonIsTheUsEnglishOne() {
		ResourceBundleWrapperImpl bundle = ResourceBundleHandle.getBundle();
		assertEquals("/US/en/", bundle.getPath());
		assertEquals("Check", bundle.getText("vin.submit"));
	}

	@Test
	public void aBundleKeepsItsLanguageWhenAnotherIsTaken() {
		ResourceBundleWrapperImpl spanish = ResourceBundleHandle.getBundle(new Locale("es", "MX"));
		// This later call must not change the language of the bundle already held.
		ResourceBundleHandle.getBundle();
		assertEquals("Verificar", spanish.getText("vin.submit"));
	}
}
