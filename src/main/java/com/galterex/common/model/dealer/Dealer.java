package com.galterex.common.model.dealer;

import com.galterex.common.model.bio.Bio;

/**
 * DealerImpl identifies a dealer by its code alone, in both equals and getOID.
 */
public interface Dealer extends Bio{
	public String getCity();
	public void setCity(String city);
	/**
	 * Country, region and district are separate references. Setting one does not update the
	 * others.
	 */
	public Country getCountry();
	public void setCountry(Country country);
	/**
	 * The phone is kept both as three parts and as a single phone string. DealerImpl does not keep
	 * the two forms in step.
	 */
	public String getPhoneAreaCode();
	public void setPhoneAreaCode(String phoneAreaCode);
	public String getPhonePrefix();
	public void setPhonePrefix(String phonePrefix);
	public String getPhoneSuffix();
	public void setPhoneSuffix(String phoneSuffix);
	/**
	 * Returns the raw flag string. isServiceOnlyflg gives its boolean reading.
	 */
	public String getServiceOnlyflg();

	/**
	 * Derived from street, city, state and zip; nothing is stored for it.
	 */
	public String getAddress();
	public java.lang.String getCode();
	public District getDistrict();
	public String getMACDealerCode();
	public String getName();
	public String getPhone();
	public String getStatus();
	/**
	 * Derived from the status code rather than stored on its own.
	 */
	public boolean isActive();
	public boolean isCertified();
	public void setCertified(boolean flag);
	public void setCode(java.lang.String newValue);
	public void setDistrict(District newValue);
	public void setMACDealerCode(String newValue);
	public void setName(String newValue);
	public void setPhone(String newValue);
	public void setStatus(String newValue);
	public String toString();
	
	/**
	 * Returns the metroGroup.
	 * 
	 * @return String
	 */
	public String getMetroGroup();

	/**
	 * Returns the volumeGroup.
	 * 
	 * @return String
	 */
	public String getVolumeGroup();

	/**
	 * Returns the dealerOrderOnly.
	 * 
	 * @return boolean
	 */
	public boolean isDealerOrderOnly();
	
	/**
	 * Returns the exclusive.
	 * 
	 * @return boolean
	 */
	public boolean isExclusive();

	/**
	 * Returns the factoryOrderOnly.
	 * 
	 * @return boolean
	 */
	public boolean isFactoryOrderOnly();

	/**
	 * Sets the exclusive.
	 * 
	 * @param newExclusive
	 *            The exclusive to set
	 */
	public void setExclusive(boolean newExclusive);

	/**
	 * Sets the factoryOrderOnly.
	 * 
	 * @param newFactoryOrderOnly
	 *            The factoryOrderOnly to set
	 */
	public void setFactoryOrderOnly(boolean newFactoryOrderOnly);

	/**
	 * Sets the metroGroup.
	 * 
	 * @param newMetroGroup
	 *            The metroGroup to set
	 */
	public void setMetroGroup(String newMetroGroup);

	/**
	 * Sets the volumeGroup.
	 * 
	 * @param newVolumeGroup
	 *            The volumeGroup to set
	 */
	public void setVolumeGroup(String newVolumeGroup);
	/**
	 * Set directly and independent of the district's own region.
	 */
	public Region getRegion();
	public void setRegion(Region newRegion);
	
	/**
	 * Returns the serviceOnly.
	 * 
	 * @return boolean
	 */
	public boolean isServiceOnlyflg();
	
	/**
	 * Sets the serviceOnly.
	 * 
	 * @param newServiceOnlyflg
	 *            The serviceOnly to set
	 */
	public void setServiceOnlyflg(String newServiceOnlyflg);
	
	public String getState();
	public void setState(String state);

	/**
	 * Street line only. getAddress joins it with city, state and zip.
	 */
	public String getStrAddress();
	public void setStrAddress(String strAddress);
	
	public String getZip();
	public void setZip(String zip);
}
