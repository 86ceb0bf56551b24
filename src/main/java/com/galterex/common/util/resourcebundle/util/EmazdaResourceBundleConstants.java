package com.galterex.common.util.resourcebundle.util;

public class EmazdaResourceBundleConstants {
	
	/**
	 * The bundle resource name in the EmazdaResourceBundle java class.
	 */
	public static String EMAZDA_MESSAGE_RESOURCES = "COMMON_EMAZDA_MESSAGE_RESOURCES";
	
	/**
	 * Locale object stored in Http session.
	 */
	public static String CURRENT_LOCALE	= "COMMON_EMAZDA_CURRENT_LOCALE";
	
	/**
	 * Servlet init parameter defined to contain the path to the resource bundle file.
	 */
	public static String CONTEXT_PARAM_RESOURCE_BUNDLE_URL = "message_resources";
}
