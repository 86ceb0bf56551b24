package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.vehiclesearch.DistrictSearchCriteria;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * Broker that returns VA Java District objects This broker consumes the
 * Mazda Dealer Collection API
 *
 */

public class DistrictBrokerImpl implements DistrictBroker {

    /**
     * The broker holds no fields. Each call works only from its criteria and the facade results.
     */
    public DistrictBrokerImpl() {
    }

    /**
     * @param criteria
     *            Object
     * @return Object
     * @throws InvalidCriteriaException
     * @throws NoObjectsFoundException
     * @throws BrokerFailureException
     */
    public Object getObject(Object criteria)
        throws InvalidCriteriaException, NoObjectsFoundException,
               BrokerFailureException {

        // this broker expect a DistrictSearchCriteria to be passed in as the
        // criteria

        Object districtObject = null; // this objects should be of District
                                      // COmmon Object
        Bio districtBioObject = null;
        DistrictSearchCriteria districtSearchCriteria = null;
        DistrictSearchCriteria VehicleLocatorDistrictSearchCriteria = null;
        // validate the criteria

        if (criteria == null) {
            throw new NullPointerException(
                "Criteria Object should not be null for Get Object in DistrictBroker");
        }

        // A String is read as RGDL: characters 0-1 become the region code and 2-3 the district
        // code. For example, "0312" gives region "03" and district "12", and anything past the
        // fourth character is ignored.
        if (criteria instanceof String) {
            // Fewer than four characters cannot supply both codes and would make substring throw,
            // so such strings are rejected here.
            if ( ( (String) criteria).length() < 4) {
                throw new InvalidCriteriaException(
                    "Criteira is not in expected format as RGDL");
            }
            VehicleLocatorDistrictSearchCriteria = new
                DistrictSearchCriteria();
            VehicleLocatorDistrictSearchCriteria.setRegionCode( ( (String)
                criteria).substring(0, 2));
            VehicleLocatorDistrictSearchCriteria.setDistrictCode( ( (String)
                criteria).substring(2, 4));
            // Reassigning criteria lets the String path share the type check and lookup below.
            criteria = VehicleLocatorDistrictSearchCriteria;
        }

        // isInstance also accepts subclasses of DistrictSearchCriteria.
        if (!DistrictSearchCriteria.class.isInstance(criteria)) {
            throw new InvalidCriteriaException(
                "Criteria type should be DistrictSearchCriteria");
        }

        districtSearchCriteria = (DistrictSearchCriteria) criteria;

        // call DealerCollection API getADistrict (District Code, Region Code)
        // and get the district

        try {

            // The facade takes the district code first and the region code second.
            districtBioObject = DealerCollectionFacade.getADistrict(districtSearchCriteria.getDistrictCode(),
                districtSearchCriteria.getRegionCode());
            // A null or non-District result is thrown as CommandException and caught just below.
            // It therefore surfaces as BrokerFailureException, not NoObjectsFoundException.
            if (! (districtBioObject instanceof District)) {
                throw new CommandException(
                    "DistrictBIOObject should be type of District Object");
            }

            districtObject = makeObject( (District) districtBioObject);
            return districtObject; // this is a common object District
        } catch (CommandException ex) {
            throw new BrokerFailureException(ex.getMessage());
        }

    }

    /**
     * @param criteria
     *            Object
     * @return Enumeration
     * @throws InvalidCriteriaException
     * @throws BrokerFailureException
     */
    public Enumeration getObjects(Object criteria)
        throws InvalidCriteriaException, BrokerFailureException {

        // DistrictBroker expects the criteria to be passed in as a string
        // containing the RG of the region
        // Returns an enumeration of adapter model District objects
        Enumeration enumeration = null;
        Vector districtVector = null;
        EMDCSSearchableList emdcsSearchableList = null; // the collection of
                                                        // common model District
                                                        // object
        if (criteria == null) {
            throw new NullPointerException(
                "Criteria should not be null object for getObjects in DistrictBroker class");
        }

        // The whole string goes to getDistricts unchanged. There is no length check, so an empty
        // string reaches the facade.
        if (! (criteria instanceof String)) {
            throw new InvalidCriteriaException(
                "Get Objects of District Broker expects String type AS RG format");
        }

        try {
            emdcsSearchableList = DealerCollectionFacade.getDistricts( (String)
                criteria);

            // The Vector is created before the null check, so a null list gives an empty
            // enumeration.
            districtVector = new Vector();

            if (null != emdcsSearchableList) {
                for (int i = 0; i < emdcsSearchableList.size(); i++) {
                    // Each conversion rebuilds the district's whole region. Vector accepts null,
                    // so a district that makeObject cannot match is added as a null element.
                    districtVector.add(makeObject( (District) emdcsSearchableList.
                                                  get(i)));
                }
            }

            enumeration = districtVector.elements();
            return enumeration;
        } catch (CommandException ex) {
            throw new BrokerFailureException(ex.getMessage());
        }

    }

