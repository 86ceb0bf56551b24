/*
 * Stand-in for the Big Faceless PDF library's document class org.faceless.pdf.PDF, which is not
 * served anywhere. It has only the members BFPDFFactory calls: a new, empty document, and the
 * licence key the library applies to every document. It checks no key and makes none.
 */
package org.faceless.pdf;

public class PDF {
	private static String licenseKey;

	public PDF() {
	}

	public static void setLicenseKey(String key) {
		licenseKey = key;
	}
}
