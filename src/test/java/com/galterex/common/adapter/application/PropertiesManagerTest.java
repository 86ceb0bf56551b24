/*
 * Tests the PropertiesManager singleton, which holds named collections of properties read from
 * files. The first test reads collections that exist once the web app has started. The others add
 * collections from temporary files, edit and remove them, and check what getKeys and getProperty
 * still return afterwards.
 */
package com.galterex.common.adapter.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.testsupport.WebAppServer;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

public class PropertiesManagerTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	@Test
	public void theInitializerRegistersTheCollectionsOfItsLocationsFile() throws Exception {
		PropertiesManager manager = PropertiesManager.getInstance();
		assertEquals("EMDCS", manager.getProperty("COMMON", "DB_SCHEMA"));
		assertEquals("100", manager.getProperty("MRUCACHE", "cacheSize"));
		assertEquals("600000", manager.getProperty("TTLCACHE", "ttlDifferential"));
		// The four-argument form returns its default "none" for a missing key. An unknown
		// collection, however, throws PropertiesCollectionNotFoundException.
		assertEquals("none", manager.getProperty("TTLCACHE", "noSuchKey", "none"));
		try {
			manager.getProperty("NO_SUCH_COLLECTION", "key");
			fail();
		} catch (PropertiesCollectionNotFoundException expected) {
		}
	}

	@Test
	public void addRemoveAndSaveACollection() throws Exception {
		File file = File.createTempFile("collection", ".properties");
		// saveProperties leaves a copy with the suffix "_old" beside the file, e.g.
		// collection123.properties_old, so that path is also marked for deletion.
		new File(file.getPath() + "_old").deleteOnExit();
		file.deleteOnExit();
		try (FileWriter out = new FileWriter(file)) {
			out.write("kept=1\nremoved=2\n");
		}
		PropertiesManager manager = PropertiesManager.getInstance();
		manager.addPropertyFile("TEMP", file.getPath());
		manager.addProperty("TEMP", "added", "3");
		manager.removeProperty("TEMP", "removed");
		// "kept" comes from the file, "added" was set in memory and "removed" is gone; sorted()
		// keeps the check independent of enumeration order.
		assertEquals("[added, kept]", sorted(manager));
		manager.saveProperties("TEMP");
		assertTrue(new File(file.getPath() + "_old").exists());

		manager.removePropertyCollection("TEMP");
		// After removePropertyCollection the same keys are still listed, and a removed key reads
		// as null rather than throwing.
		assertEquals("[added, kept]", sorted(manager));
		assertNull(manager.getProperty("TEMP", "removed"));
		assertFalse(Collections.list(manager.getKeys("COMMON")).isEmpty());
	}

	@Test
	public void removeFromACollectionNotReadYet() throws Exception {
		File file = File.createTempFile("unread", ".properties");
		file.deleteOnExit();
		try (FileWriter out = new FileWriter(file)) {
			out.write("kept=1\nremoved=2\n");
		}
		PropertiesManager manager = PropertiesManager.getInstance();
		manager.addPropertyFile("UNREAD", file.getPath());
		// The removal is made before the file has been read, yet the key stays absent once the
		// keys are listed.
		manager.removeProperty("UNREAD", "removed");
		assertEquals("[kept]", Collections.list(manager.getKeys("UNREAD")).toString());

		manager.addPropertyFile("UNREAD_ALL", file.getPath());
		manager.removePropertyCollection("UNREAD_ALL");
		// A collection removed before its file was read still answers getProperty with the value
		// from the file.
		assertEquals("1", manager.getProperty("UNREAD_ALL", "kept"));
	}

	/**
	 * Lists the keys of TEMP, sorts them in natural order and formats them with toString, e.g.
	 * "[added, kept]".
	 */
	private static String sorted(PropertiesManager manager) throws Exception {
		java.util.List keys = Collections.list(manager.getKeys("TEMP"));
		Collections.sort(keys);
		return keys.toString();
	}
}
