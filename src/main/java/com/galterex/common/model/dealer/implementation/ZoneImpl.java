/*
 * Holds a zone's code and a district list, created together with the object, that add appends to.
 * The code serves as both the object ID and the search pattern.
 */
package com.galterex.common.model.dealer.implementation;

import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Zone;
import com.galterex.common.util.EMDCSSearchableArrayList;
import com.galterex.common.util.EMDCSSearchableList;

public class ZoneImpl implements Zone {
	
  public Object getOID() { return zoneCode; }
  
  /**
   * @link aggregation
   * @clientCardinality 1
   * @supplierCardinality 0..*
   */
  private EMDCSSearchableList districts = new EMDCSSearchableArrayList();

 private String zoneCode;
 private String zoneName;
  
  public ZoneImpl() {
    super();	  
  }

  public ZoneImpl(String code) {
    super();
    zoneCode = code;
  }

  public void add(District aDistrict) {
    // Districts go to the list as given, with no null or duplicate check.
    districts.add(aDistrict);
  }

  public String getSearchPattern(){
    return this.zoneCode;
  }

}
