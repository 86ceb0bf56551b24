/*
 * Declares the district factory contract: district collections scoped by a Region, plus lookup of
 * a single district from a search District, alongside the inherited bio factory operations.
 */
package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface;

public interface MNAODistrictFactory extends MNAODealerBioFactoryInterface
{
	public BioCollection findDistricts(Region region) throws CommandException;	
  /**
   * findDistricts and createDistricts have the same signature, so only their implementations tell
   * them apart.
   */
  public BioCollection createDistricts(Region region) throws CommandException;
	public Bio findADistrict(District searchDistrictBio)
	throws CommandException;

}
