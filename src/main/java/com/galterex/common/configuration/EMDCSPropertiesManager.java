/*
 * Builds a process-wide manager from a master properties file whose path comes from the
 * EMDCS_CONFIG_PATH system property. After the inherited code loads the master file, every key
 * except BASE_DIR names a category whose value is the path of another properties file, loaded into
 * its own EMDCSProperties in emdsPropMap. Category reads go through getPropertiesCategory, which
 * swaps in a freshly loaded object when the file has changed. reload builds a whole new manager
 * and swaps it in under the instance lock.
 */
package com.galterex.common.configuration;

import com.galterex.common.exceptions.PropertiesNotFoundException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.mazdalog4j.Logger;

public class EMDCSPropertiesManager extends EMDCSProperties {

    private Logger log = CommonFrameWorkEMDCSLogger
            .getLogger(EMDCSPropertiesManager.class);

    private static EMDCSPropertiesManager _instance;

    // Map used for maintaining the business categories
    public Map emdsPropMap = new HashMap(20);

    private Object _lock = new Object();

    private static Object _instanceLock = new Object();

    /**
     * Read once when the class loads; reload reuses this value, so a later change to the system
     * property is not seen.
     */
    private static String propUrl = (String) System.getProperties()
            .get("EMDCS_CONFIG_PATH");

    static {

        System.out.println("Prop url:" + propUrl);

        _instance = new EMDCSPropertiesManager(propUrl);

    }

    // rebuild the manager from the master configuration file
    public static void reload() {

        synchronized (_instanceLock) {

            // getInstance waits on the same lock, so it returns either the old manager or the
            // fully built new one.
            EMDCSPropertiesManager tempInstance = new EMDCSPropertiesManager(
                    propUrl);

            _instance = tempInstance;

            tempInstance = null;

        }

    }

    private EMDCSPropertiesManager(String url) {
        // super(url) loads and substitutes the master file first; this class's instance fields,
        // emdsPropMap and _lock included, are set only after super returns, so loadAllProperties
        // must run here.
        super(url);
        log.info("Loading the properties from location: " + url);
        loadAllProperties();
    }

    public static EMDCSPropertiesManager getInstance() {
        synchronized (_instanceLock) {
            return _instance;
        }
    }

    private void loadAllProperties() {
        // change the category file into a map with entries lookup key
        // and the value is the actual properties of the file.
        Properties thisProp = this.getProp();

        Enumeration eNum = thisProp.keys();

        while (eNum != null && eNum.hasMoreElements()) {
            String keyVal = (String) eNum.nextElement();
            // the base directory entry is not a category file
            if (keyVal.equals("BASE_DIR")) {
                continue;
            }
            // The value is already substituted: with BASE_DIR=/opt/cfg,
            // COMMON=${BASE_DIR}/common.properties gives category COMMON loaded from
            // /opt/cfg/common.properties.
            String propUrl = thisProp.getProperty(keyVal);
            log.info("Now loading the property file with key " + keyVal
                    + " and url:" + propUrl);
            synchronized (_lock) {
                EMDCSProperties emdcsProp = new EMDCSProperties(propUrl);
                emdcsProp.setCategoryKey(keyVal);
                emdcsProp.setPropertiesFilePath(propUrl);
                emdsPropMap.put(keyVal, emdcsProp);
            }
        }
    }

    private void init() {
        String url = (String) System.getProperties().get("EMDCS_CONFIG_PATH");
        setPropertiesFilePath(url);
        initialize();
    }

    // get the properties of the business category with the given name
    public Properties getProperties(String categoryName)
            throws PropertiesNotFoundException {
        // A category whose file failed to load keeps a null Properties and is reported as not
        // found.
        EMDCSProperties emdProp = getPropertiesCategory(categoryName);
        Properties tempProp = emdProp.getProp();
        if (tempProp == null) {
            throw new PropertiesNotFoundException(
                    "No properties category found for name" + categoryName);
        }

        return tempProp;

    }

    // properties are only reloaded if the file was modified
    private synchronized EMDCSProperties getPropertiesCategory(String key) {

        synchronized (_lock) {

            EMDCSProperties catProp = (EMDCSProperties) emdsPropMap.get(key);

            // needToReaload looks at the file at most once per check interval (30000 ms unless
            // changed) and is true only when the file's time is newer than the one recorded at
            // load.
            if (catProp.needToReaload()) {

                String keyVal = catProp.getCategoryKey();
                String url = catProp.getPropertiesFilePath();

                log
                        .info("Reloading resource properties: " + keyVal
                                + " with url:" + url);

                // The replacement starts with lastCheckTime 0, so its first check runs at once but
                // finds no change, since initialize recorded the file's time.
                EMDCSProperties newCatProp = new EMDCSProperties(url);
                newCatProp.setCategoryKey(keyVal);
                newCatProp.setPropertiesFilePath(url);
                emdsPropMap.put(keyVal, newCatProp);

            }

            return (EMDCSProperties) emdsPropMap.get(key);

        }

    }

    /**
     * Goes through getPropertiesCategory, so a changed category file is reloaded before the key is
     * read.
     */
    public String getProperty(String categoryName, String key)
            throws PropertiesNotFoundException {

        EMDCSProperties emdProp = getPropertiesCategory(categoryName);

        String propValue = emdProp.getProperty(key);

        if (propValue == null) {
            throw new PropertiesNotFoundException("Properties not found for category:"
                            + categoryName + ". Key:" + key);

        }
        return propValue;
    }

    public Properties getMasterProperties() {
        return this.getProp();
    }

    /**
     * Overrides the inherited single-key getProperty to read only the master file, never a
     * category.
     */
    public String getProperty(String masterKey)
            throws PropertiesNotFoundException {

        String propValue = this.getProp().getProperty(masterKey);

        if (propValue == null) {
            throw new PropertiesNotFoundException("Properties not found in properfile for key:"
                            + masterKey);

        }

        return propValue;
    }

}
