package com.galterex.common.model.dealer;

import com.galterex.common.model.bio.Bio;

/**
 * @supplierCardinality 0..*
 * @associates <{District}>
 */
public interface Zone extends Bio {
  /**
   * @link aggregation
   * @clientCardinality 1
   * @supplierCardinality 0..*
   */
  public void add(District aDistrict);
}
