/*
 * Models a district holding a code, a region and a growing list of dealers. Dealers are added one
 * at a time through addDealer and read back as an Enumeration; both paths go through
 * getDealersVector, which creates the backing Vector on first use, so they share one list.
 */
package com.galterex.common.adapter.model;

import com.galterex.common.adapter.util.ASSERT;

import java.util.Enumeration;
import java.util.Vector;

	/**
	 * The District represent class for model
	 * the attributes of the district
	 * 
	 */
public class District implements com.galterex.dealer.model.District
{
  private String districtCode;
  private com.galterex.dealer.model.Region region;
  private Vector dealers;

 /**
  * Leaves districtCode null until setDistrictCode is called.
  */
 public District() {

}

  public District(String aDistrictCode) {
    super();

	ASSERT.notNull(aDistrictCode);
    setDistrictCode(aDistrictCode);
  }

public void addDealer(com.galterex.dealer.model.Dealer aDealer) 
{
 	 ASSERT.notNull(aDealer);               
 	 getDealersVector().addElement(aDealer);        
	}

/**
 * Enumerates the same Vector that addDealer fills, so it yields nothing before the first add.
 */
public Enumeration getDealers()
{
	
	  return getDealersVector().elements();
   
}
  /**
   * Returns the dealers, creating the list on first use.
   */
private Vector getDealersVector()
{
	  
	  if(dealers == null)
	  {
		  setDealers(new Vector());
         
      }
  return dealers; 

}

public String getDistrictCode()
{
  
  return districtCode;
 
}
  /**
   * @return com.galterex.dealer.model.Region
   */
public com.galterex.dealer.model.Region getRegion() 
{
 	
return region;
	}

/**
 * Only called with a fresh Vector from getDealersVector.
 */
private void setDealers(Vector aVector)
{
 	ASSERT.notNull(aVector);
   	dealers = aVector;
 
}

public void setDistrictCode(String aDistrictCode)
{
  
   	ASSERT.notNull(aDistrictCode);
   	districtCode = aDistrictCode;
}
  /**
   * @param aRegion com.galterex.dealer.model.Region
   */
public void setRegion(com.galterex.dealer.model.Region aRegion)
 {
 	 ASSERT.notNull(aRegion);
 	 region = aRegion;
	 
	}
  }
