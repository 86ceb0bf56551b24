package com.galterex.common.adapter.model;

import com.galterex.common.adapter.util.ASSERT;

	/**
	 * Value object holding the data of a dealer.
	 * 
	 * in this class all method from dealer is present
	 */
	public class Dealer implements com.galterex.dealer.model.Dealer {
	private String code;
	private String name;
	private String address;
	private String phone;
	private com.galterex.dealer.model.District district;
	private String status;
	public boolean certified;
	public String MACDealerCode;
	public String countryCode;
	private boolean exclusive;
	private boolean factoryOrderOnly;
	private String metroGroup;
	private String volumeGroup;
	/**
	 * Dealer constructor comment.
	 */
public Dealer(String accountNum, String  dealerName, String dealerAddress, String dealerPhone,com.galterex.dealer.model.District dealerDistrict)
{
	super();
	setCode(accountNum);
	setName(dealerName);
	setAddress(dealerAddress);
	setPhone(dealerPhone);
	setDistrict(dealerDistrict);
}
	/**
	 * Get the address from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public java.lang.String getAddress() 
{	
	return address;
	}
	/**
	 * Get the certified  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
private boolean getCertified() 
{	
	return certified;
	}
	/**
	 * Get the code  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public java.lang.String getCode()
{
	return code;
	}
	/**
	 * Get the district  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public com.galterex.dealer.model.District getDistrict() 
{	
	return district;
	}
	/**
	 * Get the MACDealerCode  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public String	getMACDealerCode() 
{	
	return MACDealerCode;
	}
 /**
	 * Get the name  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public java.lang.String getName() 
{	
	return name;
	}
 /**
	 * Get the phone  from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public java.lang.String getPhone()
{
 	return phone;
	}
 /**
	 * Gets the status property (java.lang.String) value.
	 * @return The status property value.
	 * @see #setStatus
	 */
public java.lang.String getStatus() 
{
 	return status;
	}
 /**
	 * if the Status is A   from dealer
	 * @see com.galterex.dealer.model.Dealer
	 */
public boolean isActive() 
{
	 return "A".equals(getStatus());
	}
 /**
	 * Whether the dealer is certified.
	 * @see com.galterex.dealer.model.Dealer
	 */
public boolean isCertified() 
{	
	return getCertified();
	}
 /**
	 * Sets the address property (java.lang.String) value.
	 * @param newValue The new value for the property.
	 * @see #getAddress
	 */
public void setAddress(java.lang.String newValue) 
{
 	ASSERT.notNull(newValue);
 	address = newValue;
	}
 /**
	 * Sets the certified property (boolean) value.
	 * @param newValue The new value for the property.
	 * @see #getCertified
	 */
public void setCertified(boolean newValue) 
{	
	
 	certified = newValue;
	}
 /**
	 * Sets the code property (java.lang.String) value.
	 * @param newValue The new value for the property.
	 * @see #getCode
	 */
public void setCode(java.lang.String newValue) 
{
 	ASSERT.notNull(newValue);
 	code = newValue;
	}
/**
	 * Sets the district property (com.galterex.dealer.model.District) value.
	 * @param newValue The new value for the property.
	 * @see #getDistrict
	 */
public void setDistrict(com.galterex.dealer.model.District newValue) 
{
 	ASSERT.notNull(newValue);
 	district = newValue;
	}
 /**
	 * Sets the MACDealerCode property (String) value.
	 * @param newValue The new value for the property.
	 * @see #getMACDealerCode
	 */
public void  setMACDealerCode(String newValue)
 {
 	MACDealerCode = newValue;
	}
 /**
	 * Sets the name property (java.lang.String) value.
	 * @param newValue The new value for the property.
	 * @see #getName
	 */
public void setName(java.lang.String newValue) 
{
 	ASSERT.notNull(newValue);
 	name = newValue;
	}
 /**
	 * Sets the phone property (java.lang.String) value.
	 * @param newValue The new value for the property.
	 * @see #getPhone
	 */
public void setPhone(java.lang.String newValue)
{
 	ASSERT.notNull(newValue);
 	phone = newValue;
	}
 /**
	 * Sets the status property (java.lang.String) value.
	 * @param newValue The new value for the property.
	 * @see #getStatus
	 */
public void setStatus(java.lang.String newValue)
{
 	status = newValue;
	}
 /**
	 * Returns a string representation of the object.
	 * @return A string representation of the object.
	 */
public java.lang.String toString() 
{
 	return "Dealer:  " + getCode() + " " + getName();
	}

	public String getMetroGroup()
	{
	  return this.metroGroup;
	}
	public String getVolumeGroup()
	{
	  return this.volumeGroup;
	}
	public boolean isDealerOrderOnly()
	{
	  return !factoryOrderOnly;
	}
	public boolean isExclusive()
	{
	  return this.exclusive;
	}
	public boolean isFactoryOrderOnly()
	{
	  return this.factoryOrderOnly;
	}
	public void setExclusive(boolean newExclusive)
	{
	  this.exclusive = newExclusive;
	}
	public void setFactoryOrderOnly(boolean newFactoryOrderOnly)
	{
	  this.factoryOrderOnly = newFactoryOrderOnly;
	}
	public void setMetroGroup(String newMetroGroup)
	{
	  this.metroGroup = newMetroGroup;
	}
	public void setVolumeGroup(String  newVolumeGroup)
	{
	  this.volumeGroup = newVolumeGroup;
	}

	public String getCountryCode()
	{
	  return this.countryCode;
	}
	public void setCountryCode(String newCountryCode)
	{
	  this.countryCode = newCountryCode;
	}
}
