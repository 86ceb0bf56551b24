/*
 * Checks that serving a page brings up the framework, the application context and the dealer
 * collection cache in the same step.
 */
package com.galterex.common.application.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galterex.common.configuration.EMDCSFramework;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.testsupport.Page;

import org.junit.Test;

public class StartTest {

	@Test
	public void webAppStartsAndBuildsTheDealerCollectionCache() throws Exception {
		// The page fetch comes first so the later checks see the state left by web app start-up. A
		// result starting with "200 " is the status line of a successful answer.
		assertTrue(Page.get("/defaultLoginNormal.jsp").startsWith("200 "));

		assertTrue(EMDCSFramework.initialized());
		assertEquals("EMDCS", ApplicationContext.getInstance().getAppName());
		assertEquals(2, DealerCollectionFacade.getRegions("MX").size());
		assertEquals(3, DealerCollectionFacade.getRegions("US").size());
		assertEquals(2, DealerCollectionFacade.getRegions("CA").size());
	}
}
