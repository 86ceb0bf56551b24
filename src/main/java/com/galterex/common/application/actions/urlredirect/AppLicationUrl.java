/*
 * Holds one redirect rule read from configuration: a matching URL and locale that together form
 * its lookup key, a target URL, named parameters to post along, and a validity window. The window
 * bounds are given and returned as text in one shared date pattern and stored as calendars, and
 * isEnableForDate tests a moment against them. Parameters are filled through addParam and read
 * back by iterating their names and looking up each value.
 */
package com.galterex.common.application.actions.urlredirect;

import com.galterex.common.log.EMDCSLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Class which captures the information about each application.
 * 
 */
public class AppLicationUrl {
	
	private static Logger log = EMDCSLogger.getLogger(AppLicationUrl.class);

	private static String DATE_FORMAT_STR = "MM/dd/yyyy HH:mm a";
	
	/**
	 * Shared by every instance for both parsing and formatting; the static block below applies the
	 * pattern to it when the class loads.
	 */
	private static SimpleDateFormat format = new SimpleDateFormat();
	
	static {
		init();
	}
	
	private String matchingUrl;
	
	private String targetUrl;
	
	private Map<String, String> parameterMap = new HashMap<String, String>();
	
	private Locale matchingLocale;
	
	private Calendar fromDate;
	
	private Calendar toDate;
	
	
	private String appName;
	
	
	private static void init() {
		format.applyLocalizedPattern(DATE_FORMAT_STR);
	}
	
	public String getMatchingUrl() {
		return matchingUrl;
	}

	public void setMatchingUrl(String matchingUrl) {
		this.matchingUrl = matchingUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	private Map<String, String> getParameterMap() {
		return parameterMap;
	}

	private void setParameterMap(Map<String, String> parameterMap) {
		this.parameterMap = parameterMap;
	}

	public Locale getMatchingLocale() {
		return matchingLocale;
	}

	public void setMatchingLocale(Locale matchingLocale) {
		this.matchingLocale = matchingLocale;
	}

	/**
	 * Splits on underscores and uses only the first two parts as language and country, so en_US
	 * gives a locale whose text form is en_US again; a value with no underscore leaves the locale
	 * unchanged.
	 */
	public void setMatchingLocale(String localeAsString) {
		String[] localeValues = localeAsString.split("_");
		if (localeValues.length > 1) {
			matchingLocale = new Locale(localeValues[0], localeValues[1]);
		}
	}
	
	
	/**
	 * Requires fromDate to have been set, since it formats the stored calendar's time.
	 */
	public String getFromDate() {
		return format.format(fromDate.getTime());
	}

	private static boolean isStringEmpty(String inString) {
		return (inString == null || inString.length() == 0);
	}
	
	public void setFromDate(String fromDate) {
		try {
			if (!isStringEmpty(fromDate)) {
				// The calendar is assigned before parsing, so when parsing fails the field keeps
				// this calendar at the current time and the error is only logged.
				this.fromDate = new GregorianCalendar();
				this.fromDate.setTime(format.parse(fromDate));
			}
		} catch (Exception e) {
			log.error(">>>>Exception in setFromDate " + e);
		}
	}

	public String getToDate() {
		return format.format(toDate.getTime());
	}
	
	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	
	public void setToDate(String toDate) {
		try {
			if (!isStringEmpty(toDate)) {
				this.toDate = new GregorianCalendar();
				this.toDate.setTime(format.parse(toDate));
			}
		} catch (Exception e) {
			log.error(">>>>Exception in setToDate " + e);
		}
	}

	public void addParam(String name, String value) {
		parameterMap.put(name, value);
	}

	/**
	 * Both bounds are exclusive, so a moment equal to fromDate or toDate is not enabled. When a
	 * bound was never set, Calendar.after or before receives null and returns false, so the rule
	 * is never enabled.
	 */
	public boolean isEnableForDate(Calendar forDate) {
		if (forDate.after(fromDate) && forDate.before(toDate)) {
			return true;
		}
		return false;
	}
	
	public Iterator<String> parameterNameIterator() {
		return parameterMap.keySet().iterator();
	}

  	public String getParamValue(String name) {
		return parameterMap.get(name);
	}
}
