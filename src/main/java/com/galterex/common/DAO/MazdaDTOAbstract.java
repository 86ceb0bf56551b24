package com.galterex.common.DAO;

import java.io.Serializable;

/**
 * THis is DTOMazda PAttern. This provides the basic functionality Common to all the DTOs.
 */

public class MazdaDTOAbstract implements MazdaDTOIntf, Serializable{

    /**
     * Serializable, so subclass fields must be serializable or transient.
     */
    public MazdaDTOAbstract() {
        super();
    }

}
