/*
 * Builds Country objects with their regions attached and relies on the region factory singleton
 * for the region data. createCountry queries regions with a Region search bio that carries only
 * the country. It points each returned region back at the new Country, adds them all, and caches
 * the Country only while initializingCache is set. processBio attaches regions by code in the same
 * way for countries that come back from the inherited lookups.
 */
package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.MNAOCountryFactory;

import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

public class MNAOCountryFactoryImpl extends MNAODealerBioFactoryAbstract
	implements MNAOCountryFactory
{	
	private static Logger log = 
		CommonFrameWorkEMDCSLogger.getLogger(MNAOCountryFactoryImpl.class);
	
	/**
	 * Created eagerly when the class loads; getInstance hands out this one object, so every caller
	 * shares the inherited cache fields.
	 */
	private static MNAOCountryFactoryImpl instance = new MNAOCountryFactoryImpl();
	
	
	/**
	 * @see com.galterex.common.model.factory.MNAOCountryFactory#createCountry(java.lang.String)
	 */
	public Country createCountry(String countryCode)
		throws CommandException
	{
		// Use this special constructor to construct the search bio
		Region aRegion = new RegionImpl();
		Country aCountry = new CountryImpl(countryCode);

		// Use this special setter to construct the search bio
		aRegion.setCountry(aCountry);
		
		// Asks the region factory for the regions matching this search bio; a null result leads to
		// the exception below.
		BioCollection bioCol = MNAORegionFactoryImpl.getInstance().getBioCollectionForBio(aRegion);

		if(bioCol != null)
		{
			for(Iterator iter = bioCol.iterator(); iter.hasNext();)
			{
				// Each region is set to aCountry, so every region in the result refers to the
				// exact Country object being returned.
				Region region = (Region)iter.next();
				region.setCountry(aCountry);
			}
			
			// Regions are added from a fresh iterator after the loop above, so they already point
			// at aCountry when attached.
			aCountry.add(bioCol.iterator());

			// Adds to the inherited temporary cache, which becomes active only once switchCache
			// runs; outside initialization nothing is cached.
			if( initializingCache ) addToCache(aCountry);
		
			return aCountry;
		}
		else
		{
			// Only a null collection from the region lookup ends up here; an empty but non-null
			// collection yields a Country with no regions.
			throw new CommandException(
				"Unable to create the Country domain object for dealer collection. Country code:" +
				countryCode);
		}
	}


	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryAbstract#createSearchAllBio()
	 */
	protected Bio createSearchAllBio() throws CommandException
	{
		return new CountryImpl();
	}


	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryAbstract#createSearchBio(java.lang.String)
	 */
	protected Bio createSearchBio(String code) throws CommandException
	{
		// Unlike createSearchAllBio, which returns a bare CountryImpl, this search bio carries the
		// code to look up.
		Country aCountry = new CountryImpl();
		aCountry.setCode(code);
		return aCountry;
	}


	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryAbstract#getDAOInterface()
	 */
	protected Class getDAOInterface() throws CommandException
	{
		// The country factory names no DAO interface of its own; createCountry reads its data
		// through the region factory instead.
		return null;
	}


	/**
	 * @see com.galterex.common.model.factory.implementation.MNAODealerBioFactoryAbstract#processBio(com.galterex.common.model.bio.Bio)
	 */
	protected void processBio(Bio bio) throws CommandException
	{
		// Attach the country's regions
		if( bio instanceof Country )
		{
			Country aCountry = (Country) bio;
			// A country without a code is left without regions rather than triggering a region
			// lookup.
			if( aCountry != null && aCountry.getCode() != null)
			{
				aCountry.add( 
					MNAORegionFactoryImpl.getInstance().
						createRegions(
							aCountry.getCode()
					)
				);
			}
		}
	}


	/**
	 * @return the shared country factory
	 */
	public static MNAOCountryFactory getInstance() {
		return instance;
	}
}
