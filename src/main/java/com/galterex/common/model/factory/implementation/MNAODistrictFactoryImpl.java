package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dao.DistrictDAO;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.MNAODistrictFactory;

import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

public class MNAODistrictFactoryImpl extends MNAODealerBioFactoryAbstract
        implements MNAODistrictFactory {
	private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(MNAODistrictFactoryImpl.class);
    
    /**
     * This singleton is created eagerly and loads nothing at construction.
     */
    private static MNAODistrictFactory instance =
            new MNAODistrictFactoryImpl();
    
    protected Class getDAOInterface() {
        return DistrictDAO.class;
    }

    public static MNAODistrictFactory getInstance() {
        return instance;
    }

    public BioCollection findDistricts(Region aRegion) throws CommandException {

        BioCollection bioCol = null;

        // A cached collection for the region is returned. Otherwise the districts are read through
        // the DAO.
        bioCol = findInCache(aRegion);

       
            if (bioCol == null) { // not found in cache

                bioCol = createDistricts(aRegion);
            }
       

        return bioCol;
    }

    
    protected BioCollection findInCache(Bio bioKey)
            throws CommandException {


        BioCollection bioCol = null;

        // With the cache disabled this always returns null.
        if (this.cacheEnabled) {

        	bioCol = (BioCollection) getBioCache().get(bioKey);
        }

        return bioCol;
    }

    /**
     * Find a standard Bio <code>District</code> in the cache.
     *
     * @param aDistrict
     * @return the cached <code>District</code> bio, or null if not found.
     * @throws CommandException
     */

    public Bio findADistrict(District aDistrict) throws CommandException {

        Bio bio = null;

        
        if (this.cacheEnabled) {
        	bio = (Bio) getBioCache().get(aDistrict);
        }

        return bio;
    }

    public BioCollection createDistricts(Region aRegion)
            throws CommandException {

        // create the search bio
        District aDistrict = new DistrictImpl();
        // The region is the only search criterion. Every district found is added to that region.
        aDistrict.setRegion(aRegion);
        BioCollection bioCol =
                super.getBioCollectionForBio(aDistrict);
        aRegion.add(bioCol);

        Iterator iter=  bioCol.iterator();
        while(iter!=null && iter.hasNext()){
        	
        	District tempDistrict = (District) iter.next();
        	
        	log.info("Associating a region " + aRegion.getCode() +
        			" to district " + tempDistrict.getDistrictCode());
        	
        	// Each district is pointed at the caller's Region object, replacing the one the DAO
        	// built.
        	tempDistrict.setRegion(aRegion);
        }
        
        // Caching happens only while the cache is initializing. The collection is stored by itself
        // and under the region key.
        if (this.initializingCache) {
        	addToCache(bioCol);
        	addToCache(aRegion, bioCol);                             
        }

        return bioCol;
    }

    protected Bio createSearchAllBio() {
        return new DistrictImpl();
    }

    protected Bio createSearchBio(String code) {
        District aDistrict = new DistrictImpl();
        aDistrict.setDistrictCode(code);
        return aDistrict;
    }


    protected void processBio(Bio bio)
            throws CommandException {

    	if( bio instanceof District){
    	
            // The dealer DAO searches by a Dealer, so one carrying this district and its region is
            // handed on; without a country it finds the active dealers. getInstance on the dealer
            // factory may retry loading its code maps before the search runs.
            Dealer searchDealer = new DealerImpl();
            searchDealer.setDistrict((District) bio);
            searchDealer.setRegion(((District) bio).getRegion());
            BioCollection bioCollection =  MNAODealerFactoryImpl.getInstance().getBioCollectionForBio(searchDealer);
            if(bioCollection!= null){
            	Iterator iter = bioCollection.iterator();
            	while(iter!=null && iter.hasNext()){
            		((District)bio).addDealer((Bio)iter.next());
            	}
            }
    	}
    }

    protected Bio createDistrict(String regionCode, String districtCode)
            throws CommandException {

        //create the search bio
        District aDistrict = new DistrictImpl();
        Region aRegion = new RegionImpl();
        aRegion.setCode(regionCode);
        aDistrict.setRegion(aRegion);
        aDistrict.setDistrictCode(districtCode);
        BioCollection bioCollection = super.getBioCollectionForBio(aDistrict);
        // The region and district codes are used in the search. The first district found is
        // returned.
        return bioCollection.get(0);
    }


}
