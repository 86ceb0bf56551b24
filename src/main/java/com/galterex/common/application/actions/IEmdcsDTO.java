package com.galterex.common.application.actions;

import java.io.Serializable;

/**
 * This is like a marker that implies that this instance can be 
 * used as the DTO
 */
public interface IEmdcsDTO extends Serializable {

}
