/*
 * Implements the zone factory interface with one creation method that takes a zone code, a
 * description and a district factory.
 */
package com.galterex.common.model.factory.implementation;

import com.galterex.common.model.dealer.Zone;
import com.galterex.common.model.factory.MNAODistrictFactory;
import com.galterex.common.model.factory.MNAOZoneFactory;

public class MNAOZoneFactoryImpl implements MNAOZoneFactory {

    public Zone createZone(String code, String description, MNAODistrictFactory districtFactory) {
        return null;
    }
    
}
