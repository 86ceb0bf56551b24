/*
 * Stand-in for the vendor's repackaged log4j 1.2 DOMConfigurator; hands on to
 * org.apache.log4j.xml.DOMConfigurator.
 */
package org.apache.mazdalog4j.xml;

public class DOMConfigurator {

	private DOMConfigurator() {
	}

	public static void configureAndWatch(String configFilename, long delay) {
		org.apache.log4j.xml.DOMConfigurator.configureAndWatch(configFilename, delay);
	}
}
