/*
 * Keeps a region's code, name, owning country and a district list that is created on first use.
 * Districts arrive through addDistrict, through add(Bio), which ignores anything that is not a
 * District, or through add(BioCollection), which passes each element to add(Bio). The code is the
 * object ID and the search pattern, and equals and hashCode both rest on it alone.
 */
package com.galterex.common.model.dealer.implementation;

import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

import java.util.Iterator;

public class RegionImpl implements Region {
  public Object getOID() { return code; }
  
  private String code;

  private String regionName;

  /**
   * Is in the country
   *
   * @link aggregationByValue
   * @supplierCardinality 0..1
   */
  private Country country;


  private EMDCSSearchableList districts;

  public Country getCountry(){
    return this.country;
  }

  public void setCountry(Country country){
    this.country = country;
  }



  /**
   * Replaces the district list outright. If null is passed, the next read creates a fresh empty
   * list.
   */
  public void setDistricts(EMDCSSearchableList districts) {
    this.districts = districts;
  }

  public RegionImpl() {
    super();
  }

  /**
   *
   * Constructor
   *
   */
  public RegionImpl(String code) {
    super();
    this.code = code;

  }

  /**
   *
   *
   * @param bio The district
   */
  public void add(Bio bio) {
    // Non-District values are skipped without notice, and this includes null, because instanceof
    // is false for null.
    if (bio instanceof District) {
      addDistrict((District)bio );
    }
  }
  public java.util.Iterator getDistrictIterator() {
    return districtIterator();
  }

  public void addDistrict(District district){
    getDistricts().add(district);
  }

  public String getCode() {

    return this.code;
  }

  public java.util.Iterator districtIterator(){
    return getDistricts().iterator();
  }

  private EMDCSSearchableList getDistricts(){

    // The list is created on the first add or iteration, so every path works on the same list.
    if (districts == null) {
      districts = new EMDCSSearchableArrayList();
    }
    return districts;
  }

  public String getRegionName() {
    return this.regionName;
  }

  public void setCode(String newValue) {
    code = newValue;
  }

  public void setRegionName(String newValue) {
    regionName = newValue;
  }

  public void add(BioCollection bioCollection) {
    Iterator iter = bioCollection.iterator();
    while ( iter != null && iter.hasNext() ) {
      // Each element is cast to Bio, so an element of another type throws ClassCastException. A
      // null iterator adds nothing.
      add((Bio)iter.next());
    }
  }

  public String getSearchPattern(){
    return this.getCode();
  }

  public String toString(){
    return new StringBuffer().append("Region: ").append(this.getCode())
         .append(". Name:").append(this.getRegionName())
         .toString();
  }

  public boolean equals(Object obj) {
    if (obj instanceof Region && obj != null) {
        // Assumes this region's code is non-null.
        return (this.getCode().equals(((Region)obj).getCode()));
    }
    return false;
  }

  public int hashCode() {
    // From the code alone, as equals compares, so equal regions hash alike.
    return (code == null) ? 0 : code.hashCode();
  }

}
