package com.galterex.common.abstractdaoadapter;

import com.galterex.common.model.factory.implementation.MNAODealerBioFactoryAbstract;

/**
 * The individual DAO objects are located using the underlying factory.
 */
public class CommonFrameworkDAOFactoryLocator {

    /**
     * On first use the factory is initialized with its own class name. The lookup result is cast
     * to the adapter interface, so an unrelated object fails with ClassCastException. A null
     * daoFactory fails on the isInitialized call.
     */
    public static CommonFrameworkDAOAdapterInterface locateDAO(Class daoInterfaceClass, MNAODealerBioFactoryAbstract daoFactory)
    {
        // ------------------------------------------------------------------------------------------------
        // IMPORTANT
        // Always check for daoFactory to see if it has been initialized, before you get the DAO object.
        //
        if ( !daoFactory.isInitialized() )
        {
            String className = daoFactory.getClass().getName(); 
            daoFactory.init(className);
        }
        
        // ------------------------------------------------------------------------------------------------
        // Get the DAO, from the initialized factory.
        //
        return  (CommonFrameworkDAOAdapterInterface)daoFactory.lookupDAO(daoInterfaceClass);
    }
    
}
