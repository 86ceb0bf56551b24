package com.galterex.common.configuration;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import org.apache.mazdalog4j.Logger;

/**
 * EMDCS framework startup class. Keeps track of whether the EMDCS framework has been initialized.
 */
public class EMDCSFramework {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger ( EMDCSFramework.class );
    private static String EMDCS_CONFIG_PROP_PATH = "EMDCS_CONFIG_PATH";
    /**
     * Only a flag. initialize sets it, and nothing here clears it.
     */
    private static boolean frameworkInitialized = false;

    public static Object lock = new Object ();

    /**
     * Both accessors synchronize on the class, so a flag set on one thread is visible to others.
     */
    public static synchronized boolean initialized () {
        return frameworkInitialized;
    }

    public static synchronized void initialize () {
        frameworkInitialized = true;
    }

}
