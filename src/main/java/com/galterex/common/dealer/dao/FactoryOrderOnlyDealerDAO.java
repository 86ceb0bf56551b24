/*
 * Gives factory-order-only dealer DAOs their own type, adding no members.
 */
package com.galterex.common.dealer.dao;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterInterface;

public interface FactoryOrderOnlyDealerDAO extends CommonFrameworkDAOAdapterInterface {

}
