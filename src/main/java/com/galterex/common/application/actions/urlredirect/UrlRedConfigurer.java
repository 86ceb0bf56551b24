/*
 * A SAX handler for the redirect configuration that reacts only to a start element whose local
 * name is urlRedirector, hands characters and end elements to the default handler, and on a
 * recoverable parse error prints the position and message to standard output before rethrowing.
 */
package com.galterex.common.application.actions.urlredirect;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class UrlRedConfigurer {
	
	/**
	 * Inner class which loads the configuration file which has the data of the
	 * applications.
	 * 
	 */
	class ConfigurationLoader extends DefaultHandler {

		@Override
		public void characters(char[] chars, int start, int length)
				throws SAXException {
			super.characters(chars, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
		}

		@Override
		public void startElement(String uri, String name, String qName,
				Attributes attrs) throws SAXException {
			if ("urlRedirector".equals(name)) {
				createUrlRedirector();
			} else if ("urlRedirector".equals(name)) {
				createUrlRedirector();
			}
		}

		@Override
		public void error(SAXParseException e) throws SAXException {
			log("JMSC Config parsing error. Column number:"
					+ e.getColumnNumber());
			log("JMSC Config parsing error. Line number:" + e.getLineNumber());
			log("JMSC Config parsing error. Localized message:"
					+ e.getLocalizedMessage());
			// Rethrowing makes a recoverable parse error stop the whole parse.
			throw e;
		}

		private void log(String msg) {
			System.out.println(msg);
		}

		private void createUrlRedirector() {
		}
	}

}
