package com.galterex.common.adapter.brokers;

import com.galterex.common.adapter.model.Dealer;
import com.galterex.common.adapter.model.District;
import com.galterex.common.command.CommandException;
import com.galterex.common.dealer.dealercollectioninterface.DealerCollectionFacade;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 *
 * This implements the DealerBroker in VA Java The implementation continues to
 * use the Dealer and its related classes from the Framework
 *
 */

public class DealerBrokerImpl implements DealerBroker {

    /**
     * This method checks if the dealerDistrict object passed to it has the
     * dealer object passed to it. If it is not present, then it adds the dealer
     * to the district.
     *
     * @param dealerDistrict
     *            com.galterex.common.adapter.model.District
     * @param aDealer
     *            com.galterex.common.adapter.model.Dealer
     */
    protected void addDealerToDistrict(District dealerDistrict, Dealer aDealer) {
        // Dealers are matched by code, not by identity, so a different Dealer instance with the
        // same code is not added twice.
        boolean found = false;
        Enumeration dealers = dealerDistrict.getDealers();
        // A null enumeration is treated like an empty district, and the dealer is then added.
        while (dealers != null && dealers.hasMoreElements()) {
            if ( ((Dealer) dealers.nextElement()).getCode().equals(aDealer.getCode())) {
                found = true;
                break;
            }
        }
        if (!found) {
            dealerDistrict.addDealer(aDealer);
        }
    }

    /**
     * Returns true if criteria is a String, else false
     *
     * @param: criteria
     *         java.lang.Object - Object to be tested if
     *         it is the legal search criteria
     *
     * @return: boolean
     */

    public boolean criteriaPassedIsValid(Object criteria) {

        // If the criteria is anything other than a String object, return false
        if (criteria.getClass().equals(String.class)) {
            // String is final, so comparing classes exactly accepts the same values as instanceof
            // String.
            return true;
        } else {
            return false;
        }
    }

    /**
     * If criteria is a String, then will execute the getADealer on
     * DealerCollectionFacade and will return a single object to the
     * calling method - the Object which will be returned is com.galterex.common.adapter.model.Dealer
     *
     * @param: criteria
     *         java.lang.String - Criteria on which to search for objects
     *
     * @return: java.lang.Object
     *          com.galterex.common.adapter.model.Dealer
     */

    public Object getObject(Object criteria) throws InvalidCriteriaException,
                                                    NoObjectsFoundException,
                                                    BrokerFailureException {
        Object dealerObject = null;
        Bio bioDealerObject = null;

        // This is checked before criteriaPassedIsValid, whose getClass() call would otherwise
        // throw a NullPointerException with no message.
        if (criteria == null) {
            throw new NullPointerException("getObject of DealerBroker will not accept the argument as null");
        }
        if (!criteriaPassedIsValid(criteria)) {
            throw new InvalidCriteriaException("getObject of DealerBroker argument should be String type class");
        }
        // An empty code is reported as not found, not as invalid criteria, and the facade is never
        // called.
        if ( ( (String) criteria).length() == 0) {
            throw new NoObjectsFoundException("No Objects Found for " + criteria);
        }
        try {
            bioDealerObject = DealerCollectionFacade.getADealer( (String) criteria);
            // instanceof is also false for null, so a missing dealer and a Bio of another type
            // both end as NoObjectsFoundException.
            if (! (bioDealerObject instanceof com.galterex.common.model.dealer.Dealer)) {
                throw new NoObjectsFoundException("No Objects Found for " + criteria);
            } else {
                // makeObject returns null when no dealer in the region carries this dealer's code,
                // so callers can get null instead of an exception.
                dealerObject = makeObject( (com.galterex.common.model.dealer.Dealer) bioDealerObject);
                return dealerObject;
            }
        } catch (CommandException ex) {
            // Only the message of the CommandException is carried over, not its cause or stack
            // trace.
            throw new BrokerFailureException(ex.getMessage());
        }
    }

    /**
     * The method will return Enumeration of the active Dealer objects of the
     * US and MX countries
     *
     * @return: java.util.Enumeration
     */

    public Enumeration getObjects(Object criteria)
        throws InvalidCriteriaException, BrokerFailureException {
        Enumeration data = null;
        Vector dealerVector = null;
        EMDCSSearchableList searchableList = null;

        try {

            // criteria is never read. The result is always the active US dealers followed by the
            // active MX dealers.
            searchableList = DealerCollectionFacade.getDealersInCountry("US");

            // The Vector is created before either list is checked, so null lists from both
            // countries give an empty enumeration, never null.
            dealerVector = new Vector();
            if (null != searchableList) {
                for (int i = 0; i < searchableList.size(); i++) {
                    com.galterex.common.model.dealer.Dealer currDealer =
                        (com.galterex.common.model.dealer.Dealer) searchableList.get(i);
                    // US dealers are screened by the framework isActive() before the costly
                    // conversion, then again by the adapter isActive().
                    if (currDealer.isActive()) {
                        Dealer dealer = (Dealer) makeObject(currDealer);
                        if ( (dealer != null)
                            && dealer.isActive()) {
                            dealerVector.add(dealer);
                        }
                    }
                }
            }

            // MX dealers are screened like the US ones: an inactive dealer of the collection
            // carries only the codes of its region, which can't be converted.
            searchableList = DealerCollectionFacade.getDealersInCountry("MX");

            if (null != searchableList) {
                for (int i = 0; i < searchableList.size(); i++) {
                    com.galterex.common.model.dealer.Dealer currDealer =
                        (com.galterex.common.model.dealer.Dealer) searchableList.get(i);
                    Dealer dealer = currDealer.isActive() ? (Dealer) makeObject(currDealer) : null;
                    if ( (dealer != null)
                        && dealer.isActive()) {
                        dealerVector.add(dealer);
                    }

                }
            }

            data = dealerVector.elements();
            return data;
        } catch (CommandException ex) {
            throw new BrokerFailureException(ex.getMessage());
        }

    }

