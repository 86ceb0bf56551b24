package com.galterex.common.adapter.application;

import com.galterex.common.log.EMDCSLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * Description: The PropertiesManager takes a properties File and loads all of the
 * properties values into memory and allows for easy access. Multiple properties files
 * can be stored in the PropertiesManager if there is a need. 
 */
public class PropertiesManager {
	/**
	 * Designator to file location; registering an entry does not read the file.
	 */
	private Hashtable propertyFileDefinitions;
	/**
	 * Designator to loaded Properties, filled on first access by loadProperties and never reloaded
	 * while the entry exists.
	 */
	private Hashtable propertyCollections;
	/**
	 * Shared instance, replaced by setInstance and cleared by refresh.
	 */
	private static PropertiesManager propertiesManager;

	private boolean initializing;

	/**
	 * Constructor for PropertiesManager.
	 */
	protected PropertiesManager() {
		super();

	}

	/**
	 * Add a ("key", "value") to the Properties instance whose designator is "designator", if designator
	 * exists.
	 *     
	 * Assumes that the key is valid to use with the corresponding instance of
	 * identified Properties. Validity associated with whether the key is null-valued or
	 * actually contains data. For example, can not have a key=null ("example=" or "example" in the file causes key="example", but no value) 
	 * 
	 * @param designator java.lang.String
	 * @param key java.lang.String
	 * @param propertyValue java.lang.String
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */

	public void addProperty(String designator, String key, String propertyValue)
		throws PropertiesCollectionNotFoundException {

		// Changes are made only in memory; the file is unchanged until saveProperties.
		if (getPropertyFileDefinitions().containsKey(designator)) {

			// first check if we have already loaded the designation of the file
			// if not then we need to load it before we set the key value

			Properties prop = (Properties) getPropertyCollections().get(designator);
			// The collection must exist before the put; loading it here keeps the file's keys
			// alongside the added one.
			if (prop == null) {
				String aFile = (String) getPropertyFileDefinitions().get(designator);
				loadProperties(designator, aFile);

				prop = (Properties) getPropertyCollections().get(designator);
			}
			prop.put(key, propertyValue);
		} else
			throw new PropertiesCollectionNotFoundException();
	}

	/**
	 * Add a file to the collection of files that make up a configuration. This
	 * allows for getting properties from multiple files (but you will not
	 * know which file the property actually came from) 
	 * @param designator java.lang.String
	 * @param location java.lang.String
	 */

	public void addPropertyFile(String designator, String location) {
		// Re-registering a designator changes its location, but an already loaded collection stays
		// in memory until removePropertyCollection.
		getPropertyFileDefinitions().put(designator, location);
	}

	/**
	 * Renames the given file to fileName + "_old", replacing any earlier backup.
	 * @param fileName java.lang.String
	 */

	public void backupFile(String fileName) {

		String bak_file = null;
		boolean found = false;

		// Backup fileName for update
		bak_file = fileName + "_old";

		// Remove previous backup if present
		File aFile = new File(bak_file);

		// The old backup is deleted first because File.renameTo may fail on some platforms when
		// the target exists.
		if (aFile.exists()) {
			aFile.delete();
		}

		File BKFile = new File(bak_file);
		File updateFile = new File(fileName);

		// Convert current file to bk file
		updateFile.renameTo(BKFile);
	}

	/**
	 * getInstance method
	 *
	 * @return PropertiesManager
	 */
	public synchronized static PropertiesManager getInstance() {

		// Synchronized on the class, so only one instance is created on first use.
		return getPropertiesManager();

	}
	/**
	 * Get all keys in the Properties instance whose designator is "designator", if designator
	 * exists.
	 * 
	 * WARNING: The code assumes that the designator has a non-null-valued usage being as a file-based appliction configuration set
	 * 
	 * @return an Enumeration of all the keys
	 * @param designator java.lang.String
	 * @exception PropertiesCollectionNotFoundException if no properties file is associated with the designator
	 */

