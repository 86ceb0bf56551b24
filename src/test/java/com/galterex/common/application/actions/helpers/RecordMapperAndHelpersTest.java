/*
 * Covers the fixed-width record mapper and a few string, object and bean helpers. PersonDto serves
 * as a fixed data source whose getters return constants, one of them null.
 */
package com.galterex.common.application.actions.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galterex.common.application.emdcsdomain.IEMDCSDto;
import com.galterex.common.application.util.EmazdaBeanUtil;
import com.galterex.common.application.util.EmdcsStringUtil;
import com.galterex.common.application.util.ObjectToStringUtil;
import com.galterex.common.testsupport.WebAppServer;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordMapperAndHelpersTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	public static class PersonDto implements IEMDCSDto {
		public String getLastName() {
			return "Lopez";
		}

		public Calendar getHireDate() {
			return new GregorianCalendar(2001, Calendar.FEBRUARY, 3);
		}

		public String getEmpId() {
			return null;
		}

		/**
		 * Any PersonDto equals any other, and hashCode is constant to match, so an object read
		 * back from file compares equal to a new one.
		 */
		public boolean equals(Object other) {
			return other instanceof PersonDto;
		}

		public int hashCode() {
			return 1;
		}
	}

	@Test
	public void mapperBuildsTheFixedWidthRecordFromTheFieldsOfTheDto() {
		HRPersonDataToMainframeMapper mapper = new HRPersonDataToMainframeMapper(new PersonDto()) {
			// Each field is padded to its width, giving 33 characters in all. P1 takes 3, Lopez
			// takes 8, the unknown property takes 4 blanks and the null empId takes 6. The hire
			// date prints as 2001-02-03 and fills out 12.
			public void setupField() {
				addFieldData("REC-TYPE", "P1", 3);
				addField("LAST-NAME", "lastName", 8);
				addField("NO-SUCH", "noSuchField", 4);
				addField("EMP-ID", "empId", 6);
				addField("HIRE-DATE", "hireDate", 12);
			}
		};
		assertEquals("P1 Lopez             2001-02-03  ", mapper.toString());
		// A second call gives the same record, so building it does not change with repeated
		// toString calls.
		assertEquals("P1 Lopez             2001-02-03  ", mapper.toString());
		assertEquals("Lopez", mapper.getFieldValue("LAST-NAME"));
		assertEquals("P1", mapper.getFieldValue("REC-TYPE"));
		// getFieldValue returns the raw value, so the null empId comes back null although the
		// record shows blanks.
		assertNull(mapper.getFieldValue("EMP-ID"));
	}

	@Test
	public void stringObjectAndBeanHelpers() throws Exception {
		// A single space counts as not empty but as blank. The default-or-trim helper trims, and
		// it falls back to the default when only spaces remain.
		assertFalse(EmdcsStringUtil.isStringNullOrEmpty(" "));
		assertTrue(EmdcsStringUtil.isStringNullOrBlank(" "));
		assertEquals("x", EmdcsStringUtil.ifEmptyReturnDefaultElseReturnTrim("  x ", "d"));
		assertEquals("d", EmdcsStringUtil.ifEmptyReturnDefaultElseReturnTrim("  ", "d"));

		// Each getter result appears as name=value, with a Calendar shown as its Date. A null
		// object gives an empty string.
		String text = ObjectToStringUtil.objectToString(new PersonDto());
		assertTrue(text, text.contains("getLastName=Lopez") && text.contains("getEmpId=null")
				&& text.contains("getHireDate=" + new PersonDto().getHireDate().getTime()));
		assertEquals("", ObjectToStringUtil.objectToString(null));

		// The object is written under target and read back. A path that does not exist yields null
		// instead of an exception.
		File file = new File("target/person.ser");
		EmazdaBeanUtil.serializeStateObject(new PersonDto(), file.getPath());
		assertEquals(new PersonDto(), EmazdaBeanUtil.getObjectFromImageFile(file.getPath()));
		assertNull(EmazdaBeanUtil.getObjectFromImageFile("target/no-such.ser"));
	}
}
