package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.FactoryOrderOnlyDealerDAO;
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
 * FactoryOrderOnlyDealerDAO implemented in an RDBMS database using a SQL query for
 * data extraction. Returns the list of factory-order-only dealer codes from the result of a query.
 * 
 * @see com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract 
 * @see com.galterex.common.dealer.dao.FactoryOrderOnlyDealerDAO
 */

public class FactoryOrderOnlyDealerDAOImpl extends CommonFrameworkDAOAdapterAbstract implements FactoryOrderOnlyDealerDAO
{
    public FactoryOrderOnlyDealerDAOImpl()
    {
       super();
    }

    /**
     * The dealer argument is not used; every 'A5' entry is returned, cut to the first five
     * characters of KEY_CD and sorted on that value.
     */
    private String createSQL(Dealer aDealer)
    {
      String tableName = getQualifiedTableName("BTV10010");

      StringBuffer sqlStatement = new StringBuffer("");

      sqlStatement.append("SELECT SUBSTR(KEY_CD,1,5) FROM ");
      sqlStatement.append(tableName);
      sqlStatement.append(" WHERE CNTL_TYPE_CD = 'A5'");
      sqlStatement.append(" ORDER BY 1"); 

      return sqlStatement.toString();
    }

    protected BioCollection doFindBioCollection(Connection connection, Bio bio)
              throws CommonFrameworkDAOException
    {
      return null;
    }
    /**
     * A null argument (all codes) or a Dealer runs the query; any other argument gets an empty
     * list without querying. The List cast relies on
     * createObjects, which always returns a List.
     */
    protected Collection doFindCollection(Connection connection, Bio bio)
              throws CommonFrameworkDAOException
    {
        Statement statement = createStatement(connection);

        Object result;
        if (bio == null || bio instanceof Dealer) {
          Dealer aDealer = (Dealer)bio;
          String sql = createSQL(aDealer);
          result = performQuery(statement,sql);
        }
        else {
          return new ArrayList();
        }
        return (List)result;
    }

    protected int doUpdate(Connection connection, Bio bio) throws CommonFrameworkDAOException
    {
      return 0;
    }
    /**
     * Codes are kept in query order. Each row is held until the next is read, and the last one is
     * added after the loop. No rows gives an empty list, never null.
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
     // Callers must handle null; this DAO only answers through doFindCollection.
     return null;
   }
}