	public Enumeration getKeys(String designator) throws PropertiesCollectionNotFoundException {

		// get the associated property instance
		Properties prop = (Properties) getPropertyCollections().get(designator);
		// Not loaded yet: a null location means the designator was never registered.
		if (prop == null) {
			String location = (String) getPropertyFileDefinitions().get(designator);
			if (location == null) {
				throw new PropertiesCollectionNotFoundException(
					"Properties file associating with " + designator + " is not found in the collection.");

			}

			// A missing file gives an empty collection, not an exception.
			loadProperties(designator, location);

			prop = (Properties) getPropertyCollections().get(designator);
			if (prop == null) {
				throw new PropertiesCollectionNotFoundException(
					"Properties file associating with " + designator + " is not found in the collection.");
			}
		}
		// Keys of the in-memory collection, including any added with addProperty.
		return (prop.keys());

	}
	/**
	 * Returns the instance of PropertiesManager, lazy initialized.
	 * @return PropertiesManager
	 */
	private static PropertiesManager getPropertiesManager() {
		// Not synchronized itself; getInstance holds the class lock around it.
		if (propertiesManager == null)
			setPropertiesManager(new PropertiesManager());
		return propertiesManager;

	}
	/**
	 * getProperty method
	 *
	 * @param designator java.lang.String
	 * @param key java.lang.String
	 * @return java.lang.String object, null if "key" is undefined
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */

	public String getProperty(String designator, String key) throws PropertiesCollectionNotFoundException {

		String propertyValue;

		if (getPropertyFileDefinitions().containsKey(designator)) {

			// Loads on first access only; afterwards the in-memory values are used.
			if (!getPropertyCollections().containsKey(designator)) {
				String location = (String) getPropertyFileDefinitions().get(designator);
				loadProperties(designator, location);
			}

			Properties properties = (Properties) getPropertyCollections().get(designator);

			// Null when the key is absent.
			propertyValue = properties.getProperty(key);

			return propertyValue;
		} else
			throw new PropertiesCollectionNotFoundException();

	}

	/**
	 * Get the value for the associated key in the Properties instance whose identifier is designator, if
	 * designator exists. If the key has no value, the default 
	 * value will be returned in its place
	 *
	 * @param designator java.lang.String
	 * @param key java.lang.String
	 * @param defaultValue java.lang.String
	 * @return java.lang.String object, defaultValue if "key" is undefined
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */

	public String getProperty(String designator, String key, String defaultValue)
		throws PropertiesCollectionNotFoundException {

		if (getPropertyFileDefinitions().containsKey(designator)) {

			if (!getPropertyCollections().containsKey(designator)) {
				String location = (String) getPropertyFileDefinitions().get(designator);
				loadProperties(designator, location);
			}

			Properties properties = (Properties) getPropertyCollections().get(designator);

			String propertyValue = properties.getProperty(key);
			// Only an absent key falls back to the default; a key present with an empty value is
			// returned as is.
			return (propertyValue == null) ? defaultValue : propertyValue;
		} else
			throw new PropertiesCollectionNotFoundException();

	}
	/**
	 * Lazily created map of designator to loaded Properties.
	 * @return java.util.Hashtable
	 */
	private Hashtable getPropertyCollections() {

		if (propertyCollections == null)
			propertyCollections = new Hashtable();
		return propertyCollections;

	}
	/**
	 * Lazily created map of designator to properties file location.
	 * @return java.util.Hashtable
	 */
	private Hashtable getPropertyFileDefinitions() {
		if (propertyFileDefinitions == null)
			propertyFileDefinitions = new Hashtable();
		return propertyFileDefinitions;

	}
	/**
	 * Lazy initializer for the properties file located by the given designator.
	 */
	private synchronized void loadProperties(String designator, String location) {

		// The re-check under the instance lock makes two threads asking for the same designator
		// load it only once.
		FileInputStream newfileInputStream = null;
		// check if a designator entry in the properties hash exists and if we have already gone into the initialization, 
		// to protect repeated initialization	
		if (!getPropertyCollections().containsKey(designator)) {

			// On a missing file or IOException an empty collection is still stored, so the file is
			// not read again until removePropertyCollection or refresh.
			Properties tmpProperties = new Properties();

			try {
				File f = new File(location);
				if(f.exists()){
					newfileInputStream = new FileInputStream(f);

					// Properties.load reads the file as ISO 8859-1.
					tmpProperties.load(newfileInputStream);
				}
			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if (newfileInputStream != null) {
					try {

						newfileInputStream.close();
					} catch (IOException e) {
					}
				}
			}

			// put the propertie collection in the hash map
			propertyCollections.put(designator, tmpProperties);
		}
	}
	/**
	 * Discards the current instance so the next getInstance() creates a new one.
	 */
	public static void refresh() {
		// The next getInstance builds an empty manager with no registered files, so files
		// registered by PropertiesManagerInitializer are no longer known.
		setPropertiesManager(null);

	}

