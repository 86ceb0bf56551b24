package com.galterex.common.user.model;

import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableList;

import java.io.Serializable;

/**
 * The user domain
 */
public interface UserDomain extends Serializable  {

    /**
     * Will set the domain object. 
     * Depending on the domain of this user (e.g corporate, dealer, etc) this will be:
     * 
     * null - corporate
     * EMDCSSearchableList of com.galterex.common.model.dealer.Region - RDs
     * EMDCSSearchableList of com.galterex.common.model.dealer.District - Regional Users
     * EMDCSSearchableList of com.galterex.common.model.dealer.Dealer - Dealers
     * com.galterex.common.model.dealer.Region - Region Users
     * com.galterex.common.model.dealer.District - District Users
     * com.galterex.common.model.dealer.Dealer - Dealer Users
     * @param domainObject
     */
    public abstract void setDomainObject(Object domainObject);
    
    /**
     * @return List of com.galterex.common.model.dealer.Region
     */
    public abstract EMDCSSearchableList getRegions();
    
    /**
     * @return List of com.galterex.common.model.dealer.District
     */
    public abstract EMDCSSearchableList getDistricts();
    
    /**
     * @return Dealer of com.galterex.common.model.dealer.Dealer
     */
    public abstract Dealer getDealerRegions();
    
    /**
     * @return List of com.galterex.common.model.dealer.Dealer
     */
    public abstract EMDCSSearchableList getDealers();
    
    /**
     * @return Regional of com.galterex.common.model.dealer.Region
     */
    public abstract Region getRegion();
    
    /**
     * @return District of com.galterex.common.model.dealer.District
     */
    public abstract District getDistrict();
    
    /**
     * @return Dealer of com.galterex.common.model.dealer.Dealer
     */
    public abstract Dealer getDealer();
    
    /**
     * Plural checks describe a list domain. Singular checks describe a single domain object.
     */
    public abstract boolean isDomainRegions();
    
    public abstract boolean isDomainDistricts();
    
    public abstract boolean isDomainDealer();
    
    public abstract boolean isDomainRegion();
    
    public abstract boolean isDomainDistrict();
    
    /**
     * In UserDomainImpl this looks only at the first element, and an empty list never matches.
     */
    public abstract boolean isDomainOfCollectionType(Class domainObjectType);
    
    public abstract boolean isDomainDealers();
    
    /**
     * In UserDomainImpl this is an instanceof test, so subclasses match and null matches nothing.
     */
    public abstract boolean isDomainOfType(Class domainObjectType);
}
