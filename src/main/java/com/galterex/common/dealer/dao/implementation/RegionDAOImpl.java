/*
 * Reads region rows (code, name and country code) from a qualified table. doFindBio and
 * doFindBioCollection turn a Region probe into SQL through createSQL, run it with performQuery,
 * and adapt what createObjects returns: null, one Region or a BioCollection of several. createSQL
 * filters on the probe's region code, or else on the regions the hierarchy mapper lists, and on
 * country code when one is set. getExcludedRegionsWhereClause builds a NOT IN clause from a system
 * property. doUpdate returns 0 and doFindCollection returns null.
 */
package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.RegionDAO;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioFactory;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.implementation.MNAODlrCollHierchyMapper;
import com.galterex.common.util.ApplicationUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * RegionDAO implemented in an RDBMS database using a SQL query for
 * data extraction. Reconstitutes Region instances from the result of a query.
 * 
 * @see com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract 
 * @see com.galterex.common.dealer.dao.RegionDAO
 * @see com.galterex.common.model.dealer.implementation.RegionImpl
 */

public class RegionDAOImpl extends CommonFrameworkDAOAdapterAbstract implements RegionDAO
{
	/**
	 * Returns the first Region of a multi-row result, the only Region of a one-row result, or null
	 * when nothing matched. A non-Region argument is returned unchanged without a query.
	 */
	protected Bio doFindBio(Connection connection, Bio bio) throws CommonFrameworkDAOException
	{
		Statement statement = createStatement(connection);
		if (bio instanceof Region) {
			Region aRegion = (Region)bio;
			String sql = createSQL(aRegion);
            Object result = performQuery(statement,sql);
            if (result instanceof BioCollection) {
                // Several rows matched; the first in RGN_CD order is returned.
                return ((BioCollection)result).get(0);
            }
            return ((Bio)result);
        } else {
			return bio;
		}
	}
    
     /**
     * Create an SQL statement using the information populated in a Region object
     * @param aRegion a Region object populated with information
     * @return an SQL statement
     */
	private String createSQL(Region aRegion)
	{
		String tableName = getQualifiedTableName("BTC02200");

		StringBuffer sqlStatement = new StringBuffer();

		sqlStatement.append("SELECT RGN_CD, RGN_NM, CNTRY_CD FROM ");
		String regionCode = aRegion.getCode();
		Country country = aRegion.getCountry();

		sqlStatement.append(tableName);
        sqlStatement.append(" WHERE ");
		
		boolean regionCritSel = false;
	    // A given code is matched exactly. Otherwise the regions from getRegionIterator(null)
	    // restrict the query, and if that list is empty no region condition is written.
	    if ((regionCode != null) && (regionCode.length() > 0)) {
	        sqlStatement.append(" RGN_CD = '");
	        sqlStatement.append(escapeSqlLiteral(regionCode));
		    sqlStatement.append("'");
	        regionCritSel = true;
	    } else {
	      // Example: mapper regions R1 and R2 give RGN_CD IN ('R1','R2').
	      String filter = formatRegionFilter(MNAODlrCollHierchyMapper.getInstance().getRegionIterator(null));
	      if ((filter != null) && (filter.length() > 0)) {
            sqlStatement.append(" RGN_CD IN (");
            sqlStatement.append(filter);
		    sqlStatement.append(")");
	        regionCritSel = true;
	      }
	    }
		
		if ((country != null) && (country.getCode()!= null) && (country.getCode().length() > 0)) {
			// AND is needed only when a region condition precedes the country test; otherwise the
			// test follows WHERE directly.
			if (regionCritSel) {
              sqlStatement.append(" AND ");
			}
			sqlStatement.append(" CNTRY_CD = '");
			sqlStatement.append(escapeSqlLiteral(country.getCode()));
			sqlStatement.append("'");
		}
		// With neither a region nor a country condition the WHERE is dropped, and every region is
		// read.
		if (sqlStatement.toString().endsWith(" WHERE ")) {
			sqlStatement.setLength(sqlStatement.length() - " WHERE ".length());
		}
		sqlStatement.append(" ORDER BY RGN_CD");

		return sqlStatement.toString();
	}

	/** Doubles single quotes so a value can be embedded in a SQL string literal. */
	private static String escapeSqlLiteral(String value) {
	  return value.replace("'", "''");
	}
	