	/**
	 * Remove all of the key/value pairs from the Properties instance whose identifier is designator, if
	 * designator exists.
	 * @param designator java.lang.String
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */

	public void removeAllProperties(String designator) throws PropertiesCollectionNotFoundException {

		if (getPropertyFileDefinitions().containsKey(designator)) {
			// Clears memory only; the file keeps its contents until saveProperties. A collection not
			// read yet is loaded first, so the cleared keys don't come back on the next read.
			Properties properties = (Properties) getPropertyCollections().get(designator);
			if (properties == null) {
				loadProperties(designator, (String) getPropertyFileDefinitions().get(designator));
				properties = (Properties) getPropertyCollections().get(designator);
			}
			properties.clear();
		} else
			throw new PropertiesCollectionNotFoundException();

	}

	/**
	 * Remove the key/value pair from the Properties instance whose identifier is designator, if
	 * designator exists.
	 * @param designator java.lang.String
	 * @param key java.lang.String
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */
	public void removeProperty(String designator, String key) throws PropertiesCollectionNotFoundException {

		if (getPropertyFileDefinitions().containsKey(designator)) {
			Properties prop = (Properties) getPropertyCollections().get(designator);
			// Removes from memory only; the file keeps the key until saveProperties. A collection
			// not read yet is loaded first, so the key doesn't come back on the next read.
			if (prop == null) {
				loadProperties(designator, (String) getPropertyFileDefinitions().get(designator));
				prop = (Properties) getPropertyCollections().get(designator);
			}
			prop.remove(key);
		} else
			throw new PropertiesCollectionNotFoundException();
	}

	/**
	 * Writes the properties of the designator back to its file, keeping a backup of the old file.
	 */
	public void saveProperties(String designator) throws IOException {

		Properties prop = null;

		String aFile = (String) getPropertyFileDefinitions().get(designator);
		if (aFile == null) {
			log.error("[ERROR]com.galterex.common.application.PropertiesManager.saveProperties():");
			log.error("[ERROR] Pathfile not found for designator=" + designator);
		}

		FileOutputStream out = null;
		try {
			// Loading must come before backupFile, because after the rename the file no longer
			// exists at its location and the load would give an empty collection.
			if (!getPropertyCollections().containsKey(designator)) {
				String location = (String) getPropertyFileDefinitions().get(designator);
				loadProperties(designator, location);
			}

			prop = (Properties) getPropertyCollections().get(designator);

			backupFile(aFile);

			// Opening the stream truncates the file; the previous contents remain in the "_old"
			// backup.
			out = new FileOutputStream(new File(aFile));
			prop.store(out, null);
		} catch (IOException e) {
			// Write failures reach the caller; a failure on close is only logged.
			throw e;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioE) {
					log.error(
						"[ERROR}com.galterex.common.application.PropertiesManager.saveProperties(): "
							+ ioE);
				}
			}
		}
	}

	/**
	 * Sets the instance of PropertiesManager.
	 * @param propertiesManager PropertiesManager
	 */
	protected synchronized static void setInstance(PropertiesManager propertiesManager) {

		// Lets PropertiesManagerInitializer install a manager with all files already registered.
		setPropertiesManager(propertiesManager);

	}

	/**
	 * Set the propertiesManager.
	 * @param newValue The propertiesManager to set
	 */
	private static void setPropertiesManager(PropertiesManager newValue) {
		propertiesManager = newValue;
	}
	/**
	 * @param newValue The propertyCollections to set
	 */
	private void setPropertyCollections(Hashtable newValue) {
		propertyCollections = newValue;
	}
	/**
	 * @param newValue The propertyFileDefinitions to set
	 */
	private void setPropertyFileDefinitions(Hashtable newValue) {
		propertyFileDefinitions = newValue;
	}

	/**
	 * Remove all of the key/value pairs from the Properties instance whose identifier is designator, if
	 * designator exists, and then remove the collection itself.
	 * @param designator java.lang.String
	 * @exception PropertiesCollectionNotFoundException if the designator is not defined
	 */

	public void removePropertyCollection(String designator) throws PropertiesCollectionNotFoundException {

		// Throws for an unknown designator before anything is removed; after removal the next read
		// reloads the file.
		removeAllProperties(designator);
		getPropertyCollections().remove(designator);
	}
	
	private static Logger log = EMDCSLogger.getLogger(PropertiesManager.class);
}
