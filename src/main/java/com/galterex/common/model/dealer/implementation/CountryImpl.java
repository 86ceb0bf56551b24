/*
 * Keeps a country's code and a list of regions, built up through the two add methods. The code is
 * used as the object ID and as the search pattern, and it is the only field that equals compares.
 */
package com.galterex.common.model.dealer.implementation;

import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountryImpl implements Country{
	
  private String code;
  public Object getOID() { return code; }
  
  /**
   * @link aggregation
   * @clientCardinality 1
   * @supplierCardinality 0..*
   */
  private List regions = new ArrayList();



  /**
   * Constructor
   *
   */
  public CountryImpl() {
    super();
  }

  /**
   * Constructor
   *
   */
  public CountryImpl(String code) {
    super();
    this.code = code;
  }

  /**
   *
   * Accessor method
   *
   * @returns java.lang.String
   */
  public String getCode() {
    return code;
  }

  /**
   *
   * Accessor method
   *
   * @param code
   */
  public void setCode(String code) {
    this.code = code;
  }

  public java.util.Iterator iterator() {
    // Returns the iterator of the live list, so calling remove on it takes the region out of this
    // country.
    return this.regions.iterator();
  }

  public void add(Region aRegion) {
    // Null regions are dropped, so the list built by both add methods never holds null.
    if ( aRegion != null ) {
      this.regions.add(aRegion);
    }
  }

  /**
   * Adds every non-null element of the iterator as a region.
   */
  public void add(Iterator iter) {
    // A null iterator adds nothing. Elements are stored as given, with no check that they are
    // Region objects.
    while ( iter != null && iter.hasNext() ) {
      Object obj = iter.next();
      if ( obj != null ) {
        this.regions.add(obj);
      }
    }
  }

  /**
   * @returns java.lang.String
   */
  public String getSearchPattern() {
    return this.getCode();
  }

  public String toString(){
    return new StringBuffer().append("Country: ").append(this.getCode())
         .toString();
  }

  public boolean equals(Object obj) {
    if (obj instanceof Country && obj != null) {
	// Assumes this country's code is non-null. Countries match on code alone, and their regions
	// are ignored.
	return (this.getCode().equals(((Country)obj).getCode()));
    }
    return false;
  }


}
