/*
 * Starts the web app, then checks that the PDF factory singleton creates a document and reads its
 * licence key from the COMMON category as configured.
 */
package com.galterex.common.application.actions.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galterex.common.testsupport.WebAppServer;

import org.junit.Test;

public class BFPDFFactoryTest {

	@Test
	public void createsADocumentAndReadsTheLicenceKeyFromCommonWhichShipsWithoutOne() throws Exception {
		WebAppServer.start();
		assertNotNull(BFPDFFactory.getInstance().createPDF());
		assertEquals("", BFPDFFactory.getInstance().getLicenseKey());
	}
}
