package com.galterex.common.jmsinterface;

import com.galterex.common.configuration.EMDCSPropertiesManager;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The JMS resources, read from the settings category JMS_CONFIG: each key is
 * &lt;resource id&gt;.&lt;setting&gt;, with the settings CONNECTION_FACTORY, REQUEST_QUEUE and
 * REPLY_QUEUE (JNDI names), TIMEOUT (milliseconds) and DESTINATION_TYPE.
 */
public class EmazdaJMSConfigurer {

	public static final String JMS_CONFIG = "JMS_CONFIG";

	private static EmazdaJMSConfigurer instance = new EmazdaJMSConfigurer();

	private EmazdaJMSConfigurer() {
	}

	public static EmazdaJMSConfigurer getInstance() {
		return instance;
	}

	private static Properties getSettings() {
		try {
			return EMDCSPropertiesManager.getInstance().getProperties(JMS_CONFIG);
		} catch (Exception anException) {
			return new Properties();
		}
	}

	/**
	 * The resource ids, in order of their names.
	 */
	public Iterator idIterator() {
		TreeSet ids = new TreeSet();
		for (Enumeration keys = getSettings().keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (key.indexOf('.') > 0)
				ids.add(key.substring(0, key.indexOf('.')));
		}
		return ids.iterator();
	}

	/**
	 * One setting of a resource, or null when it has none.
	 */
	public String getSetting(String resId, String name) {
		String value = getSettings().getProperty(resId + "." + name);
		return value == null ? null : value.trim();
	}
}
