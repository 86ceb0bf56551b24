/*
 * Gives zone DAOs their own type, adding nothing to the adapter contract.
 */
package com.galterex.common.dealer.dao;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;

public interface ZoneDAO extends CommonFrameworkDAOAdapterInterface
{

}
