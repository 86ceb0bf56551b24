package com.galterex.common.DAO;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;

import org.apache.mazdalog4j.Logger;

/**
 * THis is abstract class Concrete class of this abstract can be in the application level of the library level.
 */

public abstract class DAOFactoryAbstract {
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(DAOFactoryAbstract.class);

    DAOLookupManager daoLookupManager = null;
    String factoryName = null;

    /**
     * initialize the DAO factory, If the configuration is loaded dont load again
     * @param factoryName
     */
    public void init(String factoryName){
        // The manager is a single process-wide instance, so configuration loaded by one factory is
        // visible to all factories.
        daoLookupManager= DAOLookupManager.createInstance();
        log.info("Started init() for factory "+factoryName);
        //already initilized
        this.factoryName = factoryName;
        // Loaded state is keyed by factory name, not by URL. A second factory with the same name
        // skips loading its own file.
        if(daoLookupManager.isConfigLoaded(factoryName).booleanValue()){
            return;
        }
        else{
            log.info("Loading the configuration file "+getConfigResourceURL());
            daoLookupManager.loadLookupConfig(getConfigResourceURL(),factoryName);
        }
    }

    /**
        * Looksup the DAO object.
        * This function creates the object of the DAO interface on the basis of DAO interface parameter.
        * It uses the DAO Lookup manager to lookup the DAO class name for DAO interface from its container.
        * After getting the DAO class name, concrete calss creates instance of the implementation calss.
        * Here, Complete Java naming convention is required. Otherwise instance of the concrete class cannot be created
        * successfully.
        * @param daoIntfName Class 	the DAO interface class object
        * @return JDBCDAOAbstract		Returns instance of the implementation calss
    */
    public JDBCDAOAbstract lookupDAO(Class daoIntfName) {

        JDBCDAOAbstract daoObject = null;
        // init must have run first, or daoLookupManager is still null here.
        DAOConfigData daoConfigData = daoLookupManager.lookupDAO(daoIntfName);

        if(daoConfigData == null){
            log.error("Got null DAOConfigData object while doing a lookup on DAOLookupManager, This could be a configuration problem, returning null to the calling method");
            return null;
        }

        // create object of DAO on the basis of the daoImplementation from the daoConfigData
        String daoClassName = daoConfigData.getDaoImplementation();
        log.info("Got "+daoClassName+" for interface "+daoIntfName.getName());
        try {
           // Any exception is logged and swallowed. The result is null if creation failed, or an
           // object without config data if setDAOConfigData threw.
           daoObject = createDAOImplementation(daoClassName);
           log.info("Created DAO object ");

           //set the daoConfigData object in daoObject
           daoObject.setDAOConfigData(daoConfigData);
        } catch(Exception e){
            log.error("Exception in looking up the DAO implementation from internal loader cache."+e.getMessage());
            return daoObject;
        }

        return daoObject;
    }

    /**
        * Create the object of DAO Implementation
        * This method must be implemented in concrete class.
        * @param daoClassName String the DAO implementation class name
        * @return JDBCDAOAbstract
        * throws Exception
    */
    protected abstract JDBCDAOAbstract createDAOImplementation(String daoClassName) throws Exception;

    /**
        * Returns the URL of the configuration resource file.
        * This method must be implemented in concrete class.
        * @return String URL
        * @return 	the URL for the configuration File
    */
    public abstract String getConfigResourceURL();



}
