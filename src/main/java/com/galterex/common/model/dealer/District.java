package com.galterex.common.model.dealer;

import com.galterex.common.model.bio.Bio;

/**
 * A Bio that holds a district code and its dealers.
 */
public interface District  extends Bio{
  /**
   * Dealer exists in a district; that is, a district is a collection of dealers. 
   * 
   * @supplierCardinality 0..*
   * @associates <{Dealer}>
   */
  public abstract void addDealer(Bio dealer);

  /**
   * Iterates the dealers added through addDealer.
   */
  public abstract java.util.Iterator getDealerIterator();

  /**
   * DistrictImpl identifies a district by this code together with its region.
   */
  public abstract java.lang.String getDistrictCode();

  /**
   * District exists in a region; that is, a region is a collection of districts.
   * @clientCardinality 1
   * @supplierCardinality 0..*
   */
  public abstract Region getRegion();

  /**
   * Does not add this district to the region's district list.
   */
  public abstract void setRegion(Region newValue);

  public void setDistrictCode(String aDistrictCode);
  public void setDistrictName(String name);
}
