/*
 * Classifies the running environment by comparing the COMMON category's EMAZDA_ENVIRONMENT_TYPE
 * value, ignoring case, with DEVELOPMENT, TEST, QA or PROD; each call reads the value afresh.
 */
package com.galterex.common.configuration;

import com.galterex.common.constants.CommonConstants;

public class EmdcsRuntimeEnvironment implements CommonConstants {
    public static boolean isDevelopment () {
        return "DEVELOPMENT".equalsIgnoreCase ( getEmazdaEnvironmentType () );
    }

    public static boolean isTest () {
        return "TEST".equalsIgnoreCase ( getEmazdaEnvironmentType () );
    }

    public static boolean isQA () {
        return "QA".equalsIgnoreCase ( getEmazdaEnvironmentType () );
    }

    public static boolean isProd () {
        return "PROD".equalsIgnoreCase ( getEmazdaEnvironmentType () );
    }

    private static String getEmazdaEnvironmentType () {
        String retValue = null;
        try {
            retValue = EMDCSPropertiesManager.getInstance ().getProperty ( "COMMON", "EMAZDA_ENVIRONMENT_TYPE" );
        }
        catch ( Exception e ) {
            // Any lookup failure, including a missing key or category file, makes the environment
            // count as TEST.
            retValue = "TEST";
        }
        return retValue;
    }
}