    /**
     * This method returns the VAJ District Object by converting the common
     * Framework Object passed. Iterates the districts of the common framework
     * region and their dealers, builds the objects of the
     * com.galterex.common.adapter.model package and adds the dealers to the
     * VAJ district objects
     *
     * The returned district is the one whose district code matches the code of
     * the common framework district passed.
     *
     * @return: java.lang.Object
     */
    private Object makeObject(District frameWorkDistrict) throws
        BrokerFailureException {

        // Object that needs to be returned
        Object returnDistrictObject = null;

        // FrameWork District object that gets the details from
        Region commonFrameworkRegion = null;
        District commonFrameworkDistrict = null;
        Dealer commonFrameworkDealer = null;

        // VAJ District Objects which needs to be populated from common framework objects
        com.galterex.common.adapter.model.Region vajRegionObject = null;
        com.galterex.common.adapter.model.District vajDistrictObject = null;
        com.galterex.common.adapter.model.Dealer vajDealerObject = null;

        // Collection Objects which will help in iterating and obtaining collection objects
        Iterator districtIterator = null;
        Iterator dealerIterator = null;

        // If Common Framework district object is null, then throw an exception
        if (frameWorkDistrict == null) {
            throw new BrokerFailureException(
                "Common Framework district object is null");
        }

        // If Region of Framework district object is null, then throw an exception
        if (frameWorkDistrict.getRegion() == null) {
            throw new BrokerFailureException(
                "District Object is having the region object as null object");
        }

        // Get Framework region object ...
        commonFrameworkRegion = frameWorkDistrict.getRegion();

        vajRegionObject = new com.galterex.common.adapter.model.Region();

        // A null country here throws NullPointerException rather than BrokerFailureException.
        vajRegionObject.setCountryCode(commonFrameworkRegion.getCountry().
                                       getCode());
        vajRegionObject.setCode(commonFrameworkRegion.getCode());
        vajRegionObject.setRegionName(commonFrameworkRegion.getRegionName());

        // Process all the Districts in the region ...
        districtIterator = commonFrameworkRegion.getDistrictIterator();

        // All districts of the region are built so that the returned district links to a complete
        // region.
        while (districtIterator.hasNext()) {

            vajDistrictObject = new com.galterex.common.adapter.model.District();

            // Get the next Framework District Object
            commonFrameworkDistrict = (District)
                districtIterator.next();

            vajDistrictObject.setDistrictCode(commonFrameworkDistrict.
                                              getDistrictCode());

            dealerIterator = commonFrameworkDistrict.getDealerIterator();

            while (dealerIterator.hasNext()) {

                commonFrameworkDealer = (Dealer) dealerIterator.next();

                vajDealerObject = new com.galterex.common.adapter.model.Dealer(commonFrameworkDealer.
                    getCode(),
                    commonFrameworkDealer.getName(),
                    commonFrameworkDealer.getAddress(),
                    commonFrameworkDealer.getPhone(), vajDistrictObject);

                // Set the values of Dealer other than the ones set above
                vajDealerObject.setCertified(commonFrameworkDealer.isCertified());
                vajDealerObject.setCountryCode(commonFrameworkDealer.getCountry().
                                               getCode());
                vajDealerObject.setExclusive(commonFrameworkDealer.isExclusive());
                vajDealerObject.setFactoryOrderOnly(commonFrameworkDealer.
                    isFactoryOrderOnly());
                vajDealerObject.setMACDealerCode(commonFrameworkDealer.
                                                 getMACDealerCode());
                vajDealerObject.setMetroGroup(commonFrameworkDealer.getMetroGroup());
                vajDealerObject.setStatus(commonFrameworkDealer.getStatus());
                vajDealerObject.setVolumeGroup(commonFrameworkDealer.getVolumeGroup());

                // Dealer and district are linked in both directions.
                vajDistrictObject.addDealer(vajDealerObject);
                vajDealerObject.setDistrict(vajDistrictObject);
            }

            vajRegionObject.addDistrict(vajDistrictObject);
            vajDistrictObject.setRegion(vajRegionObject);

            // Matching uses the district code only, after the district is fully populated and
            // linked. If two districts share a code the last one wins, and a null source code
            // gives null.
            if ( (vajDistrictObject.getDistrictCode() != null) &&
                (vajDistrictObject.getDistrictCode().equals(
                frameWorkDistrict.getDistrictCode()))) {
                returnDistrictObject = vajDistrictObject;
            }
        } // end of district iterator
        // This is null when no district in the region carries the passed district's code.
        return returnDistrictObject;
    }
}
