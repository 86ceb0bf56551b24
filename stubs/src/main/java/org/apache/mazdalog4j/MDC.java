/*
 * Stand-in for the vendor's repackaged log4j 1.2 MDC; hands on to org.apache.log4j.MDC.
 */
package org.apache.mazdalog4j;

public class MDC {

	private MDC() {
	}

	public static void put(String key, Object value) {
		org.apache.log4j.MDC.put(key, value);
	}

	public static Object get(String key) {
		return org.apache.log4j.MDC.get(key);
	}

	public static void remove(String key) {
		org.apache.log4j.MDC.remove(key);
	}
}
