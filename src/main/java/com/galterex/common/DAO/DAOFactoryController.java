package com.galterex.common.DAO;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import java.util.HashMap;

import org.apache.mazdalog4j.Logger;

/**
 * Gives DAO configuration to classes that are not DAO factories themselves.
 * register loads the DAO configuration file once through the DAOLookupManager;
 * lookupConfigData returns the entry of a DAO interface.
 */
public class DAOFactoryController {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(DAOFactoryController.class);

    private static HashMap controllers = new HashMap();

    private final DAOLookupManager daoLookupManager;

    private final String owner;

    private DAOFactoryController(String owner, String configPath) {
        this.owner = owner;
        daoLookupManager = DAOLookupManager.createInstance();
        if (!daoLookupManager.isConfigLoaded(configPath).booleanValue()) {
            daoLookupManager.loadLookupConfig(configPath, configPath);
        }
    }

    /**
     * Returns the controller for the configuration file, loading the file on first use.
     */
    public static synchronized DAOFactoryController register(String owner, String className, String method, String configPath) {
        DAOFactoryController controller = (DAOFactoryController) controllers.get(configPath);
        if (controller == null) {
            controller = new DAOFactoryController(owner, configPath);
            controllers.put(configPath, controller);
        }
        log.debug(owner + " registered " + className + "." + method + " for " + configPath);
        return controller;
    }

    /**
     * Returns the configuration of the DAO interface, or null when it is not configured.
     */
    public DAOConfigData lookupConfigData(Class daoIntfName, String className, String method) {
        DAOConfigData configData = daoLookupManager.lookupDAO(daoIntfName);
        if (configData == null) {
            log.error(owner + ": no DAO configuration for " + daoIntfName.getName() + " requested by " + className + "." + method);
        }
        return configData;
    }
}
