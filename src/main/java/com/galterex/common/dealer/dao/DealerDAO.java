/*
 * Gives dealer DAOs their own type, adding nothing to the adapter contract.
 */
package com.galterex.common.dealer.dao;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;

public interface DealerDAO extends CommonFrameworkDAOAdapterInterface {

}
