/*
 * Loads one properties file from a filesystem path and rewrites any value containing ${KEY} with
 * another value from the same file. The constructor stores the path and runs initialize, which
 * loads the file, records its modification time for ReloadableComponentAbstract, and then
 * substitutes variables in place. When loading fails, the Properties reference stays null and
 * initialize stops before substitution, so the getters that go through getProp depend on a
 * successful load. refresh only logs; a reload means building a new object.
 */
package com.galterex.common.configuration;

import com.galterex.common.exceptions.PropertiesNotFoundException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.mazdalog4j.Logger;

public class EMDCSProperties extends ReloadableComponentAbstract {

    private final String VAR_MARKER_START = "${";
    private final String VAR_MARKER_END = "}";

    private final int VAR_MARKER_START_LEN = VAR_MARKER_START.length();
    private final int VAR_MARKER_END_LEN = VAR_MARKER_END.length();

    private Properties prop;

    private String propertiesFilePath;

    /**
     * Null unless setCategoryKey is called, as EMDCSPropertiesManager does for each category.
     */
    private String categoryKey;

    private static Logger log = CommonFrameWorkEMDCSLogger
            .getLogger(EMDCSProperties.class);

    // load the properties file found at the given path
    public EMDCSProperties(String url) {
        setPropertiesFilePath(url);
        initialize();
    }

    // get the properties reference from the class
    public Properties getProp() {
        return prop;
    }

    // get the fully qualified path of the properties file
    public String getPropertiesFilePath() {
        return propertiesFilePath;
    }

    // set the properties reference from the current class
    public void setProp(Properties prop) {
        this.prop = prop;
    }

    // set the fully qualified path of the properties file
    public void setPropertiesFilePath(String propertiesFilePath) {
        this.propertiesFilePath = propertiesFilePath;
    }

    // substitute a ${KEY} variable in the url with the value of that property
    protected String processResourceUrl(String resourceUrl) {

        try {

            log
                    .info("Process the path variable substitution for url "
                            + resourceUrl);
            // StringTokenizer treats "${" as the two delimiter characters '$' and '{', so for
            // "${BASE_DIR}/a.properties" the first token is "BASE_DIR}/a.properties".
            StringTokenizer tokens = new StringTokenizer(resourceUrl,
                    VAR_MARKER_START);

            String tempStr = null;

            if (tokens.hasMoreTokens()) {
                tempStr = tokens.nextToken();
            }

            // check if the first token is null
            if (tempStr == null || tempStr.length() == 0) {
                // No token at all, as for an empty string or one made only of '$' and '{'
                // characters, leaves the url as it is.
                return resourceUrl;
            }

            // Cutting at '}' leaves just the key, here "BASE_DIR".
            tokens = new StringTokenizer(tempStr, VAR_MARKER_END);
            if (tokens.hasMoreTokens()) {
                tempStr = tokens.nextToken();
            }

            // check if the first token is null
            if (tempStr == null || tempStr.length() == 0) {
                return resourceUrl;
            }

            StringBuffer modifiedUrl = new StringBuffer(resourceUrl);
            int begIndex = modifiedUrl.toString().indexOf(VAR_MARKER_START);
            // The key is resolved against this same file's properties, so a variable must be
            // defined in the file that uses it.
            String varPath = prop.getProperty(tempStr);
            // An undefined or empty value leaves the whole url unchanged rather than removing the
            // marker.
            if (varPath != null && varPath.length() > 0) {
                // With BASE_DIR=/opt/cfg, the span from 0 to 2+8+1=11 covering "${BASE_DIR}"
                // becomes "/opt/cfg", giving "/opt/cfg/a.properties".
                modifiedUrl.replace(begIndex, VAR_MARKER_START_LEN
                        + tempStr.length() + VAR_MARKER_END_LEN, varPath);
                return modifiedUrl.toString();
            } else {
                return resourceUrl;
            }

        } catch (Exception e) {
            log
                    .error("Exception in processing the properties path:"
                            + resourceUrl);
            return resourceUrl;
        }

    }

    // get the resource information from the properties file.
    public void initialize() {
        Properties thisProp = new Properties();
        log.info("loading properties file from:" + propertiesFilePath);
        // load fills thisProp and installs it through setProp only when the file opens and reads
        // without error; otherwise prop keeps its earlier value, which is null for a new object.
        load(propertiesFilePath, thisProp, this);
        // The loaded file's time, so needToReaload reports only a later change.
        if (propertiesFilePath != null) {
            setLastModified(new File(propertiesFilePath).lastModified());
        }
        // Nothing loaded means nothing to substitute.
        if (prop == null) {
            return;
        }
        Enumeration keys = prop.keys();
        String key = null;
        String value = null;
        while (keys != null && keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            value = prop.getProperty(key);
            // Each value holding "${" gets one processResourceUrl call, which replaces at most the
            // first marker.
            if (value.indexOf(VAR_MARKER_START) != -1) {
                prop.setProperty(key, processResourceUrl(value));
            }
        }

    }

    /**
     * A missing or unreadable file, or a null path (File throws NullPointerException), is only
     * logged and leaves props uninstalled; the stream is closed in finally.
     */
    private static void load(String file, Properties props,
            EMDCSProperties emdcsProp) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            if (is != null) {
                props.load(is);
                emdcsProp.setProp(props);
            }

        } catch (FileNotFoundException FNFEexp) {
            log.error("File not found for path " + file + " "
                    + FNFEexp.getMessage());
        } catch (IOException IOexp) {
            log.error("Error while reading the file " + file + " "
                    + IOexp.getMessage());
        } catch (Exception e) {
            log.error("Error while reading the file " + file + " "
                    + e.getMessage());
        } finally {
            // close the stream
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException IOexp) {
                log.error("Error while closing the stream for file " + file
                        + " " + IOexp.getMessage());
            }
        }
    }

    /**
     * The path that ReloadableComponentAbstract.resourceChanged checks for a newer modification
     * time.
     */
    protected String getResourceUrl() {
        return propertiesFilePath;
    }

    /**
     * Only logs; holders reload by creating a new EMDCSProperties, as EMDCSPropertiesManager does.
     */
    protected void refresh() {
        log.info("Reloading property file:" + getPropertiesFilePath());
    }

    /**
     * Throws PropertiesNotFoundException for an absent key instead of returning null.
     */
    public String getProperty(String key)
            throws PropertiesNotFoundException {
        String value = getProp().getProperty(key);
        if (value == null) {
            throw new PropertiesNotFoundException("Null found for key " + key
                    + " in properties object");
        }

        return value;
    }

    public Properties getProperties() {
        return this.getProp();
    }

    public Enumeration getKeys() {
        return getProp().keys();
    }

    public Enumeration getValues() {
        return getProp().elements();
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

}
