/*
 * Reads district rows from a qualified table through the framework adapter. doFindBio and
 * doFindBioCollection each turn a District probe into SQL with createSQL, run it with
 * performQuery, and adapt what createObjects returns (null, one District or a BioCollection) to
 * their own return type. createSQL filters on region and district code when they are set, and
 * otherwise adds per-region district lists from the hierarchy mapper. A static map of excluded
 * districts per region is filled from system properties by buildExcludedDistrictMap and cleared by
 * reset. Every constructor call runs reset. doUpdate returns 0 and doFindCollection returns null.
 */
package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.DistrictDAO;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioFactory;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.implementation.MNAODlrCollHierchyMapper;
import com.galterex.common.util.ApplicationUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.mazdalog4j.Logger;

/**
 * DistrictDAO implemented in an RDBMS database using a SQL query for
 * data extraction. Reconstitutes District instances from the result of a query.
 * 
 * @see com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract 
 * @see com.galterex.common.dealer.dao.DistrictDAO
 */

public class DistrictDAOImpl extends CommonFrameworkDAOAdapterAbstract implements DistrictDAO
{
  private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(DistrictDAOImpl.class);
  
  /**
   * Static and therefore shared by every instance. Keys are region codes and values are
   * StringBuffers holding a quoted, comma-separated district list. Constructing any
   * DistrictDAOImpl clears it through reset.
   */
  private static Map excludedDistrictsMap = new HashMap();
  
  public DistrictDAOImpl()
  {
     super();
     // Because the map is static, a new instance also empties it for instances already in use.
     reset();
  }
  /**
   * Returns the first District of a multi-row result, the only District of a one-row result, or
   * null when nothing matched. A non-District argument is handed back unchanged without running a
   * query.
   */
  protected Bio doFindBio(Connection connection, Bio bio) throws CommonFrameworkDAOException
  {
    Statement statement = createStatement(connection);
    if (bio instanceof District) {
      District aDistrict = (District)bio;
      String sql = createSQL(aDistrict);
      Object result = performQuery(statement,sql);
      if (result instanceof BioCollection) {
         // Several rows matched, and the first in RGN_CD, DSTRCT_CD order is the one returned.
         return ((BioCollection)result).get(0);
      }
      return ((Bio)result);
    } else {
      return bio;
    }
  }
  
  /**
   * Example: region 'R1' and district 'D2' give SELECT * ... WHERE TYPE_CD = 'V' AND RGN_CD = 'R1'
   * AND DSTRCT_CD = 'D2' ORDER BY RGN_CD, DSTRCT_CD. No inclusion clause is added, because both
   * criteria are set.
   */
  private String createSQL(District aDistrict)
  {
    String tableName = getQualifiedTableName("BTC02210");

    StringBuffer SQLStatement = new StringBuffer();
    SQLStatement.append("SELECT * FROM ");
    SQLStatement.append(tableName);
    SQLStatement.append(" WHERE TYPE_CD = 'V' ");
    boolean regionCritSet = false;
    boolean districtCritSet = false;
    if ((aDistrict.getRegion() != null) && (aDistrict.getRegion().getCode() != null)
            && (aDistrict.getRegion().getCode().length() > 0)) {
      SQLStatement.append(" AND ");
      SQLStatement.append(" RGN_CD = '");
      SQLStatement.append(escapeSqlLiteral(aDistrict.getRegion().getCode()));
      SQLStatement.append("'");
      regionCritSet = true;
    }
    if ((aDistrict.getDistrictCode() != null) && (aDistrict.getDistrictCode().length() > 0)) {
      SQLStatement.append(" AND ");
      SQLStatement.append(" DSTRCT_CD = '");
      SQLStatement.append(escapeSqlLiteral(aDistrict.getDistrictCode()));
      SQLStatement.append("'");
      districtCritSet = true;     
    }
    // The flags let the inclusion clause leave out its own RGN_CD test when a region code was
    // already written. When both flags are set it returns null and nothing is appended.
    String includedDist = getIncludedDistrictsWhereClause(aDistrict,regionCritSet,districtCritSet);
    if ((includedDist != null) && (includedDist.length() > 0)) {
      SQLStatement.append(" AND ");
      SQLStatement.append(includedDist);
    }
    SQLStatement.append(" ORDER BY RGN_CD, DSTRCT_CD");
    
    return SQLStatement.toString();
  }

