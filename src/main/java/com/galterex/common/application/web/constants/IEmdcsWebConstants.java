package com.galterex.common.application.web.constants;

import java.util.regex.Pattern;

/**
 * In each pattern, group 1 captures the version. MSIE takes exactly two dot-separated word parts;
 * the others need a word part and a dot, then any further parts, e.g. 120.0.6099.71. Safari
 * requires whitespace between the version and "Safari/". For Mozilla, the text after the first
 * character following "Mozilla/" may hold no r, v or colon before "rv:". NEW_LINE is read from the
 * system property once, when the interface is initialized. ALL_DEVICES_SUFFIX lists the touch and
 * wireless suffixes, not WALL_UI_SUFFIX.
 */
public interface IEmdcsWebConstants {

	/**
	 * Compiled RE to detect Internet Explorer
	 */
	static final Pattern patternMSIE = Pattern.compile("MSIE\\s(\\w+\\.\\w+)");

	/**
	 * Compiled RE to detect Google Chrome
	 */
	static final Pattern patternChrome = Pattern.compile("Chrome/(\\w+\\.(\\w+\\.?)*)");

	/**
	 * Compiled RE to detect Netscape
	 */
	static final Pattern patternNetscape = Pattern.compile("Netscape/(\\w+\\.(\\w+\\.?)*)");

	/**
	 * Compiled RE to detect Navigator
	 */
	static final Pattern patternNavigator = Pattern.compile("Navigator/(\\w+\\.(\\w+\\.?)*)");

	/**
	 * Compiled RE to detect Safari
	 */
	static final Pattern patternSafari = Pattern.compile("Version/(\\w+\\.(\\w+\\.?)*)\\s+Safari/");

	/**
	 * Compiled RE to detect Firefox
	 */
	static final Pattern patternFirefox = Pattern.compile("Firefox/(\\w+\\.(\\w+\\.?)*)");

	/**
	 * Compiled RE to detect Mozilla
	 */
	static final Pattern patternMozilla = Pattern.compile("Mozilla/.[^rv:]*rv:(\\w+\\.(\\w+\\.?)*)");

	/**
	 * String value for detect Internet Explorer
	 */
	static final String BROWSER_TYPE_MSIE = "IE";

	/**
	 * String value for detect Google Chrome
	 */
	static final String BROWSER_TYPE_CHROME = "Chrome";

	/**
	 * String value for detect Netscape
	 */
	static final String BROWSER_TYPE_NETSCAPE = "Netscape";

	/**
	 * String value for detect Safari
	 */
	static final String BROWSER_TYPE_SAFARI = "Safari";

	/**
	 * String value for detect Firefox
	 */
	static final String BROWSER_TYPE_FIREFOX = "Firefox";

	/**
	 * String value for detect Mozilla
	 */
	static final String BROWSER_TYPE_MOZILLA = "Mozilla";

	/**
	 * String value for detect Unknown Browser
	 */
	static final String BROWSER_TYPE_UNKNOWN = "Unknown";

	/**
	 * String value of true
	 */
	static final String STRING_BOOLEAN_TRUE = "true";

	/**
	 * String value of false
	 */
	static final String STRING_BOOLEAN_FALSE = "false";

	/**
	 * Bean name that used to store device info in request
	 */
	static final String STRING_DEVICE_INFO_BEAN_NAME = "EMDCS_WEB_DEVICE_INFO_BEAN";

	/**
	 * New line character for current platform
	 */
	static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Suffix of generic device markup context
	 */
	static final String TOUCH_DEVICE_UI_SUFFIX = ".touch";

	/**
	 * Suffix of tailored wireless device markup context
	 */
	static final String WIRELESS_DEVICE_UI_SUFFIX = ".wireless";

	/**
	 * Suffix of wall markup context
	 */
	static final String WALL_UI_SUFFIX = ".WALL";

	/**
	 * Suffix of all device markup context
	 */
	static final String[] ALL_DEVICES_SUFFIX = { TOUCH_DEVICE_UI_SUFFIX, WIRELESS_DEVICE_UI_SUFFIX };

	/**
	 * Flag that indicates if the wall markup context overrides the device specific markup, if true, wall markup context will have higher priority
	 */
	static final boolean USE_WALL_OVER_SPECIFIC_DEVICE_MARKUP = true;

	/**
	 * Wildcard string that maps to the base dispatcher servlet
	 */
	static final String ACTION_WILD_CARD = ".do";
}
