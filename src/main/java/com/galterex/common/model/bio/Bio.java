package com.galterex.common.model.bio;

import java.io.Serializable;

/**
 * 
 * Interface implemented for BIO object
 */
public interface Bio extends Serializable {

    /**
     * Identifies the object; CountryRgnDistRelBio returns its country code.
     */
    public Object getOID();

    public String getSearchPattern();
    
}
