/*
 * Declares a region as a Bio with a code, a name and an owning country. It holds districts that
 * can be added directly, as a Bio, or in bulk from a BioCollection.
 */
package com.galterex.common.model.dealer;

import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

public interface Region extends Bio{

	public abstract void addDistrict(District aDistrict);
	/**
	 * Adds a district.
	 * 
	 * @supplierCardinality 0..*
	 * @associates <{District}>
	 */
	public void add(Bio bio);

	public abstract java.lang.String getCode();

	public abstract java.util.Iterator getDistrictIterator();

	public abstract java.lang.String getRegionName();
	
	public void setCode(String newValue);
	public void setRegionName(String newValue);
	
	
	public void add(BioCollection bioCollection);

	public void setCountry(Country country);

	public Country getCountry();
}
