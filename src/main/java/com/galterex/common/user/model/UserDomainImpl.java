/*
 * Wraps one untyped domain object and reports which of six shapes it has: a single Region,
 * District or Dealer, or a searchable list of one of those. The type queries rest on
 * isDomainOfType, which tests the object itself, and on isDomainOfCollectionType, which tests only
 * the first element of a list. Each getter returns the object only when its matching query holds,
 * and null otherwise. A null object or an empty list therefore makes every getter return null.
 */
package com.galterex.common.user.model;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;

/**
 * The user domain implementation
 */
public class UserDomainImpl implements UserDomain {

    /**
     * Stays null after the no-argument constructor until setDomainObject is called.
     */
    private Object domainObject;

    public UserDomainImpl() {
        
    }
    
    public UserDomainImpl(Object domObject) {
        domainObject = domObject;
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#setDomainObject(java.lang.Object)
     */
    public void setDomainObject(Object object) {
        domainObject = object;
    }
    
    public EMDCSSearchableList getRegions() {
        // Returns the held list itself, not a copy, so changes made through it change this domain.
        if (domainObject != null 
                && domainObject instanceof EMDCSSearchableList 
                && isDomainRegions()) {
            return (EMDCSSearchableList) domainObject;
        }
        return null;
    }

    public EMDCSSearchableList getDistricts() {
        if (domainObject != null 
                && domainObject instanceof EMDCSSearchableList 
                && isDomainDistricts()) {
            return (EMDCSSearchableList) domainObject;
        }
        return null;
    }

    /**
     * @return Dealer of com.galterex.common.model.dealer.Dealer
     */
    public Dealer getDealerRegions() {
        // Uses the same test as getDealer and returns the same single Dealer, not a list.
        if (domainObject != null 
                && isDomainDealer()) {
            return (Dealer) domainObject;
        }
        return null;
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#getDealers()
     */
    public EMDCSSearchableList getDealers() {
        if (domainObject != null 
                && domainObject instanceof EMDCSSearchableList 
                && isDomainDealers()) {
            return (EMDCSSearchableList) domainObject;
        }
        return null;
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#getRegion()
     */
    public Region getRegion() {
        if (domainObject != null 
                 && isDomainRegion()) {
            // The cast cannot fail here because isDomainRegion has already checked the type with
            // isInstance.
            return (Region) domainObject;
        }
        return null;
    }
    
    /**
     * @see com.galterex.common.user.model.UserDomain#getDistrict()
     */
    public District getDistrict() {
        if (domainObject != null 
                 && isDomainDistrict()) {
            return (District) domainObject;
        }
        return null;
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#getDealer()
     */
    public Dealer getDealer() {
        if (domainObject != null 
                && isDomainDealer()) {
            return (Dealer) domainObject;
        }
        return null;
    }
    
    /**
     * Casts without checking, so it may only be called once the object is known to be an
     * EMDCSSearchableList, as isDomainOfCollectionType ensures.
     */
    private Object firstElement() {
        if (domainObject != null 
                && !((EMDCSSearchableList) domainObject).isEmpty()) {
            return ((EMDCSSearchableList) domainObject).get(0);
        }
        return null;
    }
    
    
    public boolean isDomainRegions() {
        return isDomainOfCollectionType(Region.class);
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#isDomainDistricts()
     */
    public boolean isDomainDistricts() {
        return isDomainOfCollectionType(District.class);
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#isDomainDealer()
     */
    public boolean isDomainDealer() {
        return isDomainOfType(Dealer.class);
    }

    /**
     * @see com.galterex.common.user.model.UserDomain#isDomainRegion()
     */
    public boolean isDomainRegion() {
        return isDomainOfType(Region.class);
    }
    
    /**
     * @see com.galterex.common.user.model.UserDomain#isDomainDistrict()
     */
    public boolean isDomainDistrict() {
        return isDomainOfType(District.class);
    }
    
    public boolean isDomainOfType(Class objectType) {
        // isInstance also accepts subclasses of the given type.
        return (domainObject != null && objectType.isInstance(domainObject));
    }
    
    public boolean isDomainDealers() {
        return isDomainOfCollectionType(Dealer.class);
    }
    
    /**
     * Only the first element decides: a list holding a Region and then a District counts as a list
     * of regions, not districts, and an empty list matches no type.
     */
    public boolean isDomainOfCollectionType(Class domainObjectType) {
        boolean answer = false;
        if (domainObject != null
                && domainObject instanceof EMDCSSearchableList ) {
            Object obj = firstElement();
            if (obj != null && domainObjectType.isInstance(obj)) {
                answer = true;
            }
        }
        return answer;
    }
}
