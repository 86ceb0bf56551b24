/*
 * Exercises the properties manager: category and master keys, the ApplicationUtil shortcuts over
 * them, the runtime environment flags, and reloading a category whose file changes. The reload
 * tests put an EMDCSProperties over a temporary file straight into the manager's emdsPropMap under
 * a test key. They lower its check interval and remove both the entry and the file at the end.
 */
package com.galterex.common.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galterex.common.exceptions.PropertiesNotFoundException;
import com.galterex.common.testsupport.WebAppServer;
import com.galterex.common.util.ApplicationUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class EMDCSPropertiesManagerTest {

	@BeforeClass
	public static void startWebApp() throws Exception {
		WebAppServer.start();
	}

	/**
	 * Overwrites the whole file and closes the writer through try-with-resources, so the text is
	 * on disk before the properties read it.
	 */
	private static void write(File file, String text) throws Exception {
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}

	@Test
	public void categoriesKeysAndMasterKeys() throws Exception {
		EMDCSPropertiesManager manager = EMDCSPropertiesManager.getInstance();
		assertEquals("EMDCS", manager.getProperty("COMMON", "DB_SCHEMA"));
		assertEquals("config/dealer-collection-dao.xml", manager.getProperty("DEALER_COLLECTION_DAO_CONFIG"));
		assertEquals("Shareable", manager.getProperties("COMMON").getProperty("SHAREABLE_CONN"));

		assertEquals("config/dealer-collection-dao.xml", ApplicationUtil.getMasterProperty("DEALER_COLLECTION_DAO_CONFIG"));
		assertEquals("EMDCS", ApplicationUtil.getSystemProperty("COMMON", "DB_SCHEMA"));
		assertEquals(null, ApplicationUtil.getSystemProperty("COMMON", "NO_SUCH_KEY"));
		// Location code NE101 gives region NE from its first two characters and district 01 from
		// its last two.
		assertEquals("NE", ApplicationUtil.getRegionCodeFromLocationCode("NE101"));
		assertEquals("01", ApplicationUtil.getDistrictCodeFromLocationCode("NE101"));

		// The shipped configuration marks the runtime as development, not production.
		assertTrue(EmdcsRuntimeEnvironment.isDevelopment());
		assertFalse(EmdcsRuntimeEnvironment.isProd());
	}

	@Test
	public void missingKeysThrow() throws Exception {
		try {
			// ApplicationUtil.getSystemProperty returns null for a missing key. The manager
			// instead throws PropertiesNotFoundException, both within a category and in the master
			// set.
			EMDCSPropertiesManager.getInstance().getProperty("COMMON", "NO_SUCH_KEY");
			fail();
		} catch (PropertiesNotFoundException expected) {
		}
		try {
			EMDCSPropertiesManager.getInstance().getProperty("NO_SUCH_MASTER_KEY");
			fail();
		} catch (PropertiesNotFoundException expected) {
		}
	}

	@Test
	public void baseDirIsSubstitutedAndAChangedFileIsReloadedOnce() throws Exception {
		File file = File.createTempFile("category", ".properties");
		// BASE_DIR is substituted into later values, so ${BASE_DIR}/logs reads as /opt/emdcs/logs.
		write(file, "BASE_DIR=/opt/emdcs\nLOGS=${BASE_DIR}/logs\nKEY=first\n");
		EMDCSProperties category = new EMDCSProperties(file.getPath());
		assertEquals("/opt/emdcs/logs", category.getProperty("LOGS"));

		EMDCSPropertiesManager manager = EMDCSPropertiesManager.getInstance();
		category.setCategoryKey("TEST_CATEGORY");
		// An interval of 0 plus a short sleep makes the next read due for a file check. Because
		// the file has not changed, the map still holds the same object afterwards.
		category.setResourceCheckInterval(0);
		manager.emdsPropMap.put("TEST_CATEGORY", category);
		Thread.sleep(5);
		assertEquals("first", manager.getProperty("TEST_CATEGORY", "KEY"));
		assertTrue(category == manager.emdsPropMap.get("TEST_CATEGORY"));

		write(file, "KEY=second\n");
		// The modification time moves two seconds ahead so the change is detected. The interval is
		// then reset on whatever object the map now holds, because a reload may have put a new one
		// there.
		file.setLastModified(file.lastModified() + 2000);
		((EMDCSProperties) manager.emdsPropMap.get("TEST_CATEGORY")).setResourceCheckInterval(0);
		Thread.sleep(5);
		assertEquals("second", manager.getProperty("TEST_CATEGORY", "KEY"));
		// Another due check of the now unchanged file must keep the same Properties object, so a
		// change is reloaded once and not on every check.
		Properties reloaded = manager.getProperties("TEST_CATEGORY");
		EMDCSProperties current = (EMDCSProperties) manager.emdsPropMap.get("TEST_CATEGORY");
		current.setResourceCheckInterval(0);
		Thread.sleep(5);
		manager.getProperty("TEST_CATEGORY", "KEY");
		assertTrue(reloaded == manager.getProperties("TEST_CATEGORY"));
		// Removing the entry keeps the test category out of the manager that other tests share.
		manager.emdsPropMap.remove("TEST_CATEGORY");
		file.delete();
	}

	@Test
	public void aChangedFileIsReloadedWhileTheCategoryIsReadMoreOftenThanItsInterval() throws Exception {
		File file = File.createTempFile("category", ".properties");
		write(file, "KEY=first\n");
		EMDCSProperties category = new EMDCSProperties(file.getPath());
		category.setCategoryKey("BUSY_CATEGORY");
		// With a 100 ms interval and reads every 20 ms, the loop keeps reading for up to a second.
		// The new value must appear, showing that frequent reads do not keep postponing the file
		// check.
		category.setResourceCheckInterval(100);
		EMDCSPropertiesManager manager = EMDCSPropertiesManager.getInstance();
		manager.emdsPropMap.put("BUSY_CATEGORY", category);
		assertEquals("first", manager.getProperty("BUSY_CATEGORY", "KEY"));

		write(file, "KEY=second\n");
		file.setLastModified(file.lastModified() + 2000);
		String value = manager.getProperty("BUSY_CATEGORY", "KEY");
		for (long end = System.currentTimeMillis() + 1000; "first".equals(value) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			value = manager.getProperty("BUSY_CATEGORY", "KEY");
		}
		assertEquals("second", value);
		manager.emdsPropMap.remove("BUSY_CATEGORY");
		file.delete();
	}
}