	/**
	 * Quotes each element and joins them with commas. A null or empty iterator gives an empty
	 * string, which createSQL treats as no filter.
	 */
	private String formatRegionFilter(Iterator iter) {
	  StringBuffer buffer = new StringBuffer();
	  while ((iter != null) && (iter.hasNext())) {
	    buffer.append("'").append(iter.next()).append("'");
	    if (iter.hasNext()) {
          buffer.append(",");
		}
	  }
	 
	  return buffer.toString();
	}
	
	/**
	 * Turns the comma-separated REGIONS property into a NOT IN clause, so R1,R2 give " RGN_CD NOT
	 * IN ('R1','R2')" with a leading space. An empty list or any exception yields an empty string.
	 */
	protected String getExcludedRegionsWhereClause() {
    	StringBuffer clauseBuffer = new StringBuffer();
          
		try {
          String excluded_regions = ApplicationUtil.getSystemProperty("DEALER_COLLECTION_DAO_EXCLUDE","REGIONS");
      
          StringTokenizer tokens = new StringTokenizer(excluded_regions,",");
          boolean hasFirstCriteria = false;
          while (tokens != null && tokens.hasMoreTokens()) {
            // The opening text is written only before the first token. The flag then puts commas
            // between later tokens.
            if (clauseBuffer.length() == 0) {
              clauseBuffer.append(" RGN_CD NOT IN (");
            }
            if (hasFirstCriteria) {
              clauseBuffer.append(",");
            }
            String token = tokens.nextToken();
            clauseBuffer.append("'").append(token).append("'");
            hasFirstCriteria = true;
          }
          if (clauseBuffer.length() > 0) {
            clauseBuffer.append(")");
          }       
		
          return clauseBuffer.toString();
        } catch (Exception e) {
          return "";
        }  
	}
	
	/**
	 * Returns a collection in every branch: a multi-row result as it comes, a single Region
	 * wrapped in a new collection, or an empty one for no rows or a non-Region argument.
	 */
	protected BioCollection doFindBioCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
	{
		Statement statement = createStatement(connection);
	
        if (bio instanceof Region) {
			Region aRegion = (Region)bio;
			String sql = createSQL(aRegion);
			Object result = performQuery(statement,sql);
            if (result instanceof BioCollection) {
               return (BioCollection)result;
            }
   	        BioCollection bioCollection = BioFactory.createEmptyBioCollection();
	        if (result != null) {
              bioCollection.add((Bio)result);
            }
            return bioCollection;
        } else {
			return BioFactory.createEmptyBioCollection();
		}
	}
	
    protected int doUpdate(Connection connection, Bio bio) throws CommonFrameworkDAOException
	{
		// Writes nothing and reports zero rows changed.
		return 0;
	}
    
	/**
	 * Each Region is held until the next row arrives, so a collection is created only once a
	 * second row appears. No rows returns null, one row a single Region, and several a
	 * BioCollection in RGN_CD order. The attached Country carries only its code.
	 */
	protected Object createObjects(ResultSet result) throws CommonFrameworkDAOException
	{
		//  initialize a loop counter
		int rows = 0;
		BioCollection bioCollection = null;
		Region aRegion = null;
		    
		try 
		{
	    	while ((result != null) && (result.next()))
		    { 
			    // inspect the result set
			    if (rows > 0) {
    			  if (bioCollection == null) {
					bioCollection = BioFactory.createEmptyBioCollection();
			      }       
				  bioCollection.add(aRegion);
			      aRegion = null;
				}
                aRegion = new RegionImpl();
                
			    aRegion.setCode(result.getString("RGN_CD"));
			    aRegion.setRegionName(result.getString("RGN_NM"));
				aRegion.setCountry(new CountryImpl(result.getString("CNTRY_CD")));
	            rows++;
		    }
			// Adds the final held Region, which the loop never flushes.
			if ((bioCollection != null) && (aRegion != null)) {
			  bioCollection.add(aRegion);	
			}
		}
		catch (Exception e) 
		{
			// Only the message is carried over; the original exception is not attached.
			throw new CommonFrameworkDAOException(e.getMessage());
		}
		if (bioCollection != null) {
			return bioCollection;
		}
		return aRegion;
	}
    
	protected Collection doFindCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
	{
		  // Regions come only through the Bio lookups.
		  return null;
	}
}
