package com.galterex.common.application.emdcsdomain;

import java.io.Serializable;

/**
 * Base marker interface for all Value Object Dtos.
 */
public interface IEMDCSDto extends Serializable {

}
