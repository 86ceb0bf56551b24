/*
 * Looks up regions through DealerCollectionFacade and turns each one, with its districts and
 * dealers, into a separate adapter-model Region graph. getObject takes a String code and converts
 * the single region found. getObjects returns every region for the "US" and then "MX" codes when
 * criteria is null or blank, and otherwise wraps getObject's result. makeObject does the copying
 * and links each child to its parent in both directions. CommandException from the facade is
 * rethrown as BrokerFailureException.
 */
package com.galterex.common.adapter.brokers;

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

public class RegionBrokerImpl implements RegionBroker {

    /**
     * Only an object whose exact runtime class is String passes; getObject rejects null before
     * calling this, because o.getClass() would throw on null.
     */
    private boolean criteriaPassedIsValid(Object o) {
        if ((o.getClass()).equals(String.class)) return true;
        return false;
    }

    /* (non-Javadoc)
     * @see com.galterex.common.adapter.brokers.RegionBroker#getObject(java.lang.Object)
     */
    public Object getObject(Object o) throws InvalidCriteriaException, NoObjectsFoundException, BrokerFailureException {

        if (o == null) {
            throw new java.lang.NullPointerException("Region Broker will not accept the criteria as Null Object");
        }

        Object regionData = null;
        Bio amBioObject = null;

        if (!criteriaPassedIsValid(o)) {
            throw new InvalidCriteriaException("Invalid Criteria For Region broker");
        }

        try {

            amBioObject = DealerCollectionFacade.getARegion((String) o);
            // A null lookup result also fails this instanceof test, so an unknown code such as
            // "R9" becomes NoObjectsFoundException("R9 Not Found") rather than a null return.
            if (!(amBioObject instanceof Region)) {
                throw new NoObjectsFoundException(o + " Not Found");
            }

            regionData = makeObject((Region) amBioObject);
            return regionData;

        } catch (CommandException ex) {
            throw new BrokerFailureException(ex.getMessage());
        }

    }

    /* (non-Javadoc)
     * @see com.galterex.common.adapter.brokers.RegionBroker#getObjects(java.lang.Object)
     */
    public Enumeration getObjects(Object criteria) throws InvalidCriteriaException, BrokerFailureException {

        Enumeration regions = null;
        EMDCSSearchableList amRegionCollection = null;
        Vector regionCollection = null;
        Object regionData = null;

        try {

                // Example: criteria null or "   " (trims to length 0) takes the all-regions
                // branch; "R1" takes the single-region branch; a non-String such as an Integer
                // reaches getObject and comes back out as InvalidCriteriaException.
                if (criteria == null || (criteria instanceof String && ((String) criteria).trim().length() == 0)) {
                    amRegionCollection = DealerCollectionFacade.getRegions("US");
                    regionCollection = new Vector();
                    if (amRegionCollection == null) {
                        throw new BrokerFailureException("No Regions Found");
                    }
                    // US regions are added first and MX regions after them, so the returned
                    // Enumeration keeps that order; each element is cast to Region.
                    for (int k = 0; k < amRegionCollection.size(); k++) {

                        regionData = makeObject((Region) amRegionCollection.get(k));

                        regionCollection.add(regionData);
                    }
                    // The same Vector is reused so both countries end up in one result; a null
                    // list for either country aborts the whole call.
                    amRegionCollection = DealerCollectionFacade.getRegions("MX");
                    if (amRegionCollection == null) {
                        throw new BrokerFailureException("No Regions Found");
                    }
                    for (int k = 0; k < amRegionCollection.size(); k++) {
        
                        regionData = makeObject((Region) amRegionCollection.get(k));
        
                        regionCollection.add(regionData);
                    }
                regions = regionCollection.elements();

            } else {
                regionCollection = new Vector();
                try {
                    regionCollection.add(this.getObject(criteria));
                } catch (NoObjectsFoundException nex) {
                    // getObjects does not declare NoObjectsFoundException, so a missing region
                    // reaches callers here as a BrokerFailureException with the same message.
                    throw new BrokerFailureException(nex.getMessage());
                }
                regions = regionCollection.elements();
            }

        } catch (CommandException ex) {

            throw new BrokerFailureException(ex.getMessage());

        }

        // Both branches normally assign regions; this guard means callers always get an
        // Enumeration, empty at worst, never null.
        if (regions == null) {
            regions = (new Vector()).elements();
        }

        return regions;

    }

    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------

    private Object makeObject(Region REGION) throws BrokerFailureException {

        District amDistrictObject = null;
        Dealer amDealerObject = null;

        com.galterex.common.adapter.model.Region rObject = null;
        com.galterex.common.adapter.model.District dObject = null;
        com.galterex.common.adapter.model.Dealer dealerObject = null;

        Iterator districtCollection = null;
        Iterator dealerCollection = null;

        // Both checks run before any copying, so a failure leaves no half-built adapter Region.
        if (REGION == null) {
            throw new java.lang.NullPointerException((new StringBuffer("Common Framework region object is null")).toString());
        }

        if (REGION.getCountry() == null) {
            throw new java.lang.NullPointerException((new StringBuffer("Common Framework region object is having the country object as null")).toString());
        }

        rObject = new com.galterex.common.adapter.model.Region();

        rObject.setCountryCode(REGION.getCountry().getCode());
        rObject.setCode((REGION.getCode()));

        rObject.setRegionName((REGION.getRegionName()));

        // Each source District gets its own new adapter District, filled with its dealers before
        // it is attached to rObject.
        districtCollection = REGION.getDistrictIterator();

        while (districtCollection.hasNext()) {

            dObject = new com.galterex.common.adapter.model.District();

            amDistrictObject = (District) districtCollection.next();

            dObject.setDistrictCode(amDistrictObject.getDistrictCode());

            dealerCollection = amDistrictObject.getDealerIterator();

            while (dealerCollection.hasNext()) {

                amDealerObject = (Dealer) dealerCollection.next();

                // The adapter Dealer receives dObject in its constructor and again through
                // setDistrict below, so it points at its district either way.
                dealerObject = new com.galterex.common.adapter.model.Dealer(amDealerObject.getCode(), amDealerObject.getName(), amDealerObject.getAddress(), amDealerObject.getPhone(), dObject);

                dealerObject.setCertified(amDealerObject.isCertified());

                dealerObject.setCountryCode(amDealerObject.getCountry().getCode());

                dealerObject.setExclusive(amDealerObject.isExclusive());

                dealerObject.setFactoryOrderOnly(amDealerObject.isFactoryOrderOnly());

                dealerObject.setMACDealerCode(amDealerObject.getMACDealerCode());

                dealerObject.setMetroGroup(amDealerObject.getMetroGroup());

                dealerObject.setStatus(amDealerObject.getStatus());

                dealerObject.setVolumeGroup(amDealerObject.getVolumeGroup());

                // Dealers are added in the order the source iterator yields them.
                dObject.addDealer(dealerObject);

                dealerObject.setDistrict(dObject);

            }

            // addDistrict and setRegion together make the region-to-district link two-way,
            // matching the dealer-to-district link built above.
            rObject.addDistrict(dObject);

            dObject.setRegion(rObject);

        }

        return rObject;

    }

};
