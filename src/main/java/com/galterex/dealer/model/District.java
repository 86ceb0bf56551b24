package com.galterex.dealer.model;

import java.util.Enumeration;

/**
 * Middle level of the Region, District and Dealer hierarchy. Dealers are added one at a time with
 * addDealer() and read back with getDealers().
 */
public interface District {

	/**
	 * This method allows for the addition of dealers to a district
	 * 
	 * @param d
	 *            the dealer to add
	 */
	public abstract void addDealer(Dealer d);

	/**
	 * This method identifies the dealers in this district
	 * 
	 * @return Enumeration of dealers
	 */
	public abstract Enumeration getDealers();

	/**
	 * This method identifies the code of this district.
	 * 
	 * @return The discrict code
	 */
	public abstract String getDistrictCode();

	/**
	 * This method identifies the region to which this District is associated
	 * 
	 * @return The region for this district
	 */
	public abstract Region getRegion();
}
