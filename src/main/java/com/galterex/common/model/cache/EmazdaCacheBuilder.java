/*
 * Rebuilds the dealer hierarchy by putting the country, region, district and dealer factories into
 * initializing mode, then walking each listed country down through its regions and districts and
 * requesting every level from its factory. After all countries are walked, the four factories call
 * switchCache and leave initializing mode while holding EmazdaBioCache.cacheLock, so readers
 * locking that object never see a partly switched set. GeneralCacheManager.notifyClients then lets
 * the first registered listener fill a new cache manager, which becomes the active one.
 */
package com.galterex.common.model.cache;

import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.factory.implementation.MNAOCountryFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODealerFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODistrictFactoryImpl;
import com.galterex.common.model.factory.implementation.MNAODlrCollHierchyMapper;
import com.galterex.common.model.factory.implementation.MNAORegionFactoryImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

/**
 * EmazdaCacheBuilder builds the cache.
 */

public class EmazdaCacheBuilder {

	static private Logger log = CommonFrameWorkEMDCSLogger.getLogger(EmazdaCacheBuilder.class);
	private static Collection cacheChangeListener = Collections.synchronizedCollection(new ArrayList());
	
	/**
	 * buildDealerCollectionCache 
	 * This method will initialize the cache.
	 */
	public static synchronized void buildDealerCollectionCache() {

		// An exception anywhere stops the rebuild and is only logged, so the switch block and the
		// listener notification below are then skipped.
		try {
			
			//Make sure the cache is reset
			MNAOCountryFactoryImpl.getInstance().setCacheEnabled(true);
			// Each factory stays in initializing mode until the switch block below turns it off.
			MNAOCountryFactoryImpl.getInstance().setInitializingCache(true);
			// Request the region object
			MNAORegionFactoryImpl.getInstance().setCacheEnabled(true);
			MNAORegionFactoryImpl.getInstance().setInitializingCache(true);
			// Request the district object
			MNAODistrictFactoryImpl.getInstance().setCacheEnabled(true);
			MNAODistrictFactoryImpl.getInstance().setInitializingCache(true);
			// Request the dealer collection so that at least these are cached
			MNAODealerFactoryImpl.getInstance().reset();
			MNAODealerFactoryImpl.getInstance().setCacheEnabled(true);
			MNAODealerFactoryImpl.getInstance().setInitializingCache(true);
			// For each country do the following
			String[] countryCodes = {"MX" ,"US" ,"CA"};
			log.info("Start building the dealer collection cache");
			// Countries load in array order, MX then US then CA, and each country's whole
			// hierarchy is requested before the next country begins.
			for(int i=0; i < countryCodes.length; i++)
			{
				log.info("Start creating the cache for country:" + countryCodes[i]);
				Country aCountry = new CountryImpl(countryCodes[i]);
				// Request the region collection so that at least these are cached
				log.info("Create the regions for country:" + aCountry.getCode());
				// The hierarchy mapper is loaded for a country before that country's regions are
				// requested.
				MNAODlrCollHierchyMapper.getInstance().loadMapper(countryCodes[i]);
				Iterator regionIter = MNAORegionFactoryImpl.getInstance().createRegions(aCountry);
				
				// A null region iterator means no regions or districts are walked for this
				// country.
				while(regionIter!=null && regionIter.hasNext())
				{
					Region aRegion = (Region) regionIter.next();
					log.info("Create the districts for region:" + aRegion.getCode());
					// Request the districts so that at least these are cached
					BioCollection bioCol = MNAODistrictFactoryImpl.getInstance().createDistricts(aRegion);
					Iterator iter = bioCol.iterator();
					while(iter.hasNext())
					{
						District aDistrict = (District)iter.next();
						log.info("Creating dealers for district:" + aDistrict.getDistrictCode());
						// Request the dealer collection so that at least these are cached
						MNAODealerFactoryImpl.getInstance().createDealer(aDistrict);
					}							
				}
				log.info("End creating the cache for country:" + countryCodes[i]);
			}

			// The lock is held across all four switches, so only code that also synchronizes on
			// EmazdaBioCache.cacheLock waits for the whole set to finish switching.
			synchronized(EmazdaBioCache.cacheLock){
				// Each factory switches first and then leaves initializing mode, in country,
				// region, district, dealer order.
				MNAOCountryFactoryImpl.getInstance().switchCache();
				MNAOCountryFactoryImpl.getInstance().setInitializingCache(false);
				
				MNAORegionFactoryImpl.getInstance().switchCache();
				MNAORegionFactoryImpl.getInstance().setInitializingCache(false);
				MNAODistrictFactoryImpl.getInstance().switchCache();
				MNAODistrictFactoryImpl.getInstance().setInitializingCache(false);
				MNAODealerFactoryImpl.getInstance().switchCache();
				MNAODealerFactoryImpl.getInstance().setInitializingCache(false);
			}
			log.info("End of Dealer Collection cache building");
			log.info("Notify the legacy framework of the new collection");
			// This runs only after the switch, so the listener fills its new manager once all
			// factories have switched; if no listener is registered, nothing happens.
			GeneralCacheManager.notifyClients();
			log.info("End of Migration Dealer Collection Cache building");
		} catch (Exception e) {
			// String concatenation logs only the exception's toString form, not its stack trace.
			log.error("Exception encountered when building the dealer collection cache. Exception:" + e);
		}

	}


}
