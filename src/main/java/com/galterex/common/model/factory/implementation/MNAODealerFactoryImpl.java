package com.galterex.common.model.factory.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOFactoryLocator;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.dealer.dao.FactoryOrderOnlyDealerDAO;
import com.galterex.common.dealer.dao.InActiveDealerDAO;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioFactory;
import com.galterex.common.model.bio.BioCollectionImpl;
import com.galterex.common.model.bio.CountryRgnDistRelBio;
import com.galterex.common.model.cache.EmazdaBioCache;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.MNAODealerFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.mazdalog4j.Logger;

/**
 * This factory provide collections of Dealer bios.
 *
 */
public class MNAODealerFactoryImpl extends MNAODealerBioFactoryAbstract implements MNAODealerFactory {

    /**
     * Static fields initialize in the order written, so this logger must stay above the singleton
     * field: the constructor logs while the class is still initializing.
     */
    private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(MNAODealerFactoryImpl.class);

    /**
     * These values select the DAO interface in the DealerCodeMapper switch. Any other value leaves
     * the mapper without a DAO interface or a name.
     */
    private static final int INACTIVE_DEALER_MAP = 1;
    private static final int FACTORY_ORDER_ONLY_DEALER_MAP = 2;


    /**
     * Instance field initializers run before the constructor body, so both maps exist when
     * initialize() loads them.
     */
    private Map InActiveDealerCodesMap = new DealerCodeMapper(INACTIVE_DEALER_MAP);
    private Map FactoryOrderOnlyDealerCodeMap = new DealerCodeMapper(FACTORY_ORDER_ONLY_DEALER_MAP);


    /**
     * Used to hold the single instance of this factory.
     */
    private static MNAODealerFactory instance = new MNAODealerFactoryImpl();

    /**
     * Private constructor; instances are only created by this class.
     */
    private MNAODealerFactoryImpl() {
        // A DAO failure is logged and not thrown, so construction still succeeds, with the
        // affected map left uninitialized.
        this.initialize();
    }

    /**
     * Initially factory is initializing the map for the following maps.
     * Inactive dealer code map Factory order only dealer code map
     */

    public void initialize() {
        loadDealerCodesMap();
    }

    /**
     * This method loads the DealerCodeMapper maps used to find whether a Dealer
     * is inactive or factory order only.
     */
    protected void loadDealerCodesMap() {
        log.debug("loadDealerCodesMap()");
        // Both maps load on every call. Putting a code that is already present replaces the entry,
        // so reloading never creates duplicates.
        loadDealerCodeMap((DealerCodeMapper) InActiveDealerCodesMap);
        loadDealerCodeMap((DealerCodeMapper) FactoryOrderOnlyDealerCodeMap);
    }

    /**
     * This method returns whether the DealerCodeMapper map is initialized.
     *
     * @return boolean true if the DealerCodeMapper map is initialized false
     *         otherwise
     */

    public boolean isDealerCodeMapperInited() {

        // Both maps must have loaded. If either failed, getInstance reloads both on its next call.
        return (((DealerCodeMapper) InActiveDealerCodesMap).initialized && ((DealerCodeMapper) FactoryOrderOnlyDealerCodeMap).initialized);

    }

    /**
     * Consults the map of inactive codes. If the dealer exist in the map, the
     * status is changed to inactive. Otherwise, if the dealer exists in the map
     * of factory order only codes, it is flagged as factory order only.
     *
     * @param aDealer
     */

    public void justifyDealerStatus(Dealer aDealer) {
        if (aDealer == null) {
            return;
        }

        // The inactive map is checked first. A code present in both maps is marked inactive and is
        // never flagged factory order only.
        if (((DealerCodeMapper) InActiveDealerCodesMap).foundInMapper(aDealer.getCode())) {
            aDealer.setStatus("R"); // set the status as inactive
        } else if (((DealerCodeMapper) FactoryOrderOnlyDealerCodeMap).foundInMapper(aDealer.getCode())) {
            aDealer.setFactoryOrderOnly(true);
        }
    }

    /**
     * Create a dealer using the country code.
     *
     * @param countryCode
     * @param dlrCode
     * @return Dealer
     * @throws CommandException
     */
    public Dealer createDealer(String countryCode, String dlrCode) throws CommandException {
        Dealer aDealer = new DealerImpl();
        aDealer.setCountry(new CountryImpl(countryCode));
        aDealer.setCode(dlrCode);
        return (Dealer) super.createBio(aDealer);
    }

