package com.galterex.common.adapter.util.resourcebundle;

import static org.junit.Assert.assertEquals;

import com.galterex.common.testsupport.WebAppServer;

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
}
