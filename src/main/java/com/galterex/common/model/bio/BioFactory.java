package com.galterex.common.model.bio;

/**
 * 
 * Factory for creating Bio collections
 */
public class BioFactory {

    /**
     * Construct an empty BioCollection that accepts unique entries only.
     */
    public static BioCollection createEmptyBioCollection() {
        // Duplicate adds are rejected; createBioCollection gives a collection that allows them.
        return BioCollectionImpl.createUniqueBioCollection();
    }
}
