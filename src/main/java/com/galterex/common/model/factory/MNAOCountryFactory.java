/*
 * Declares how a Country is built from a country code, on top of the shared bio factory operations
 * it inherits.
 */
package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.factory.implementation.MNAODealerBioFactoryInterface;

public interface MNAOCountryFactory extends MNAODealerBioFactoryInterface
{
	public Country createCountry(String countryCode) throws CommandException;
}
