package com.galterex.dealer.model;

/**
 * Dealer within a District, found through getDistrict(). This interface declares no setters for
 * name, address, phone or district.
 */
public interface Dealer {

	/**
	 * This method identifies the dealer address
	 * 
	 * @return The location of the dealer
	 */
	public abstract String getAddress();

	/**
	 * This method identifies the 4-digit dealer code
	 * 
	 * @return The internal identifier for the delaer.
	 */
	public abstract String getCode();

	/**
	 * @return Returns the dealer country code.
	 */
	public abstract String getCountryCode();

	/**
	 * This method identifies the district in which the dealer is found
	 * 
	 * @return the dealer district
	 */
	public abstract District getDistrict();

	/**
	 * @return The MAC dealer code
	 */
	public abstract String getMACDealerCode();

	/**
	 * @return Returns the MetroGroup.
	 */
	public abstract String getMetroGroup();

	/**
	 * This method determines the dealer name
	 * 
	 * @return The dealer name
	 */
	public abstract String getName();

	/**
	 * This method identifies the dealer's phone number
	 * 
	 * @return The dealer's primary phone number
	 */
	public abstract String getPhone();

	/**
	 * @return String
	 */
	public abstract String getStatus();

	/**
	 * @return Returns the VolumeGroup.
	 */
	public abstract String getVolumeGroup();

	/**
	 * @return boolean
	 */
	public abstract boolean isActive();

	/**
	 * Of the boolean flags, this is the one that can be changed through this interface, with
	 * setCertified().
	 */
	public abstract boolean isCertified();

	/**
	 * @return boolean
	 */
	public abstract boolean isDealerOrderOnly();

	/**
	 * Returns true if the dealer is an exclusive dealer.
	 * 
	 * @return boolean
	 */
	public abstract boolean isExclusive();

	/**
	 * Returns true is the dealer is allowed to order only Factory Order Only
	 * Vehicles.
	 * 
	 * @return boolean
	 */
	public abstract boolean isFactoryOrderOnly();

	public abstract void setCertified(boolean flag);

	/**
	 * Sets the internal identifier for the dealer
	 * 
	 * @param value
	 *            4-digit dealer code
	 */
	public abstract void setCode(String value);

	/**
	 * Sets the dealer's country code.
	 * 
	 * @param value
	 *            - country code.
	 */
	public abstract void setCountryCode(String value);

	/**
	 * Sets the MAC dealer code
	 * 
	 * @param macDealerCode
	 */
	public abstract void setMACDealerCode(String macDealerCode);

	/**
	 * @param v
	 *            The MetroGroup to set.
	 */
	public abstract void setMetroGroup(String v);

	/**
	 * Status is a free-form String. This interface does not tie it to isActive().
	 */
	public abstract void setStatus(String value);

	/**
	 * @param v
	 *            The VolumeGroup to set.
	 */
	public abstract void setVolumeGroup(String v);
}