    /**
     * Creates an empty dealer to be used to search all dealers.
     *
     * @return a bio to be used to search all dealers.
     */
    protected Bio createSearchAllBio() {
        return new DealerImpl();
    }

    protected Bio createSearchBio(String code) {
        Dealer aDealer = new DealerImpl();
        aDealer.setCode(code);
        return aDealer;
    }

    /**
     * Identifies the interface to be used by <code>CommonFrameworkDAOFactory </code>
     * in order to be able to locate the DAOs related to Dealer
     * <code>Bio</code> objects.
     *
     * @return java.lang.Class The <code>Class </code> of the interface for
     *         dealer DAOs.
     */
    protected Class getDAOInterface() {
        return DealerDAO.class;
    }

    /**
     * Replaces the district and region of a Dealer bio with the ones
     * provided by the district and region factories.
     *
     * @param bio
     * @throws CommandException
     */
    protected void processBio(Bio bio) throws CommandException {

        if (bio instanceof Dealer) {
            Dealer aDealer = (Dealer) bio;

            // The dealer must already carry a district and a region. A null district fails at the
            // setRegion call below.
            District dlrDistrict = aDealer.getDistrict();
            Region dlrRegion = aDealer.getRegion();

            // The region is set on the district before the lookup, so the district search includes
            // the dealer's region.
            dlrDistrict.setRegion(dlrRegion);

            // The first district returned replaces the dealer's own district object.
            BioCollection bioCollection = MNAODistrictFactoryImpl.getInstance().getBioCollectionForBio(dlrDistrict);
            ((Dealer) bio).setDistrict((District) bioCollection.get(0));

            bioCollection = MNAORegionFactoryImpl.getInstance().getBioCollectionForBio(dlrRegion);
            ((Dealer) bio).setRegion((Region) bioCollection.get(0));

        }
    }

    /**
     * The <code>getInstance</code> method is used to retrieve the unique
     * instance of this factory.
     *
     * @return instance The unique instance of this factory.
     */
    public static synchronized MNAODealerFactory getInstance() {
        // While either code map is unloaded, each call retries the load. The method is
        // synchronized on the class, so only one thread retries at a time.
        if (!instance.isDealerCodeMapperInited()) {
            instance.initialize();
        }

        return instance;
    }

    /**
     * This method sets the reference for the local instance to a new instance.
     */
    public synchronized void reset() {
        // Callers that already hold the previous instance keep using it. The new instance loads
        // both code maps again.
        instance = new MNAODealerFactoryImpl();
    }

    /**
     * Load one <code>DealerCodeMapper</code> map of codes. In case of failure
     * to load the codes, no exception will be thrown. The map will stay empty
     * and uninitialized; therefore, <code>foundInMapper</code> will always
     * return false until the map is loaded again.
     */
    protected void loadDealerCodeMap(DealerCodeMapper mapper) {
        CommonFrameworkDAOAdapterInterface dao;
        Collection col;

        try {
            dao = CommonFrameworkDAOFactoryLocator.locateDAO(mapper.daoInterface, this);
            // A null criterion asks the DAO for every code of this mapper's kind.
            col = dao.findCollection(null);

            // every code returned by the DAO is added to the map
            if (col == null) {
                // A null collection returns without setting initialized, so getInstance will retry
                // the load.
                return;
            }
            Object obj = null;
            Iterator iter = col.iterator();
            while (iter != null && iter.hasNext()) {
                obj = iter.next();
                // Only the keys are read, through containsKey in foundInMapper.
                mapper.put(obj, obj);
            }

            // This is set only after every code has been put. If an exception occurs partway, the
            // codes added so far stay in the map while initialized remains false.
            mapper.initialized = true;
        } catch (Exception e) {
            // The map stays uninitialized and is reloaded by getInstance
            log.error(("Unable to load the dealer code map for the mapper:" + mapper.mapperName));
        }
    }

    /**
     * Create a dealer using the region, district, and dealer code.
     *
     * @param regionCode
     * @param districtCode
     * @param dlrCode
     * @return Dealer
     * @throws CommandException
     */

    public Dealer createDealer(String regionCode, String districtCode, String dlrCode) throws CommandException {
        Dealer aDealer = new DealerImpl();
        // This overload always uses the country "US".
        aDealer.setCountry(new CountryImpl("US"));
        aDealer.setRegion(new RegionImpl(regionCode));
        aDealer.setDistrict(new DistrictImpl(districtCode));
        aDealer.setCode(dlrCode);
        return (Dealer) super.createBio(aDealer);
    }

