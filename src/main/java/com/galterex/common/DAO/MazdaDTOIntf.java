package com.galterex.common.DAO;

/**
 * Interface which defines the basic functionality of the DTOMazda pattern.
 */

public interface MazdaDTOIntf {
}
