/*
 * Static helpers that hand out the user and MNAO user factory singletons, read configuration
 * through the EMDCSPropertiesManager singleton, and split location codes into region and district
 * parts. Each property lookup catches any exception, logs a warning and returns null, so callers
 * must handle null rather than an exception.
 */
package com.galterex.common.util;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.ldap.UserFactory;
import com.galterex.common.ldap.dao.UserFactoryImpl;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.factory.MNAOUserFactory;
import com.galterex.common.model.factory.implementation.MNAOUserFactoryImpl;

import java.util.Properties;

import org.apache.mazdalog4j.Logger;

/**
 * The application util
 * This will provide lots of common functionality for the application
 */
public class ApplicationUtil {

    /**
     * The common logger
     */
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(ApplicationUtil.class);
    
    /**
     * Get the instance of the user factory
     * @return the user factory instance
     */
    public static UserFactory getUserFactory() {
        return UserFactoryImpl.getInstance();
    }
    
    /**
     * Gets the MNAO User Factory
     * @return the MNAO User Factory
     */
    public static MNAOUserFactory getMNAOUserFactory() {
        return MNAOUserFactoryImpl.getInstance();
    }
    
    /**
     * Get the system property value for the given category and property key
     * @param category
     * @param propertyName
     * @return the property value, or null if not found
     */
    public static String getSystemProperty(String category, String propertyName) {        
        // Any exception is logged with the category and key and becomes a null result.
        try {
            return EMDCSPropertiesManager.getInstance().getProperty(category,propertyName);
        } catch (Exception e) {
            log.warn("System properties associating with category:" + category + " and property Name: " + propertyName + " is not found." + " Exception" + e);
            return null;
        }
    }
    
    public static Properties getSystemProperties(String categoryName) {
        try {
            return EMDCSPropertiesManager.getInstance().getProperties(categoryName);            
        } catch (Exception e) {
            log.warn("System properties associating with category:" + categoryName + " is not found." + " Exception:" + e);
            return null;
        }
    }
    
    /**
     * Reads a key from the master properties rather than from a category; on failure the value
     * stays null and the warning leaves out the exception.
     */
    public static String getMasterProperty(String masterKey){
        String value = null;
        try {
            value = EMDCSPropertiesManager.getInstance().getProperty(masterKey);
        } catch (Exception e) {
                      log.warn("System properties value associating with master key:"+ masterKey + "not found or not configured. Please check initialization cycle.");
        }
        return value;
    }
    
    public static Properties getMasterProperties(){
        Properties properties = null;
        try {
            properties = EMDCSPropertiesManager.getInstance().getMasterProperties();
        } catch (Exception e) {
            log.warn("System master properties not found or not configured. Please check initialization cycle.");
        }
        return properties;
    }
    
    /**
     * Takes the first two characters when the code has at least four: 0412 gives 04. Shorter codes
     * such as 041, and null, come back unchanged.
     */
    public static String getRegionCodeFromLocationCode(String locationCode) {
        if (locationCode!=null && locationCode.length()>=4) {
            return locationCode.substring(0,2);
        } else {
            return locationCode;
        }
    }
    
    /**
     * Takes the last two characters when the code has at least five: 04123 gives 23, while a
     * four-character code such as 0412 comes back whole, as does null.
     */
    public static String getDistrictCodeFromLocationCode(String locationCode) {
        if (locationCode!=null && locationCode.length()>=5) {
            return locationCode.substring(locationCode.length()-2,locationCode.length());
        } else {
            return locationCode;
        }
    }
    
    /**
     * A null or empty job code returns an empty string without a lookup; otherwise the description
     * comes from the job code description category and is null when not found.
     */
    public static String getMazdaJobCodeDescription(String jobCode){
        if(jobCode!=null && jobCode.length()!=0){
            return getSystemProperty("MAZDA_JOB_CODE_DESC",jobCode);
        }else{
            return "";
        }       
    }
    
    /**
     * Both schema names are read from the COMMON category.
     */
    public static String getDB2UDBSchemaName(){
        return getSystemProperty("COMMON","DB2_UDB_SCHEMA");
    }
    
    public static String getDB2MainframeSchemaName(){
        return getSystemProperty("COMMON","DB2_MAINFRAME_SCHEMA");
    }
    
    /**
     * The application name is the key within the application transaction id category.
     */
    public static String getMQTranIDForApplication(String applicationName){
        return getSystemProperty("EMDCS_APP_TRAN_ID", applicationName);
    }
	
}
