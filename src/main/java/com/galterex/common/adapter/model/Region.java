package com.galterex.common.adapter.model;

import com.galterex.common.adapter.util.ASSERT;

import java.util.Enumeration;
import java.util.Vector;

	/**
	 * The Region represent class for model
	 * the attributes of the Region
	 * 
	 */
public class Region implements com.galterex.dealer.model.Region {
  private String code;
  private String regionName;
  private String countryCode;
  private Vector districts;

public void addDistrict(com.galterex.dealer.model.District aDistrict) 
{
	 ASSERT.notNull(aDistrict);

	 getDistrictsVector().addElement(aDistrict);

	}
  /**
   * @return java.lang.String
   */
public String getCode() {
	

  return code;
}
  /**
   * @return java.util.Enumeration
   */
public Enumeration getDistricts() 
{
	 
	 return getDistrictsVector().elements();
	}
  /**
   * Returns the districts, creating the list on first use.
   * @return java.util.Vector
   */
private Vector getDistrictsVector() 

{

	 if (districts == null) {
        	  setDistricts(new Vector());
         }
	  
	 return districts;
	}
  /**
   * @return java.lang.String
   */
public java.lang.String getRegionName() {
	
 
	  
   return regionName;
}
  /**
   * @param newValue String
   */
public void setCode(String newValue) 
{

	code = newValue;

	}
  /**
   * @param newValue java.util.Vector
   */
private void setDistricts(java.util.Vector newValue) 
{
	  districts = newValue;
	}
  /**
   * @param newValue java.lang.String
   */
public void setRegionName(java.lang.String newValue) 
{
 
	regionName = newValue;
}

/**
 * @return String
 */
public String getCountryCode()
{
  return this.countryCode;
}
/**
 * @param newCountryCode String
 */
public void setCountryCode(String newCountryCode)
{
  this.countryCode = newCountryCode;
}
}
