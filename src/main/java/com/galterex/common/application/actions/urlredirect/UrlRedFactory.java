/*
 * Owns the single loaded set of redirect rules and refreshes it from an XML file whose path comes
 * from the master property URL_REDIRECTOR_CONFIG. A SAX handler builds a new redirector in
 * shadowUrlRedirector while it parses, and loadConfig swaps it in only after the parse finishes,
 * so a failed load keeps the rules already in use. getUrlRedirector loads on first use, after
 * reloadConfig clears the current rules, and when a periodic check finds the file changed; the
 * getter, setter and loader synchronize on the instance.
 */
package com.galterex.common.application.actions.urlredirect;

import com.galterex.common.util.ApplicationUtil;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * URL Redirector factory which loads and keeps the informaiton about the applications.
 * 
 *
 */
public class UrlRedFactory {
	
	private URLRedirector urlRedirector;
	
	private URLRedirector shadowUrlRedirector;
	
	/**
	 * The rule being filled by the handler between an appUrl start and end tag; currentTagName
	 * names the element whose text is being read.
	 */
	private AppLicationUrl applicationUrl;
		
	private String currentTagName;
	
	private static long lastInit;

	/**
	 * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
	 */
	private static long updateCheckInterval = 4 * 60 * 60 * 1000; // Update or not checked for every 4 hours;
	
	private static long lastConfigFileModified;

	private static UrlRedFactory instance = null;

	private static String trim(String inString) {
		return inString != null ? inString.trim() : "";
	}

	public static synchronized UrlRedFactory getInstance() {
		if (instance == null) {
			instance = new UrlRedFactory();
		}
		return instance;
	}

	public synchronized URLRedirector getUrlRedirector() {
		if (urlRedirector == null || needToReload()) {
			loadConfig();
		}
		return urlRedirector;
	}

	public synchronized void setUrlRedirector(URLRedirector urlRedirector) {
		this.urlRedirector = urlRedirector;
	}
		
	private synchronized void loadConfig() {
		try {
			log("Loading the Application Url Redirector configuration");
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			// Do not resolve external entities in the configuration file.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = parserFactory.newSAXParser();
			String configFile = getConfigFile();
			if ( configFile == null) {
				log("The config file for XML Redirector is not found. Please check the config.");
				return;
			}
			File cfgFile = new File(configFile);
			// The handler fills shadowUrlRedirector; an exception from the parse, including one
			// rethrown by error, skips the timestamps and the swap below.
			parser.parse(cfgFile, new ConfigurationLoader());
			// Set it to system time so that we will check for reload only after some time.
			lastInit = System.currentTimeMillis();
			lastConfigFileModified = cfgFile.lastModified(); 
			if ( shadowUrlRedirector != null) {
				// if it was not able assign then config is invalid and we are not going for possible invalid data.
				urlRedirector = shadowUrlRedirector;
				shadowUrlRedirector = null;
			}
		} catch (Exception e) {
			log("Exception encountered in checkAndLoad." + e);
		}
	}
	
	/**
	 * True only when more than the check interval has passed since the last successful load and
	 * the file's modification time differs from the one recorded then; within the interval the
	 * file is not touched.
	 */
	private static boolean needToReload() {
		boolean checkIntervalPassed = (System.currentTimeMillis() - lastInit) > updateCheckInterval;
		boolean configFileChanged = false;
		if (checkIntervalPassed) {
			configFileChanged = new File(getConfigFile()).lastModified() != lastConfigFileModified;  
		}
		return configFileChanged;
	}

	private static String getConfigFile() {
		return ApplicationUtil.getMasterProperty("URL_REDIRECTOR_CONFIG");
	}
	
	/**
	 * Clearing the redirector makes the next getUrlRedirector call load the file again.
	 */
	public static void reloadConfig() {
		UrlRedFactory.getInstance().setUrlRedirector(null);
	}
		
	private static void log(String msg) {
	}
	
	class ConfigurationLoader extends DefaultHandler {

		/**
		 * The text of the current element so far; the parser may hand it over in several pieces.
		 */
		private StringBuffer currentText = new StringBuffer();

		public void characters(char[] chars, int start, int length)
				throws SAXException {
			// Text is accumulated since the element started, and each piece re-sets the field with
			// the whole trimmed text so far, so the last call carries the complete value.
			String value = trim(currentText.append(chars, start, length).toString());
			if ("appName".equals(currentTagName)) {
				getCurrentApplicationUrl().setAppName(value);
			} else if ("matchingUrl".equals(currentTagName)) {
				getCurrentApplicationUrl().setMatchingUrl(value);
			} else if ("matchingLocale".equals(currentTagName)) {
				getCurrentApplicationUrl().setMatchingLocale(value);
			} else if ("targetUrl".equals(currentTagName)) {
				getCurrentApplicationUrl().setTargetUrl(value);
			} else if ("fromDate".equals(currentTagName)) {
				getCurrentApplicationUrl().setFromDate(value);
			} else if ("toDate".equals(currentTagName)) {
				getCurrentApplicationUrl().setToDate(value);
			} else {
				super.characters(chars, start, length);
			}
		}

		public void endElement(String uri, String name, String qName)
				throws SAXException {
			// Clearing the tag name keeps text after an end tag from overwriting the field just
			// read.
			currentTagName = null;
			// Adding requires a urlRedirector element to have opened first so the shadow exists;
			// the entry is keyed by its URL and locale as they stand at this point.
			if ("appUrl".equals(qName)) {
				shadowUrlRedirector.addAppUrl(getCurrentApplicationUrl());
				//Mark it as null for next creation.
				applicationUrl = null;
			} else {
				super.endElement(uri, name, qName);
			}
		}

		public void startElement(String uri, String name, String qName,
				Attributes attrs) throws SAXException {
			if ("urlRedirector".equals(qName)) {
				createUrlRedirector();
			} else if ("appUrl".equals(qName)) {
				createApplicationUrl();
			} else if ("parameter".equals(qName)) {
				// A missing name or value attribute becomes an empty string through trim.
				getCurrentApplicationUrl().addParam(trim(attrs.getValue("name")), trim(attrs.getValue("value")));
			}

			// Set after the dispatch and with the text buffer emptied, so characters only sees
			// text of this element.
			currentTagName = qName;
			currentText.setLength(0);
		}

		public void error(SAXParseException e) throws SAXException {
			log("JMSC Config parsing error. Column number:"
					+ e.getColumnNumber());
			log("JMSC Config parsing error. Line number:" + e.getLineNumber());
			log("JMSC Config parsing error. Localized message:"
					+ e.getLocalizedMessage());
			throw e;
		}

		/**
		 * Creates a rule on demand so field text or parameters met outside an appUrl element still
		 * have a target.
		 */
		private AppLicationUrl getCurrentApplicationUrl() {
			if(applicationUrl == null) {
				applicationUrl = new AppLicationUrl();
			}
			return applicationUrl;
		}
		
		private void createApplicationUrl() {
			applicationUrl = new AppLicationUrl();
		}
		
		private void createUrlRedirector() {
			try {
				shadowUrlRedirector = new URLRedirector();
			} catch (Exception e) {
			}
		}
	}
}
