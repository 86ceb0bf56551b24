/*
 * Reads the first five characters of a value column from rows matching fixed subsystem and
 * table-type codes, and returns them as a list of strings in ascending order. doFindCollection
 * builds the query with createSQL, runs it through performQuery and casts the list that
 * createObjects builds from the result set. The Dealer argument has no effect on the SQL.
 * doFindBio and doFindBioCollection return null and doUpdate returns 0.
 */
package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.InActiveDealerDAO;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.dealer.Dealer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * InActiveDealerDAO implemented in an RDBMS database using a SQL query for
 * data extraction. Returns the list of inactive dealer codes from the result of a query.
 * 
 * @see com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract 
 * @see com.galterex.common.dealer.dao.InActiveDealerDAO
 */

public class InActiveDealerDAOImpl extends CommonFrameworkDAOAdapterAbstract implements InActiveDealerDAO
{
    public InActiveDealerDAOImpl()
    {
       super();
    }

    /**
     * aDealer is not read, so every call runs the same query. SUBSTR(CDT_VALUE_TX,1,5) keeps the
     * first five characters and ORDER BY 1 sorts on that prefix.
     */
    private String createSQL(Dealer aDealer)
    {
        String tableName = getQualifiedTableName("BTC03060");

        StringBuffer sqlStatement = new StringBuffer("");

        sqlStatement.append("SELECT SUBSTR(CDT_VALUE_TX,1,5) FROM ");
        sqlStatement.append(tableName);
        sqlStatement.append(" WHERE CDT_SUBSYS_CD = 'A' AND CDT_TBL_TYPE_CD = 'TD'");
        sqlStatement.append(" ORDER BY 1"); 
        return sqlStatement.toString();
    }

    protected BioCollection doFindBioCollection(Connection connection, Bio bio)
              throws CommonFrameworkDAOException
    {
      // Returns null; codes come only through doFindCollection.
      return null;
    }

    protected Collection doFindCollection(Connection connection, Bio bio)
              throws CommonFrameworkDAOException
    {
        Statement statement = createStatement(connection);

        Object result;
        // The cast accepts null or a Dealer. Any other Bio type throws ClassCastException here,
        // before the query runs.
        Dealer aDealer = (Dealer)bio;
        String sql = createSQL(aDealer);
        result = performQuery(statement,sql);

        // createObjects returns an ArrayList in every case, and this cast expects that list back
        // from performQuery.
        return (List)result;
    }

    protected int doUpdate(Connection connection, Bio bio) throws CommonFrameworkDAOException
    {
      return 0;
    }

    /**
     * Each code is held until the next row arrives and then added, and the last is added after the
     * loop, so row order is kept. No rows gives an empty list rather than null. A null value in
     * the final row is not added, while null values in earlier rows are.
     */
    protected Object createObjects(ResultSet result) throws CommonFrameworkDAOException
    {
        int rows = 0;
        List dlrCodeList = new ArrayList();
        String dlrCode = null;
        try {
            while ((result != null) && result.next())
            {
                if (rows > 0) {
                   dlrCodeList.add(dlrCode);
                   dlrCode = null;
                }
                dlrCode = result.getString(1);
              rows++;
            }
            if ((dlrCodeList != null) && (dlrCode != null)) {
                dlrCodeList.add(dlrCode);
            }
        } catch (Exception e) {
            throw new CommonFrameworkDAOException(e.getMessage());
        }
        return dlrCodeList;
    }

    /**
     * Not supported by this DAO.
     * @return always null
     * @throws CommonFrameworkDAOException
     */
   protected Bio doFindBio(Connection connection, Bio bio) throws CommonFrameworkDAOException
   {
      return null;
   }
}
