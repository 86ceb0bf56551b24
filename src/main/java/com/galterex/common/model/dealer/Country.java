/*
 * Declares a country as a Bio that has a code and a set of regions it can iterate over.
 */
package com.galterex.common.model.dealer;

import com.galterex.common.model.bio.Bio;

public interface Country extends Bio {
  public String getCode();

  public void setCode(String newValue);

  public java.util.Iterator iterator();

  public void add(Region aRegion);

  public void add(java.util.Iterator iter);
}
