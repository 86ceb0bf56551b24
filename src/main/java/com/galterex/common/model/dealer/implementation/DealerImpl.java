package com.galterex.common.model.dealer.implementation;

import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;

import java.util.Calendar;

/**
 * Plain holder of dealer data. Only the code takes part in identity.
 */
public class DealerImpl implements Dealer {
  /**
   * The OID is the dealer code, the same key that equals compares.
   */
  public Object getOID() { return code; }
  
  private String code;
  private String name;
  private String strAddress;
  private String city;
  private String state;
  private String zip;
  private Country country;
  private String phoneAreaCode;
  private String phonePrefix;
  private String phoneSuffix;
  private Region region;
  private String phone;
  private District district;
  private String status;
  /**
   * These two fields are public, and their getters and setters read and write the same fields.
   */
  public boolean certified;
  public String MACDealerCode;

  private boolean exclusive;
  private boolean factoryOrderOnly;
  private String metroGroup;
  private String volumeGroup;
  private String serviceOnlyflg;
  /**
   * Has accessors only on this class, not on Dealer.
   */
  private Calendar serviceOnlyDate;

  
  /**
   * Constructor
   * 
   */
  public DealerImpl() {
    super();
  }

  /**
   * Constructor
   * 
   */
  public DealerImpl(String code) {
    super();
    this.code = code;
  }

  /**
   * 
   * Accessor method
   * 
   * @return java.lang.String
   */
  public String getCity() {
    return city;
  }

  /**
   * 
   * Accessor method
   * 
   * @param city
   */
  public void setCity(String city) {
    this.city = city;
  }

  /** 
   * Returns the country.
   * @return Country
   */
  public Country getCountry() {
    return country;
  }

  /** 
   * Sets the country.
   * @param country The country to set
   */
  public void setCountry(Country country) {
    this.country = country;
  }

  /** 
   * Returns the phoneAreaCode.
   * @return String
   */
  public String getPhoneAreaCode() {
    return phoneAreaCode;
  }

  /** 
   * Sets the phoneAreaCode.
   * @param phoneAreaCode The phoneAreaCode to set
   */
  public void setPhoneAreaCode(String phoneAreaCode) {
    this.phoneAreaCode = phoneAreaCode;
  }

  /** 
   * Returns the phonePrefix.
   * @return String
   */
  public String getPhonePrefix() {
    return phonePrefix;
  }

  /** 
   * Sets the phonePrefix.
   * @param phonePrefix The phonePrefix to set
   */
  public void setPhonePrefix(String phonePrefix) {
    this.phonePrefix = phonePrefix;
  }

  /** 
   * Returns the phoneSuffix.
   * @return String
   */
  public String getPhoneSuffix() {
    return phoneSuffix;
  }

  /** 
   * Sets the phoneSuffix.
   * @param phoneSuffix The phoneSuffix to set
   */
  public void setPhoneSuffix(String phoneSuffix) {
    this.phoneSuffix = phoneSuffix;
  }