  /** Doubles single quotes so a value can be embedded in a SQL string literal. */
  private static String escapeSqlLiteral(String value) {
    // Callers test for null and empty first, since String.replace on a null reference throws.
    return value.replace("'", "''");
  }
  
  /**
   * Quotes each element and joins them with commas, so elements A and B give 'A','B'. A null or
   * empty iterator gives an empty string.
   */
  private String formatFilterString(Iterator iter) {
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
   * Builds an OR of per-region groups from the mapper. With no region code and mapper regions R1
   * (D1, D2) and R2 (D3), it yields ((RGN_CD IN ('R1') AND DSTRCT_CD IN ('D1','D2')) OR (RGN_CD IN
   * ('R2') AND DSTRCT_CD IN ('D3'))). It returns null for a null district or when both criteria
   * are set. It returns an empty string when the mapper yields no regions.
   */
  private String getIncludedDistrictsWhereClause(District aDistrict,boolean regionCritSel,boolean districtCritSel) {
    if ((aDistrict != null) && ((!regionCritSel) || (!districtCritSel))) {
       StringBuffer exClBuffer = new StringBuffer();
       try {
          // If the probe's region is null, getRegion().getCode() throws here, and the catch below
          // leaves the clause empty.
          Iterator iter = MNAODlrCollHierchyMapper.getInstance().getRegionIterator(aDistrict.getRegion().getCode());
          if (iter.hasNext()) { 
             exClBuffer.append("(");
             while (iter.hasNext()) {
                exClBuffer.append("(");
                String regCd = (String)iter.next();
                if (!regionCritSel) {
                   exClBuffer.append(" RGN_CD IN ('").append(regCd).append("') AND ");
                }
                exClBuffer.append(" DSTRCT_CD IN (").append(
                      formatFilterString(MNAODlrCollHierchyMapper.getInstance().getDistrictInRegion(regCd))).append(")");
                exClBuffer.append(")");
                if (iter.hasNext()) {
                    exClBuffer.append(" OR ");
                }
             }
             exClBuffer.append(")");
          } 
          //To check if 2 brackets is there or more.
          if (exClBuffer.length() == 2) {
          	exClBuffer.setLength(0);
          }
       } catch (Exception e) {};
       
       return exClBuffer.toString();
    }
    
    return null;
  }
  
  private String getExcludedDistrictsWhereClausexx(String regionCode) {
    try {
        buildExcludedDistrictMap();
        StringBuffer exClBuffer = new StringBuffer();
        
        if (regionCode == null) {
          exClBuffer.append("(");
          Iterator iter = excludedDistrictsMap.keySet().iterator();
          while (iter.hasNext()) {
            String regCd = (String)iter.next();
            if (exClBuffer.length() > 0) {
              exClBuffer.append(" AND ");
            }
            exClBuffer.append(" (RGN_CD NOT IN ('").append(regCd).append("')");
            exClBuffer.append(" AND DSTRCT_CD NOT IN (").append(excludedDistrictsMap.get(regCd)).append(")");
          
          }
          exClBuffer.append("(");
          //To check if 2 brackets is there or more.
          if (exClBuffer.length() == 2) {
          	exClBuffer.setLength(0);
          }
        } else {
        
          if (!excludedDistrictsMap.containsKey(regionCode)) return ""; 
        
          exClBuffer.append("( DSTRCT_CD NOT IN (").append(excludedDistrictsMap.get(regionCode)).append("))");
        }
        
        return exClBuffer.toString();
    } catch (Exception e) { 
        log.error("Exception when create the exclusion where clause for district DAO." + e);
    }
    
    return "";
  }

  /**
   * Reads a comma-separated region list from the DEALER_COLLECTION_DAO_EXCLUDE group. For each
   * region it reads a district list under the key DISTRICTS_REGIONS_EXC. plus the region code,
   * then appends every district quoted into that region's buffer, so regions R1 and districts
   * D1,D2 leave R1 mapped to 'D1','D2'. An exception is logged, and the map keeps whatever was
   * added before it.
   */
  private void buildExcludedDistrictMap()
  {
    try {
      String excluded_regions = ApplicationUtil.getSystemProperty(
              "DEALER_COLLECTION_DAO_EXCLUDE", "DISTRICTS_REGIONS_EXC_REGIONS");
      StringTokenizer excl_regionsTokenizer = new StringTokenizer(excluded_regions,",");      
      while (excl_regionsTokenizer.hasMoreTokens()) {
          String tRegion_cd = excl_regionsTokenizer.nextToken(); 
          String excluded_districts = ApplicationUtil.getSystemProperty(
                      "DEALER_COLLECTION_DAO_EXCLUDE", "DISTRICTS_REGIONS_EXC." + tRegion_cd);
          
          // Existing buffers are appended to rather than replaced, so a rebuild without reset adds
          // to the entries already held.
          StringBuffer dBuffer = (StringBuffer)excludedDistrictsMap.get(tRegion_cd);
          if (dBuffer == null) {
            dBuffer = new StringBuffer(10);
            excludedDistrictsMap.put(tRegion_cd,dBuffer);
          }
          
          StringTokenizer excl_districtsTokenizer = new StringTokenizer(excluded_districts,",");
          while (excl_districtsTokenizer.hasMoreTokens()) {
              // Writes a comma only when the buffer already holds an entry, including entries left
              // from an earlier build.
              if (dBuffer.length() > 0) {
                  dBuffer.append(",");
              }
              dBuffer.append("'");
              dBuffer.append(excl_districtsTokenizer.nextToken());
              dBuffer.append("'");
          }
      }
      
    } catch (Exception e) {
      log.error("Exception encountered in buildExcludedDistrictMap. " + e);
    }
  }   

  /**
   * Returns a collection in every branch: a multi-row result as it comes, a single District
   * wrapped in a new collection, and an empty one for no rows or a non-District argument. The
   * generated SQL is logged at info level.
   */
  protected BioCollection doFindBioCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
  {
    Statement statement = createStatement(connection);
log.info("doFindBioCollection starts");
    if (bio instanceof District) {
      District aDistrict = (District)bio;
      String sql = createSQL(aDistrict);
log.info("Query districts using " + sql);
      Object result = performQuery(statement,sql);
      if (result instanceof BioCollection) {
         return (BioCollection)result;
      }
      BioCollection bioCollection = BioFactory.createEmptyBioCollection();
      if (result != null) {
        bioCollection.add((Bio)result);
      }
log.info("doFindBioCollection ends");
      return bioCollection;
    } else {
log.info("doFindBioCollection ends");
      return BioFactory.createEmptyBioCollection();
    }
  }
  
  protected int doUpdate(Connection connection, Bio bio) throws CommonFrameworkDAOException
  {
    // Writes nothing and reports zero rows changed.
    return 0;
  }
  
  protected Object createObjects(ResultSet result) throws CommonFrameworkDAOException
  {
    // Each row is held until the next one is read, so a collection exists only once a second row
    // appears. No rows returns null, one row returns a single District, more return a
    // BioCollection in query order. Code, name and region code are copied; the region lets the
    // unique collection tell apart same-coded districts of different regions.
    int rows = 0;
    BioCollection bioCollection = null;
    District aDistrict = null;

    try {
      while ((result != null) && (result.next()))
      { 
        if (rows > 0) {
          if (bioCollection == null) {
            bioCollection = BioFactory.createEmptyBioCollection();
          }       
          // Flushes the district held from the previous row before the current row replaces it.
          bioCollection.add(aDistrict);
          aDistrict = null;
        }
        // inspect the result set
        aDistrict = new DistrictImpl();
        aDistrict.setDistrictCode(result.getString("DSTRCT_CD"));
        aDistrict.setDistrictName(result.getString("DSTRCT_NM"));
        aDistrict.setRegion(new RegionImpl(result.getString("RGN_CD")));
        rows++;
      }
      // Adds the last row's district, which the loop never flushes. With a single row no
      // collection exists, so that district is returned on its own below.
      if ((bioCollection != null) && (aDistrict != null)) {
        bioCollection.add(aDistrict);
      }
    } catch (Exception e) {
      // Only the message is carried into the DAO exception; the original exception is not attached
      // as its cause.
      throw new CommonFrameworkDAOException(e.getMessage());
    }
    if (bioCollection != null) {
      return bioCollection;
    }
    return aDistrict;
  }
  
  protected Collection doFindCollection(Connection connection, Bio bio) throws CommonFrameworkDAOException
  {
    // This DAO answers only through the Bio lookups.
    return null;
  }

  public void reset() {
    // Clears the static map, so the effect reaches every instance.
    excludedDistrictsMap.clear();
  } 
}
