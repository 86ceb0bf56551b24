package com.galterex.dealer.model;

import java.util.Enumeration;

/**
 * Top of the Region, District and Dealer hierarchy. Districts are added with addDistrict(). Unlike
 * District, a Region carries a country code.
 */
public interface Region {

	/**
	 * This method adds a district to this region
	 * 
	 * @param d
	 *            district
	 */
	public abstract void addDistrict(District d);

	/**
	 * This method identifies the region code of this object.
	 * 
	 * @return code String
	 */
	public abstract String getCode();

	/**
	 * This method identifies the districts associated with this region
	 * 
	 * @return Enumeration of districts
	 */
	public abstract Enumeration getDistricts();

	/**
	 * This method gets the description of a regional code.
	 * 
	 * @return Region name of the regional code
	 */
	public abstract String getRegionName();

	/**
	 * @return the region's country code
	 */
	public abstract String getCountryCode();

	/**
	 * @param string
	 *            the country code to set
	 */
	public abstract void setCountryCode(String string);

}