  /** 
   * Returns the serviceOnlyflg.
   * @return String
   */
  public String getServiceOnlyflg() {
    return serviceOnlyflg;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns java.lang.String Format of "Street # St. Anytown, CA 90807"
   */
  public String getAddress() {
    // A null part prints as "null" because StringBuffer.append(String) writes it that way. For
    // example, strAddress "12 Main St", city "Anytown", state "CA" and zip "90807" give "12 Main
    // St Anytown, CA 90807".
    return new StringBuffer().append(strAddress)
                             .append(" ")
                             .append(city)
                             .append(", ")
                             .append(state)
                             .append(" ")
                             .append(zip)
                             .toString();
  }

  /**
   * 
   * Accessor method
   * 
   * @returns boolean
   */
  private boolean getCertified() {
    return certified;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns java.lang.String
   */
  public String getCode() {
    return code;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns com.galterex.common.model.dealer.District
   */
  public District getDistrict() {
    return district;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns String
   */
  public String getMACDealerCode() {
    return this.MACDealerCode;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns java.lang.String
   */
  public String getName() {
    return name;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns java.lang.String
   */
  public String getPhone() {
    return phone;
  }

  /**
   * 
   * Accessor method
   * 
   * @returns java.lang.String
   */
  public String getStatus() {
    return status;
  }

  /**
   * 
   * Returns true if active
   * 
   * @returns boolean
   */
  public boolean isActive() {
    // Status must be non-null. Only exactly "A" counts as active, so "a" or " A" gives false.
    return (getStatus().equals("A") ? true : false);
  }

  /**
   * 
   * Is certified?
   * 
   * @returns boolean
   */
  public boolean isCertified() {
    // Reads the public certified field through the private getter.
    return getCertified();
  }

  /**
   * 
   * Set certified
   * 
   * @param flag
   *              boolean
   */
  public void setCertified(boolean flag) {
    this.certified = flag;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   *              java.lang.String
   */
  public void setCode(java.lang.String newValue) {
    this.code = newValue;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   *              com.galterex.common.model.dealer.District
   */
  public void setDistrict(District newValue) {
    this.district = newValue;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   */
  public void setMACDealerCode(String newValue) {
    this.MACDealerCode = newValue;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   *              java.lang.String
   */
  public void setName(String newValue) {
    this.name = newValue;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   *              java.lang.String
   */
  public void setPhone(String newValue) {
    this.phone = newValue;
  }

  /**
   * 
   * Accessor method
   * 
   * @param newValue
   *              java.lang.String
   */
  public void setStatus(String newValue) {
    this.status = newValue;
  }

  /**
   * 
   * String representation of the object
   * 
   * @returns java.lang.String
   */
  public String toString() {
    // For example, code "D1" and name "North" give "Dealer:  D1. Name: North", with two spaces
    // after the first colon.
    return new StringBuffer().append("Dealer:  ")
                             .append(this.getCode())
                             .append(". Name: ")
                             .append(this.getName())
                             .toString();
  }

  /**
   * Returns the metroGroup.
   * 
   * @return String
   */
  public String getMetroGroup() {
    return metroGroup;
  }

  /**
   * Returns the volumeGroup.
   * 
   * @return String
   */
  public String getVolumeGroup() {
    return volumeGroup;
  }

  /**
   * Returns the dealerOrderOnly.
   * 
   * @return boolean
   */
  public boolean isDealerOrderOnly() {
    // Not stored; it is always the negation of factoryOrderOnly, so exactly one of the two is
    // true. setFactoryOrderOnly is the only way to change it.
    return !factoryOrderOnly;
  }

  /**
   * Returns the exclusive.
   * 
   * @return boolean
   */
  public boolean isExclusive() {
    return exclusive;
  }

  /**
   * Returns the factoryOrderOnly.
   * 
   * @return boolean
   */
  public boolean isFactoryOrderOnly() {
    return factoryOrderOnly;
  }

  /**
   * Sets the exclusive.
   * 
   * @param newExclusive
   *            The exclusive to set
   */
  public void setExclusive(boolean newExclusive) {
    this.exclusive = newExclusive;
  }

  /**
   * Sets the factoryOrderOnly.
   * 
   * @param newFactoryOrderOnly
   *            The factoryOrderOnly to set
   */
  public void setFactoryOrderOnly(boolean newFactoryOrderOnly) {
    this.factoryOrderOnly = newFactoryOrderOnly;
  }

  /**
   * Sets the metroGroup.
   * 
   * @param newMetroGroup
   *            The metroGroup to set
   */
  public void setMetroGroup(String newMetroGroup) {
    this.metroGroup = newMetroGroup;
  }

  /**
   * Sets the volumeGroup.
   * 
   * @param newVolumeGroup
   *            The volumeGroup to set
   */
  public void setVolumeGroup(String newVolumeGroup) {
    this.volumeGroup = newVolumeGroup;
  }

  public Region getRegion() {
    return region;
  }

  public void setRegion(Region region) {
    this.region = region;
  }


  /** 
   * Returns the serviceOnly.
   * @return boolean
   */
  public boolean isServiceOnlyflg() {
    // Only the exact string "V" gives true. Null, "v" or any other value gives false.
    return "V".equals(serviceOnlyflg);
  }

  /** 
   * Sets the serviceOnly.
   * @param strServiceOnly The serviceOnly to set
   */
  public void setServiceOnlyflg(String strServiceOnly) {
    // Stores the raw string unchanged; no validation happens here.
    this.serviceOnlyflg = strServiceOnly;
  }
  /** 
   * Returns the state.
   * @return String
   */
  public String getState() {
    return state;
  }

  /** 
   * Sets the state.
   * @param state The state to set
   */
  public void setState(String state) {
    this.state = state;
  }

  /** 
   * Returns the strAddress.
   * @return String
   */
  public String getStrAddress() {
    return strAddress;
  }

  /** 
   * Sets the strAddress.
   * @param strAddress The strAddress to set
   */
  public void setStrAddress(String strAddress) {
    this.strAddress = strAddress;
  }

  /** 
   * Returns the zip.
   * @return String
   */
  public String getZip() {
    return zip;
  }

  /** 
   * Sets the zip.
   * @param zip The zip to set
   */
  public void setZip(String zip) {
    this.zip = zip;
  }

  /**
   * 
   *
   * @returns java.lang.String Format of "code###name".  Code-to-Name
   */
  public String getSearchPattern() {
    // For example, code "D1" and name "North" give "D1###North". A null name gives "D1###null".
    return new StringBuffer().append(getCode())
                             .append("###")
                             .append(getName())
                             .toString();
  }


  public boolean equals(Object obj) {
    if (obj instanceof Dealer && obj != null) {
        // Compares codes only; name, address and hierarchy are ignored. This dealer's code must be
        // non-null.
        return (this.getCode().equals(((Dealer)obj).getCode()));
    }
    return false;
  }


/**
 * Not part of Dealer, so callers need the DealerImpl type to reach it.
 */
public Calendar getServiceOnlyDate() {
	return serviceOnlyDate;
}

public void setServiceOnlyDate(Calendar cal) {
	this.serviceOnlyDate = cal;
}
}
