/*
 * Builds a Zone from district and zone codes, using a district factory the caller supplies.
 */
package com.galterex.common.model.factory;

import com.galterex.common.model.dealer.Zone;

public interface MNAOZoneFactory
{
	public Zone createZone(
				String districtCode,
		 		String zoneCode,
		 		MNAODistrictFactory districtFactory
 	);
}
