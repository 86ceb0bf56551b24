/*
 * Calls the small static helpers of the util package with literal input and compares the literal
 * output: sorting of vectors and arrays, part number formatting, the log date stamp, a vector used
 * as a DOM NodeList, the TestSuite class list and the data of a multipart FilePart. No web app is
 * needed.
 */
package com.galterex.common.adapter.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.httprequest.multipart.FilePart;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void sorters() throws Exception {
		Vector names = new Vector(Arrays.asList("pear", "apple", "fig"));
		// Sorts the vector in place; its own toString shows the new order.
		CollectionSorter.sort(names);
		assertEquals("[apple, fig, pear]", names.toString());
		Vector mixed = new Vector(Arrays.asList("a", new Object()));
		try {
			// A String next to a plain Object cannot be compared, so ClassCastException is
			// expected, and the check after it shows "a" still at position 0.
			CollectionSorter.sort(mixed);
			fail();
		} catch (ClassCastException expected) {
		}
		assertEquals("a", mixed.get(0));

		String[] input = { "b", "c", "a" };
		// The result is sorted while the input array still has "b" first, so the input is not
		// reordered.
		assertArrayEquals(new String[] { "a", "b", "c" }, MZSort.sortArray(input));
		assertEquals("b", input[0]);
		assertEquals("[1, 2, 3]", MZSort.sortedVectorAscending(new Vector(Arrays.asList(3, 1, 2))).toString());
		Vector dealers = new Vector(Arrays.asList("Boston Motors", "Albany Autos"));
		// Elements are ordered by the key at the same index: "10001" sorts before "10101", so
		// Albany Autos comes first.
		assertEquals("[Albany Autos, Boston Motors]", MZSort.sortedVectorAscending(dealers, new String[] { "10101", "10001" }).toString());
		// With equal keys the very same Vector object comes back.
		assertSame(dealers, MZSort.sortedVectorAscending(dealers, new String[] { "1", "1" }));
	}

	@Test
	public void partNumbers() {
		// Twelve characters get dashes after the 4th, 6th and 10th: "ABCD-12-3456-78" is 15
		// characters, padded with 5 spaces to 20.
		assertEquals("ABCD-12-3456-78     ", PartDataFormatter.formatPartNumber("ABCD12345678"));
		// Ten characters give "ABCD-12-3456", 12 characters plus 8 spaces.
		assertEquals("ABCD-12-3456        ", PartDataFormatter.formatPartNumber("ABCD123456"));
		// Input that already has a dash is returned as given, without padding.
		assertEquals("AB-12", PartDataFormatter.formatPartNumber("AB-12"));
		// Dashes and the trailing space are removed.
		assertEquals("ABCD123456789", PartDataFormatter.unFormatPartNumber("ABCD-12-3456-789 "));
		assertEquals(20, PartDataFormatter.make20charPartNumber("ABC").length());
		// The six-digit quantity "000012" becomes the four digits "0012".
		assertEquals("0012", PartDataFormatter.toEmdcsQtyFormat("000012"));
	}

	@Test
	public void logDateNodeListTestSuiteAndFilePart() throws Exception {
		// Bracketed stamp: three dot-separated pairs, time with milliseconds, then a non-empty
		// tail.
		assertTrue(LogDateUtil.getLogDate().matches("\\[\\d\\d\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3} .+\\]"));

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		MazdaNodeListVector nodes = new MazdaNodeListVector();
		nodes.add(document.createElement("dealer"));
		// The vector is read through the NodeList interface; getLength and item reflect the added
		// element.
		NodeList list = nodes;
		assertEquals(1, list.getLength());
		assertEquals("dealer", list.item(0).getNodeName());

		// Package name plus class names; a null package name must give IllegalArgumentException.
		TestSuite suite = new TestSuite("com.galterex.common.adapter.util", new String[] { "UtilitiesTest" });
		assertEquals(1, suite.getClassCount());
		assertEquals("UtilitiesTest", suite.getClassName(0));
		try {
			new TestSuite(null, new String[0]);
			fail();
		} catch (IllegalArgumentException expected) {
		}

		FilePart part = new FilePart();
		part.setName("orders.csv");
		part.addData("line 1");
		part.addData("line 2");
		// The Enumeration from getData gives the lines in the order of addData.
		assertEquals("[line 1, line 2]", Collections.list(part.getData()).toString());
	}
}
