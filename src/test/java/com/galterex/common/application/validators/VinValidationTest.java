/*
 * Checks VIN validation directly through the adapter's validator and through the form at
 * /vinvalidation.do. On the form, the language of the message follows Accept-Language.
 */
package com.galterex.common.application.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galterex.common.testsupport.Page;

import org.junit.Test;

public class VinValidationTest {

	@Test
	public void adapterValidatePassesAValidVinAndFailsAWrongCheckDigitAnEmptyAndAShortOne() {
		com.galterex.common.adapter.util.VinValidation validation = com.galterex.common.adapter.util.VinValidation.createInstance();
		// Lowercase input also passes. Changing the ninth character, the check digit, from 9 to 0
		// fails, as do an empty string and a 15-character VIN.
		assertTrue(validation.validate("JM1BK32F981234567"));
		assertTrue(validation.validate("jm1bk32f981234567"));
		assertFalse(validation.validate("JM1BK32F081234567"));
		assertFalse(validation.validate(""));
		assertFalse(validation.validate("JM1BK32F9812345"));
	}

	@Test
	public void vinRuleOnTheFormOfTheWebApp() throws Exception {
		String accepted = Page.post("/vinvalidation.do", "vin=JM1BK32F981234567", "Accept-Language", "en-US");
		assertTrue(accepted, accepted.startsWith("200 ") && accepted.contains("The VIN is valid."));

		String wrongCheckDigit = Page.post("/vinvalidation.do", "vin=JM1BK32F081234567", "Accept-Language", "en-US");
		assertTrue(wrongCheckDigit, wrongCheckDigit.contains("VIN is not a valid vehicle identification number."));
		assertFalse(wrongCheckDigit.contains("The VIN is valid."));

		// Sent with es-MX, the short VIN gets the Spanish error text.
		String tooShort = Page.post("/vinvalidation.do", "vin=JM1BK32F9", "Accept-Language", "es-MX");
		assertTrue(tooShort, tooShort.contains("NIV no es un n\u00famero de identificaci\u00f3n vehicular v\u00e1lido."));
	}
}
