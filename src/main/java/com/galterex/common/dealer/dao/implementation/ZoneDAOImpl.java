/*
 * Fills ZoneDAO and the adapter's abstract methods without touching the database. Nothing here
 * creates a statement or runs a query, and callers of any find method get null rather than an
 * empty collection, so they must test for null before iterating.
 */
package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.ZoneDAO;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collection;

/**
 * ZoneDAO placeholder implementation; all lookups return null and updates return 0.
 * 
 * @see com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract 
 * @see com.galterex.common.dealer.dao.ZoneDAO
 */

public class ZoneDAOImpl extends CommonFrameworkDAOAdapterAbstract implements ZoneDAO
{
    protected Bio doFindBio(Connection connection, Bio bio) throws CommonFrameworkDAOException
	{
      return null;
	}
    
    protected BioCollection doFindBioCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
    {
      return null;
    }
    
    protected Collection doFindCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
    {
      return null;
    }
    protected int doUpdate(Connection connection, Bio bio) throws CommonFrameworkDAOException
    {
      return 0;
    }
    /**
     * Declared to throw Exception rather than CommonFrameworkDAOException; it ignores its argument
     * and returns null.
     */
    protected Object createObjects(ResultSet result) throws Exception
    {
      return null;
    }
}
