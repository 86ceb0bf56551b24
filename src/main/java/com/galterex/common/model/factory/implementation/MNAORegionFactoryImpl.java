package com.galterex.common.model.factory.implementation;

import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dao.RegionDAO;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.MNAORegionFactory;

import java.util.Iterator;

import org.apache.mazdalog4j.Logger;

/**
 * The Factory creates and populates the Region bio objects.
 * 
 */
public class MNAORegionFactoryImpl extends
                MNAODealerBioFactoryAbstract implements MNAORegionFactory {
    
    /**
     * The logger object used for logging entries.
     */
    private static Logger log = CommonFrameWorkEMDCSLogger
                    .getLogger(MNAORegionFactoryImpl.class);

    /**
     * A singleton instance.
     */
    private static MNAORegionFactoryImpl instance = new MNAORegionFactoryImpl();
    
    /**
     * The Factory method to process region bio objects.
     * 
     * @param bio
     *            The bio object to process.
     * @throws CommandException
     *             The Data access exception.
     */
    protected void processBio(Bio bio) throws CommandException {
        // Only a Region whose code is set gets its districts attached; any other bio passes
        // through unchanged.
        if (bio instanceof Region) {
            Region region = (Region) bio;
            if (region != null && region.getCode() != null) {
                // The district factory builds the districts of this region and adds them to the
                // region itself.
                MNAODistrictFactoryImpl.getInstance()
                                .createDistricts(region);
            }
        }
    }

    /**
     * Creates and returns a region bio object with a corresponding country and
     * region code.
     * 
     * @param countryCode
     *            The code for a country.
     * @param regionCode
     *            The code for a region
     * @return A region bio object.
     * @throws CommandException
     *             The command error.
     */
    public Region createRegion(String countryCode, String regionCode)
                    throws CommandException {
        Region region = new RegionImpl(regionCode);
        // The country is set before createBio so the bio passed on carries both the region code
        // and the country code.
        region
                        .setCountry(new CountryImpl(countryCode));
        return (Region) super.createBio(region);
    }

    /**
     * Returns the collection of region bio object with a corresponding country.
     * 
     * @param country
     *            The country bio object.
     * @return A collection of region bio object.
     * @throws CommandException
     *             The command error.
     */
    public BioCollection findRegions(Country country) throws CommandException {

        // A cache miss, or a disabled cache, falls through to a fresh load keyed by the same
        // country.
        BioCollection regions = findRegionsInCache(country);
        if (regions == null) {
            regions = createRegionBioCol(country);
        }
        return regions;
    }

    /**
     * Returns a region bio object with a corresponding region.
     * 
     * @param region
     *            The region which the region bio object is to be populated
     *            with.
     * @return The region bio object. If a region bio object is not found, null
     *         is returned.
     * @throws CommandException
     *             The command error.
     */
    public Bio findARegion(Region region) throws CommandException {
        Bio bio = null;
        // With the cache disabled this always returns null, even for regions loaded before.
        if (isCacheEnabled()) {
            bio = (Bio) getBioCache().get(region);

        }
        return bio;
    }

    /**
     * Returns the collection of region bio objects with a corresponding
     * bio.The looking up of a bio in the cache only.
     * 
     * @param bioKey
     *            The bio that is the key to the cache.
     * @return The collection of region bio objects.
     * @throws CommandException
     *             The command error.
     */
    public BioCollection findRegionsInCache(Bio bioKey) throws CommandException {

        BioCollection bioCol = null;
        if (isCacheEnabled()) {
            // The key is the bio itself, so only a collection stored under an equal bio is found.
            bioCol = (BioCollection) getBioCache().get(bioKey);
        }
        return bioCol;
    }

    /**
     * Creates the collection of regions based on the country bio object passed.
     * 
     * @param country
     *            The country bio object to use as to create the collection.
     * @return The collection of Region bio objects.
     * @throws CommandException
     *             The command error.
     */
    public BioCollection createRegionBioCol(Country country)
                    throws CommandException {

        // A region with only its country set is the bio handed to the collection lookup.
        Region region = new RegionImpl();
        region.setCountry(country);
        BioCollection bioCol = super.getBioCollectionForBio(region);

        if (bioCol != null) {
            Iterator iter = bioCol.iterator();
            // Every region returned gets the same country object passed in, replacing whatever
            // country it was loaded with.
            while (iter.hasNext()) {
                region = (Region) iter.next();
                region.setCountry(country);
            }
            // Caching happens only while initializingCache is set. The collection is stored under
            // the country key that findRegions later looks up, and is then added again on its own.
            if (initializingCache) {
                addToCache(country, bioCol);
                addToCache(bioCol);
            }
        } else {
            // A null collection is an error. A null country would throw NullPointerException here
            // rather than CommandException.
            throw new CommandException("Unable to create the reqion for country:"
                            + country.getCode());
        }

        return bioCol;
    }

    /**
     * Returns the collection of region bio objects with a corresponding country
     * bio.
     * 
     * @param country
     *            The country bio object used to find the region bio
     *            collection.
     * @throws CommandException
     *             The command error.
     */
    public Iterator createRegions(Country country) throws CommandException {
        // This always loads again and does not read the cache first, unlike findRegions.
        return createRegionBioCol(country).iterator();
    }

    /**
     * Returns the collection of region bio objects with a corresponding country
     * code.
     * 
     * @param countryCode
     *            The country code used to find the region bio collection.
     * @throws CommandException
     *             The command error.
     */
    public Iterator createRegions(String countryCode) throws CommandException {
        // The country carries only its code.
        Country country = new CountryImpl(countryCode);
        return createRegions(country);
    }

    /**
     * Returns a Bio object to be used for a "findAll" DAO operation.
     * 
     * @return The search all Bio
     * @throws CommandException
     *             The command error.
     */
    protected Bio createSearchAllBio() throws CommandException {
        // A blank region is the bio used for the findAll lookup.
        return new RegionImpl();
    }

    /**
     * Returns the Bio object to be used for a "findBy" DAO operation.
     * 
     * @param code
     *            The code to use in the populating the returned Bio object.
     * @return A Bio object to be used for a "findBy" DAO operation.
     * @throws CommandException
     *             The command error.
     */
    protected Bio createSearchBio(String code) throws CommandException {
        Region region = new RegionImpl();
        region.setCode(code);
        return region;
    }

    /**
     * Returns the DAO interface to be used to retrieve data.
     * 
     * @return The DAO interface to be used.
     * @throws CommandException
     *             The command error.
     */
    protected Class getDAOInterface() throws CommandException {
        return RegionDAO.class;
    }

    /**
     * A singleton factory method to return an instance of the
     * MNAORegionFactory.
     * 
     * @return The instance of the region factory.
     */
    public static MNAORegionFactory getInstance() {
        // The instance is created when the class is loaded, so every call returns the same object.
        return instance;
    }
    
}