    /**
     * Find a <code>BioCollection</code> of Dealer Bios provided a region, the
     * dealers are isolated per district.
     *
     * @param aRegion
     * @return BioCollection containing the Dealer bio
     * @throws CommandException
     */

    public BioCollection findDealers(Region aRegion) throws CommandException {

        if (aRegion == null) {
            // A null region yields a new empty collection, never null.
            return BioCollectionImpl.createUniqueBioCollection();
        }

        BioCollection bioCol = null;
        BioCollection regionDealersBioCol = null;

        // The collection cached under the region is returned as is. On a miss, every district is
        // queried.
        regionDealersBioCol = (BioCollection) findDealersInCache(aRegion);

        if (regionDealersBioCol == null) {
            regionDealersBioCol = new BioCollectionImpl();

            Iterator iter = aRegion.getDistrictIterator();
            while (iter != null && iter.hasNext()) {
                District aDistrict = (District) iter.next();
                bioCol = createDealer(aDistrict);
                // The district's dealers are added one by one, so the result is a flat list of
                // dealers, as the cached region collection is.
                regionDealersBioCol.add(bioCol);
            }
        }

        return regionDealersBioCol;
    }

    /**
     * Find a standard Bio <code>Dealer</code> by district.
     *
     * @param aDistrict
     * @return a <code>BioCollection</code> of Dealer in the District.
     * @throws CommandException
     */
    public BioCollection findDealers(District aDistrict) throws CommandException {
        BioCollection bioCol = null;

        // Checking the cache first
        bioCol = (BioCollection) findDealersInCache(aDistrict);

        // On a cache miss the DAO is queried. The result is cached only while the cache is
        // initializing.
        if (bioCol == null) { // not found in cache
            bioCol = createDealer(aDistrict);
        }

        return bioCol;
    }


    /**
     * Find a standard Bio <code>Dealer</code> in the cache.
     *
     * @param aDealer
     * @return Bio the cached <code>Dealer</code> bio.
     * @throws CommandException if the dealer is not found in the cache
     */
    public Bio findADealer(Dealer aDealer) throws CommandException {

        // This throws when the cache is disabled or when no cached Bio exists for the dealer.
        Object obj = findDealersInCache(aDealer);
        if (obj instanceof Bio) {
            return (Bio) obj;
        } else {
            throw new CommandException("Error in Dealer collection framework. Method findADealer (Dealer aDealer)");
        }


    }

    private Object findDealersInCache(Bio bio) throws CommandException {
        EmazdaBioCache tempCacheMap = null;

        Object obj = null;

        // With the cache disabled this always returns null, so callers fall back to the DAO.
        if (cacheEnabled) {
            tempCacheMap = getBioCache();
            obj = tempCacheMap.get(bio);

            return obj;
        } else {
            return obj;
        }
    }


    public Bio findRgnDistRelBio(String countryCode) throws CommandException {

        CountryRgnDistRelBio queryBio = new CountryRgnDistRelBio();
        queryBio.setCountryCode(countryCode);

        return super.createBio(queryBio);
    }

    /**
     * Create the standard Bio <code>Dealer</code> objects of a district.
     *
     * @param aDistrict
     * @return a <code>BioCollection</code> of Dealer in the District.
     * @throws CommandException
     */

    public BioCollection createDealer(District aDistrict) throws CommandException {

        Dealer aDealer = new DealerImpl();
        // The district must carry a region, and that region a country. The search uses country,
        // region and district together.
        Region aRegion = aDistrict.getRegion();

        aDealer.setCountry(aRegion.getCountry());

        log.info("Start creating dealer objects for region: " + aRegion.getCode() + ". District: " + aDistrict.getDistrictCode());

        aDealer.setRegion(aRegion);
        aDealer.setDistrict(aDistrict);
        BioCollection bioCol = super.getBioCollectionForBio(aDealer);

        log.info("End creating dealer objects for region: " + aRegion.getCode() + ". District: " + aDistrict.getDistrictCode());
        // An empty result skips both the association step and the caching step.
        if (bioCol.size() > 0) {
            // associate the active dealers with the district and region
            Iterator iter = bioCol.iterator();
            while (iter.hasNext()) {
                aDealer = (Dealer) iter.next();
                log.info("Adding the dealer:" + aDealer + " to district:" + aDistrict);
                // Only active dealers are linked to the district. Inactive dealers remain in the
                // returned collection.
                if (aDealer.isActive()) {
                    aDistrict.addDealer(aDealer);

                    aDealer.setRegion(aRegion);
                    aDealer.setDistrict(aDistrict);
                    log.info("Associating dealer " + aDealer.getCode() + " with region " + aRegion.getCode() + " district " + aDistrict.getDistrictCode());
                }
            }

            // The dealers are cached by themselves, under the district key and, in a collection of
            // the region's own that later districts merge into, under the region key.
            if (isInitializingCache()) {
                addToCache(bioCol);
                BioCollection regionCol = BioFactory.createEmptyBioCollection();
                regionCol.add(bioCol);
                addToCache(aRegion, regionCol);
                addToCache(aDistrict, bioCol);
            }

        }

        return bioCol;


    }


