/*
 * Exposes one shared instance, created eagerly when the class loads, whose getConfigProp asks
 * ApplicationUtil for the LDAP_CONFIG system properties on every call, logging any failure rather
 * than throwing it.
 */
package com.galterex.common.ldap.dao;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.util.ApplicationUtil;

import java.util.Properties;

import org.apache.mazdalog4j.Logger;

/** 
 * Singleton that supplies the configuration properties needed to connect
 * to the LDAP Directory Server.
 */
public class LDAPConfigImpl {
    private static Logger log=CommonFrameWorkEMDCSLogger.getLogger(LDAPConfigImpl.class);
    private static LDAPConfigImpl instance = new LDAPConfigImpl();
    private boolean initialized;
    private Properties configProp;

    
    public static LDAPConfigImpl getInstance(){
        return instance;
    }

    
    public Properties getConfigProp() {
        try {
            // Callers must handle a null result, since any exception from this lookup is logged
            // and swallowed below.
            return ApplicationUtil.getSystemProperties("LDAP_CONFIG");
        } catch (Exception e) {
            log.error("Exception encountered when setting up the LDAP Environment. " + e);
            return null;
        }
    }
}