    /**
     * This method returns the adapter model Dealer Object corresponding to the
     * common framework Dealer object passed.
     *
     * @param frameWorkDealer
     *            com.galterex.common.model.dealer.Dealer
     *
     * @return: java.lang.Object
     */
    private Object makeObject(com.galterex.common.model.dealer.Dealer frameWorkDealer) throws
        BrokerFailureException {

        // Object that needs to be returned
        Object returnDealerObject = null;

        // FrameWork District object that gets the details from
        Region commonFrameworkRegion = null;
        com.galterex.common.model.dealer.District commonFrameworkDistrict = null;
        com.galterex.common.model.dealer.Dealer commonFrameworkDealer = null;

        // VAJ Dealer Objects which needs to be populated from common framework objects
        com.galterex.common.adapter.model.Region vajRegionObject = null;
        District vajDistrictObject = null;
        Dealer vajDealerObject = null;

        // Collection Objects which will help in iterating and obtaining collection objects
        Iterator districtIterator = null;
        Iterator dealerIterator = null;

        // If Common Framework district object is null, then throw an exception
        if (frameWorkDealer == null) {
            throw new BrokerFailureException("Common Framework district object is null");
        }

        // If Region of Framework district object is null, then throw an exception
        if (frameWorkDealer.getRegion() == null) {
            throw new BrokerFailureException("Dealer Object is having the region object as null object");
        }

        // Get Framework region object ...
        commonFrameworkRegion = frameWorkDealer.getRegion();

        // From common frame work region object to VAJ region object is done
        // here...
        vajRegionObject = new com.galterex.common.adapter.model.Region();

        // The region's country is assumed to be present. A null country throws
        // NullPointerException, not BrokerFailureException.
        vajRegionObject.setCountryCode(commonFrameworkRegion.getCountry().getCode());
        vajRegionObject.setCode(commonFrameworkRegion.getCode());
        vajRegionObject.setRegionName(commonFrameworkRegion.getRegionName());

        // Process the Districts in the region ...
        districtIterator = commonFrameworkRegion.getDistrictIterator();

        // Every district and dealer of the dealer's region is rebuilt on each call, so getObjects
        // pays for a full region graph per dealer.
        while (districtIterator.hasNext()) {

            vajDistrictObject = new District();

            // Get the next Framework District Object
            commonFrameworkDistrict = (com.galterex.common.model.dealer.District) districtIterator.next();

            vajDistrictObject.setDistrictCode(commonFrameworkDistrict.getDistrictCode());

            // From common frame work Dealer object to Vaj dealer Object is done
            // here...
            dealerIterator = commonFrameworkDistrict.getDealerIterator();

            while (dealerIterator.hasNext()) {

                commonFrameworkDealer = (com.galterex.common.model.dealer.Dealer) dealerIterator.next();

                // Dealers with other codes are kept only so that the returned dealer's district
                // and region are complete.
                vajDealerObject = new Dealer(commonFrameworkDealer.getCode(),
                                             commonFrameworkDealer.getName(),
                                             commonFrameworkDealer.getAddress(),
                                             commonFrameworkDealer.getPhone(),
                                             vajDistrictObject);

                // Set the values of Dealer other than the ones set above
                vajDealerObject.setCertified(commonFrameworkDealer.isCertified());
                vajDealerObject.setCountryCode(commonFrameworkDealer.getCountry().getCode());
                vajDealerObject.setExclusive(commonFrameworkDealer.isExclusive());
                vajDealerObject.setFactoryOrderOnly(commonFrameworkDealer.isFactoryOrderOnly());
                vajDealerObject.setMACDealerCode(commonFrameworkDealer.getMACDealerCode());
                vajDealerObject.setMetroGroup(commonFrameworkDealer.getMetroGroup());
                vajDealerObject.setStatus(commonFrameworkDealer.getStatus());
                vajDealerObject.setVolumeGroup(commonFrameworkDealer.getVolumeGroup());
                // Both directions of the dealer-district link are set, so navigation works from
                // either side.
                vajDistrictObject.addDealer(vajDealerObject);
                vajDealerObject.setDistrict(vajDistrictObject);

                // Matching is by code across the whole region. If a code occurs twice the last
                // match wins, and a null code always gives null.
                if ( ( (frameWorkDealer.getCode() != null)
                      && (frameWorkDealer.getCode().equals(vajDealerObject.getCode())))) {
                    returnDealerObject = vajDealerObject;
                }

            } // end of dealer iterator
            // The district is likewise linked into the region and back.
            vajRegionObject.addDistrict(vajDistrictObject);
            vajDistrictObject.setRegion(vajRegionObject);
        } // end of district iterator
        return returnDealerObject;
    }

}