    /**
     * Creates a <code>Bio</code> for the given country through the dealer DAO.
     *
     * @param countryCode
     * @return the created <code>Bio</code>
     * @throws CommandException
     */
    public Bio getRegionDistrictPair(String countryCode) throws CommandException {

        Dealer aDealer = new DealerImpl();
        aDealer.setCountry(new CountryImpl(countryCode));

        return super.createBio(aDealer);
    }

    public Dealer createDealer(String countryCode,
                               String regionCode,
                               String districtCode,
                               String dlrCode) throws CommandException {
        Dealer aDealer = new DealerImpl();
        aDealer.setCountry(new CountryImpl(countryCode));
        aDealer.setRegion(new RegionImpl(regionCode));
        aDealer.setDistrict(new DistrictImpl(districtCode));
        aDealer.setCode(dlrCode);
        return (Dealer) super.createBio(aDealer);
    }

    /**
     * Create a <code>Dealer</code> iterator for a district.
     *
     * @param districtCode
     * @return An <code>Iterator</code> of <code>Dealer</code>
     * @throws CommandException
     */

    public Iterator createDistrictDealerIterator(String districtCode) throws CommandException {

        Dealer aDealer = new DealerImpl();
        // District and region iterators always search within the country "US".
        aDealer.setCountry(new CountryImpl("US"));
        aDealer.setDistrict(new DistrictImpl(districtCode));
        return super.getBioCollectionForBio(aDealer).iterator();
    }

    /**
     * Create a <code>Dealer</code> iterator for a region.
     *
     * @param regionCode
     * @return An <code>Iterator</code> of <code>Dealer</code>
     * @throws CommandException
     */

    public Iterator createRegionDealerIterator(String regionCode) throws CommandException {
        Dealer aDealer = new DealerImpl();
        aDealer.setCountry(new CountryImpl("US"));
        aDealer.setRegion(new RegionImpl(regionCode));
        return super.getBioCollectionForBio(aDealer).iterator();
    }

    /**
     * Create a <code>Dealer</code> iterator for a district in a specified
     * region.
     *
     * @param regionCode
     * @param districtCode
     * @return An <code>Iterator</code> of <code>Dealer</code>
     * @throws CommandException
     */
    public Iterator createRgnDistDealerIterator(String regionCode, String districtCode) throws CommandException {
        Dealer aDealer = new DealerImpl();
        aDealer.setCountry(new CountryImpl("US"));
        aDealer.setDistrict(new DistrictImpl(districtCode));
        aDealer.setRegion(new RegionImpl(regionCode));

        return super.getBioCollectionForBio(aDealer).iterator();
    }

    public void switchCache() {
        super.switchCache();
    }



/**
    DealerCodeMapper builds and supplies a Map that can be used to judge if any code
    is contained in the map or not.

    **/




    static class DealerCodeMapper extends HashMap {
        Class daoInterface;
        String mapperName;
        /**
         * This is set to true only by loadDealerCodeMap, after a complete load.
         */
        boolean initialized;

        /**
         * @param mapperType
         */
        public DealerCodeMapper(int mapperType) {
            this.initialized = false;

            switch (mapperType) {
                case INACTIVE_DEALER_MAP:
                    daoInterface = InActiveDealerDAO.class;
                    this.mapperName = "Inactive dealer code map";
                    break;

                case FACTORY_ORDER_ONLY_DEALER_MAP:
                    daoInterface = FactoryOrderOnlyDealerDAO.class;
                    this.mapperName = "Factory order only dealer code map";
                    break;
            }

        }

        /**
         * Checks if the code is contained in this map.
         *
         * @param code
         *            the dealer code to be checked
         * @return boolean true if the code is in the map false otherwise
         */
        public boolean foundInMapper(String code) {

            // containsKey uses equals, so a match requires the DAO's elements to equal the String
            // code. A null code matches only a null key.
            if (this.containsKey(code)) {
                return true;
            }

            return false;
        }
    }
}
