/*
 * Keeps a district's code, name, owning region and a dealer list that is created on first use. The
 * object ID joins the region's code with the district code, and falls back to a fixed prefix when
 * no region is set. Equals needs both the district code and the region to match. Dealers go in
 * through addDealer and come out through either iterator method, and both read the same list.
 */
package com.galterex.common.model.dealer.implementation;

import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Iterator;

public class DistrictImpl implements District {
  public Object getOID() { 
    // For example, region code "R1" and district code "07" give the ID "R107". With no region, the
    // ID is the prefix, a space, then "07".
    if(region != null) 
      return new StringBuffer().append(region.getCode()).append(districtCode).toString();
    else
      return new StringBuffer().append("NO_REGION_CODE ").append(districtCode).toString();
  }

  /**
   * @associations <{Dealer}>
   */
  private EMDCSSearchableList dealers;



  private String districtCode;

  /**
   * @clientCardinality 0..*
   * @supplierCardinality 1
   */
  private Region region;

  private String districtName;


  public Iterator getDealerIterator() {
    return getDealers().iterator();
  }

  /**
   *
   * Constructor
   *
   */
  public DistrictImpl() {
    super();
  }

  public DistrictImpl(String aDistrictCode) {
    super();
    setDistrictCode(aDistrictCode);
  }

  public void addDealer(Bio dealer) {
    // The argument is passed to the list without any check that it is a dealer.
    getDealers().add(dealer);
  }

  /**
   * @returns java.util.Iterator
   */
  public Iterator dealerIterator() {
    return getDealers().iterator();
  }

  /**
   * Lazily creates the dealer list.
   *
   * @returns com.galterex.common.util.EMDCSSearchableList
   */
  private EMDCSSearchableList getDealers() {
    // The list is created on the first add or iteration, so both paths share one list.
    if (this.dealers == null) {
      this.dealers = new EMDCSSearchableArrayList();
    }
    return this.dealers;
  }

  /**
   * @returns java.lang.String
   */
  public String getDistrictCode() {
    return districtCode;
  }

  /**
   * @returns com.galterex.common.model.dealer.Region
   */
  public Region getRegion() {
    return region;
  }

  /**
   * @param aDistrictCode
   */
  public void setDistrictCode(String aDistrictCode) {
    this.districtCode = aDistrictCode;
  }

  /**
   * @param aRegion
   */
  public void setRegion(Region aRegion) {
    this.region = aRegion;
  }

  /**
   * @returns String
   */
  public String getDistrictName() {
    return this.districtName;
  }

  public void setDistrictName(String name) {
    this.districtName = name;
  }

  public String getSearchPattern() {
    return this.getDistrictCode();
  }

  public String toString(){
    return new StringBuffer().append("District: ").append(this.getDistrictCode())
         .append(". Name:").append(this.getDistrictName())
         .toString();
  }

  public boolean equals(Object obj) {
    if (obj instanceof District && obj != null) {
        // Assumes this district has a non-null code and region. Regions are compared with the
        // region's own equals.
        return (this.getDistrictCode().equals(((District)obj).getDistrictCode())
      && this.getRegion().equals(((District)obj).getRegion()));
    }
    return false;
  }



}
