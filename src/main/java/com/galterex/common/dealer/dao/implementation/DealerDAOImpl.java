package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOAdapterAbstract;
import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.log.CommonFrameWorkEMDCSLogger;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.BioFactory;
import com.galterex.common.model.bio.CountryRgnDistRelBio;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;
import com.galterex.common.model.factory.implementation.MNAODealerFactoryImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

import org.apache.mazdalog4j.Logger;

/**
 * This is a Dealer DAO implementation for Dbase persistence
 * It implements DealerDAO interface
 *
 */
public class DealerDAOImpl extends CommonFrameworkDAOAdapterAbstract implements DealerDAO {

	private static Logger log = CommonFrameWorkEMDCSLogger.getLogger(DealerDAOImpl.class);
	
	/**
     * 
     * @param conn the conenction context
     * @param b any implementation of bio business object
     * @return Whatver bio implementation fits criteria defined in the given input bio object
     * @throws CommonFrameworkDAOException on execution error
     */
    protected Bio doFindBio(Connection conn, Bio b)
            throws CommonFrameworkDAOException {
    	  Statement stmt = createStatement(conn);
    	  //check if request is valid
    	  if (b instanceof Dealer) {
    		  
    	  } else if (b instanceof CountryRgnDistRelBio) {
    			   
    	  } else {
    		  // Any other bio type comes back unchanged and no query is run.
    		  return b;
    	  }
    	  
    	  String sql = SQLBuilder.createInstance(b).buildSQL();
    	  Object o = performQuery(stmt, sql);
    	  if (o instanceof BioCollection) {
    		  // A collection result yields only its first element.
    		  return ((BioCollection)o).get(0);
    	  } else {
    		  return (Bio)o;
    	  }
     }
    
    /**
     * Returns code of underlying business object
     * @param oper_type 0 for cntry_cd, 1 for rgn_cd, 2 for dist_cd, 3 for dealer code
     */
    private static String getCode(Dealer dlr, int oper_type) {
    	Object obj = null;
    	
    	switch(oper_type) {
    	  case OPERATION_TYPE_COUNTRY: obj = dlr.getCountry();
    		      if (obj != null) {
    					 obj = ((Country)obj).getCode();
    			  }
                  break;
    	  case OPERATION_TYPE_REGION: obj = dlr.getRegion();
                  if (obj != null) {
    		    	obj = ((Region)obj).getCode();
                  }
                  break;
    	  case OPERATION_TYPE_DISTRICT: obj = dlr.getDistrict();
                  if (obj != null) {
		            obj = ((District)obj).getDistrictCode();
                   }
                  break;
    	  case OPERATION_TYPE_DEALER: obj = dlr.getCode();
    		          break;
    					 
    	}
    	// Only String values are returned. A missing country, region or district, or an oper_type
    	// outside 0 to 3, gives null.
    	if ((obj instanceof String) && (obj != null)) { 
    			 return obj.toString();
    	    	 
    	}
    	 	return null;
    	 
      }
      /**
       * Updates are not performed by this DAO.
       *
       * @param conn the conenction context
       * @param bio any implementation of bio business object
       * @return always 0
       * @throws CommonFrameworkDAOException on execution error
       */
      protected int doUpdate(Connection conn, Bio bio)
           throws CommonFrameworkDAOException {
           // Always 0; no statement is executed.
           return 0;
      }
      

     /**
      * Specifies a collection of Bio business objects.
      * These business object have implemenetation relevant to the query performed with dbase
      * @param conn the conenction context
      * @param bio any implementation of bio business object
      * @return Whatver bio implmentation fits a criteria defined in bio object
      * @throws CommonFrameworkDAOException on execution error
      */
     protected BioCollection doFindBioCollection(Connection conn, Bio bio)
          throws CommonFrameworkDAOException {
     	
     	Statement stmt = createStatement(conn);
 		
        
        String sql = SQLBuilder.createInstance(bio).buildSQL();
        
        log.info("Find dealers using sql: " + sql);
        Object obj = performQuery(stmt, sql);
 	   
 	   if (obj instanceof BioCollection) {
 		   return (BioCollection)obj;
 	   } else {
 		   // A single Bio result is wrapped and null gives an empty collection, so this method
 		   // never returns null.
 		   BioCollection bios = BioFactory.createEmptyBioCollection();
 		   if (obj != null) {
 			   bios.add((Bio)obj);
 		   }
 		   log.info("Return from DealerDAO");
 		   return bios;
 	   }
 	    
     }
     
     
     /**
      * Builds the country/region/district relation bio when the result set
      * contains the relation columns; returns null otherwise.
      */
     protected Object buildRgnDistRel(ResultSet rset, BioCollection dlrList) {
 		BioCollection rc = dlrList;
 		
 		try
 		{
 			if (rset != null) {
 				// findColumn throws when the column is absent. Returning null then tells
 				// createObjects to read dealer rows instead.
 				rset.findColumn("REL_REGION_CD");
 			}
 		}
 		catch (Exception e)
 		{
 			return null;
 		}
 		
 		try {
 			
 			rc = BioFactory.createEmptyBioCollection();
 			
 			if ((rset == null) || (rset.findColumn("REL_REGION_CD") == -1)) {
 				return rc;
 			}
 		
 		
 			CountryRgnDistRelBio relCntryRgnDist = null;
 			boolean firstRow = true;
 			// All rows fold into one relation bio. The first pass moves to the first row itself
 			// and takes the country from it, and later passes are advanced by the loop condition.
 			// Three rows give one bio with three region/district pairs.
 			do {	
 				
 				if (firstRow) {
 					relCntryRgnDist = new CountryRgnDistRelBio();
 					// On an empty result set this next() is false, the following getString fails,
 					// and the catch below leaves the collection empty.
 					rset.next();
 					
 						relCntryRgnDist.setCountryCode(rset.getString("REL_CNTRY_CD"));	
 					
 					
 					firstRow = false;
 				}
 				relCntryRgnDist.addDistrictCode(rset.getString("REL_REGION_CD"), rset.getString("REL_DIST_CD"));
 				
 			} while(rset.next());
 			
 			if (rc == null) {
 				rc = BioFactory.createEmptyBioCollection();
 			}
 			
 			rc.add(relCntryRgnDist);
 		
 		} catch (Exception e) {
 			log.error("Exception in buildRgnDistRel method. Exception: " + e);
 			if (log.isDebugEnabled()) {
 				e.printStackTrace();
 					}
 		}
 		return rc;
 	}
     
     /**
      * Create a dealer BioCollection from a given result set
      * @param rset
      * @return BioCollection containing Dealer objects, a single Dealer when only one row is found, or null
      * @throws CommonFrameworkDAOException when unalble to build the dealer object
      *
      */
     protected Object createObjects(ResultSet rset) throws CommonFrameworkDAOException {
    	 int r = 0;
    	 
    	 
         BioCollection dlrList = null;   
         Dealer dlr = null;
         try {
        	       
        	 // A non-null result means the relation columns were found, or the result set was null
        	 // and an empty collection came back. In both cases dealer rows are not read.
        	 dlrList = (BioCollection) buildRgnDistRel(rset, dlrList);
        	 if (dlrList != null) {
        		 return dlrList;
        	 }
        	 
        	 // Each dealer is held back one row and moved into the list when the next row arrives,
        	 // so the list exists only from the second row on. Zero rows return null, one row
        	 // returns a single Dealer, and n rows return a collection of n in dealer-code order.
        	 while ((rset != null) && rset.next()) {
	        	if (r > 0) {
	        		if (dlrList == null) {
	        			dlrList = BioFactory.createEmptyBioCollection();
	        		}
	        		dlrList.add(dlr);
	        		dlr = null;
	        	}
	            dlr = createDealerBio(rset);
	            
	        	r ++;
	        	
	        }
            
            // Adds the last held-back dealer, which the loop never moves into the list.
            if (dlrList != null) {
            	if (dlr != null) {
            		dlrList.add(dlr);
	            }
            }
         }
         catch (Exception e) {
             // Only the message is kept; the original exception is not attached.
             throw new CommonFrameworkDAOException
                  (e.getMessage());
         }
         
         if (dlrList != null) {
  	       return dlrList;
         } else {
         	return dlr;
         }
    }
    
    /**
     * Create a dealer Bio from a given result set
     * @param rset
     * @return Dealer bio object
     * @throws CommonFrameworkDAOException when unalble to build the dealer object
     */
    protected Dealer createDealerBio (ResultSet rset) throws CommonFrameworkDAOException {
        Dealer dlr = null;
    	try {
            //create dealer
        	String code = rset.getString("DLR_CD").trim();
        	dlr = new DealerImpl(code);
        	
        	dlr.setName(rset.getString("DBA_NM"));
            dlr.setStrAddress(rset.getString("STR1_AD"));
            dlr.setCity(rset.getString("CITY_NM"));
            dlr.setState(rset.getString("ST_CD"));
            
            //work up the zip
            StringBuffer sbZip = new StringBuffer(rset.getString("ZIP_CD"));
            String zipCntry = rset.getString("CNTRY_CD");
            dlr.setCountry(new CountryImpl(zipCntry));
            // US zips get a hyphen after the fifth character unless it is blank, e.g. "926181234"
            // becomes "92618-1234". The value must be at least six characters long.
            if (zipCntry.equals("US") && (sbZip.charAt(5) != ' '))
               sbZip.insert(5, '-');
            dlr.setZip(sbZip.toString());
            
            //build phone
            StringBuffer sbPhone = new StringBuffer("(");
            sbPhone.append(rset.getString("PHNAC_NO")).append(") ");
            sbPhone.append(rset.getString("PHNEXC_NO")).append('-');
            sbPhone.append(rset.getString("PHONE_NO"));
            dlr.setPhone(sbPhone.toString());

            //get status 
            dlr.setStatus(rset.getString("STATUS_CD"));
            
            //get certification
            String isCertified = rset.getString("USED_CAR_FL"); 
            // Only an exact "Y" certifies; null or any other value gives false.
            if ("Y".equals(isCertified)) {
                dlr.setCertified(true);
            } else {
                dlr.setCertified(false);
            }
            
            //get mac dealer code
            dlr.setMACDealerCode(rset.getString("MAC_DLR_CD"));
            
            //get exclusive status 
            String isExcl = rset.getString("FCLTY_TYPE_CD");
            // The match ignores case, so "e" also marks the dealer exclusive; null gives false.
            if ("E".equalsIgnoreCase(isExcl)) {
                dlr.setExclusive(true);
            } else {
                dlr.setExclusive(false);
            }
            
            //get metro block group 
            dlr.setMetroGroup(rset.getString("METRO_CD"));
            
            //get volume group 
            dlr.setVolumeGroup(rset.getString("VOL_GRP"));            
            
            //get the dealer's district and region
            String distCd = rset.getString("DSTRCT_CD");
            if (distCd != null) {
                dlr.setDistrict(new DistrictImpl(distCd.trim()));
            }
            String rgnCd = rset.getString("RGN_CD");
            if (rgnCd != null) {
                dlr.setRegion(new RegionImpl(rgnCd.trim()));
            }
            
            //examine dealer's situation regarding status
            MNAODealerFactoryImpl.getInstance().justifyDealerStatus(dlr);
            
        } catch (SQLException ex) {
            throw new CommonFrameworkDAOException
                 (ex.getMessage());
        }   
        
        return dlr;
    }
    

    /**
     * This is an internal class used for building sql statement based
     * on a query bio object.   
     *
     */
    static class SQLBuilder {
        Bio queryBio;
        
        /**
         * 
         * @param bio Any implemenation of bio object
         * @return SQL Builder instance
         */
        static DealerDAOImpl.SQLBuilder createInstance(Bio bio) {
            SQLBuilder builder = new SQLBuilder();
            builder.queryBio = bio;
            return builder;
        }
        
        StringBuffer createStringBuffer() {
        	return new StringBuffer();
        }
        
        /**
         * Doubles single quotes so a value can be used inside an SQL string literal.
         */
        private static String quote(String value) {
            // Example: O'Neil becomes O''Neil. Callers pass only non-null, non-empty values.
            return value.replaceAll("'", "''");
        }
        
        /**
         * 
         * @return Returns SQL string
         */
        String buildSQL() {
       	
            String DD_SLCT = 
            		getQualifiedTableName("BTC02010");
            String DA_SLCT = 
            		getQualifiedTableName("BTC01020");
            String DD_RGN_DST = 
            		getQualifiedTableName("BTC02160"); 
            String RGN_SLCT = 
            		getQualifiedTableName("BTC02200"); 
           
            
        	Dealer dlr = null;  
            Country aCntry = null;
        	StringBuffer buf = new StringBuffer("");
        	
        	if (queryBio instanceof CountryRgnDistRelBio) {
        		// The relation query reuses getCode through a placeholder Dealer that carries the
        		// requested country code.
        		dlr = new DealerImpl();
        		aCntry = new CountryImpl(((CountryRgnDistRelBio)queryBio).getCountryCode());
        		dlr.setCountry(aCntry);
        		getCntryRgnDistrictSelector(buf);
        		
        	} else {
        	   dlr = (Dealer) queryBio;
        	   getSelector(buf);
	        }
        	String country = getCode(dlr, OPERATION_TYPE_COUNTRY);
        	String region = getCode(dlr, OPERATION_TYPE_REGION);
        	String district = getCode(dlr, OPERATION_TYPE_DISTRICT);
        	String code = getCode(dlr, OPERATION_TYPE_DEALER);
            // Both forms append FROM and WHERE. Every filter below starts with AND and relies on
            // that WHERE.
            if ("US".equals(country) || "MX".equals(country)){
            	// US and MX join T4 for the volume group and also accept status 'R'. Other
            	// countries, and a search without a country, accept status 'A' only and get an
            	// empty volume group.
            	getSQLForUSMX(DD_SLCT, DA_SLCT, DD_RGN_DST, RGN_SLCT, buf);
            } else {
                getSQLForMCI(DD_SLCT, DA_SLCT, DD_RGN_DST, RGN_SLCT, buf);
            }
        		
        	// Null or empty codes add no condition, so an empty string acts as no filter.
        	if ((country != null) && (country.length() > 0)) {
        		buf.append("  AND T2.CNTRY_CD = '")
        		   .append(quote(country)).append('\'');
        	}
                
        	if ((region != null) && (region.length() > 0)) {
        		buf.append(" AND T3.RGN_CD = '")
        		   .append(quote(region)).append('\'');
        	}
        	
        	if ((district != null) && (district.length() > 0)) {
        		buf.append(" AND T3.DSTRCT_CD = '")
        		   .append(quote(district)).append('\'');
        	}
  
        	if ((code != null) && (code.length() > 0)) {
        		buf.append(" AND T1.DLR_CD = '")
        		   .append(quote(code)).append('\'');
        	}
        		
        	buf.append(" ORDER BY T1.DLR_CD");
            return buf.toString();   
        }


        private void getCntryRgnDistrictSelector(StringBuffer buf) {
        	
           buf.append("SELECT " + "T2" + ".CNTRY_CD AS REL_CNTRY_CD ");
           buf.append(", " + "T3" + ".RGN_CD AS REL_REGION_CD");
           buf.append(", " + "T3" + ".DSTRCT_CD AS REL_DIST_CD");
        }
        
        private void joinTables(StringBuffer buf, String DD_SLCT, String DA_SLCT, String DD_RGN_DST, String RGN_SLCT) {
        	buf.append(DD_SLCT).append(" T1, ");
        	buf.append(DA_SLCT).append(" T2, ");
        	buf.append(DD_RGN_DST).append(" T3, ");
        	// T3 and T4 are two aliases of the same table. For US and MX the WHERE clause tells them
        	// apart by TYPE_CD 'V' and 'B'; for other countries both are the dealer's 'V' row.
        	buf.append(DD_RGN_DST).append(" T4, ");
        	buf.append(RGN_SLCT).append(" T5 ");
        	
        }
        private void getSelector(StringBuffer buf) {
        	if (buf == null) {
          	   buf = createStringBuffer();
            }
        	// Column names must match those read in createDealerBio. VOL_GRP comes from the
        	// country-specific part, which begins with ", ".
        	buf.append("SELECT T1.DLR_CD");
	        buf.append(", T1.DBA_NM");
		
	        buf.append(", T1.USED_CAR_FL");
	        buf.append(", T1.MAC_DLR_CD");
	        buf.append(", T1.FCLTY_TYPE_CD");
	        buf.append(", T1.METRO_CD");
	        buf.append(", T2.STR1_AD");
	        buf.append(", T2.CITY_NM");
	        buf.append(", T2.ST_CD");
	        buf.append(", T2.ZIP_CD");
	        buf.append(", T2.CNTRY_CD");
	        buf.append(", T2.PHNAC_NO");
	        buf.append(", T2.PHNEXC_NO");
	        buf.append(", T2.PHONE_NO");
	        buf.append(", T3.DSTRCT_CD"); 
	        buf.append(", T3.RGN_CD");
	        buf.append(", T1.STATUS_CD");
	        
	    }
	        
        private void getSQLForUSMX(String DD_SLCT, String DA_SLCT, String DD_RGN_DST, String RGN_SLCT, StringBuffer buf) {
            
        	if (buf == null) {
            	   buf = createStringBuffer();
            }
        	
	        buf.append(", T4.DSTRCT_CD as \"VOL_GRP\"");
	        buf.append(" FROM ");
	        joinTables(buf, DD_SLCT, DA_SLCT, DD_RGN_DST, RGN_SLCT);
	        buf.append("WHERE T1.DLR_CD = T2.LOCTN_CD");
	        buf.append("  AND T1.DLR_CD = T3.DLR_CD");
	        buf.append("  AND T1.DLR_CD = T4.DLR_CD"); 
	        buf.append("  AND T3.TYPE_CD = 'V'");
	        buf.append("  AND T4.TYPE_CD = 'B'");
	        buf.append("  AND T2.ADDR_TYPE_CD = 'ML'");
	        buf.append("  AND T1.DLR_TYPE_CD = 'D'");
	        buf.append("  AND T1.STATUS_CD IN ('A', 'R')");
	        buf.append("  AND T5.TYPE_CD = 'R'");    
	        buf.append("  AND T5.RGN_CD = T3.RGN_CD");
        }

        private void getSQLForMCI(String DD_SLCT, String DA_SLCT, String DD_RGN_DST, String RGN_SLCT, StringBuffer buf) {
        	if (buf == null) {
         	   buf = createStringBuffer();
           }
    	    
    	    buf.append(", '' as \"VOL_GRP\"");
            buf.append(" FROM ");
            joinTables(buf, DD_SLCT, DA_SLCT, DD_RGN_DST, RGN_SLCT);
            buf.append("WHERE T1.DLR_CD = T2.LOCTN_CD");
       	    buf.append("  AND T1.DLR_CD = T3.DLR_CD");
       	    buf.append("  AND T1.DLR_CD = T4.DLR_CD");
       	    buf.append("  AND T3.TYPE_CD = 'V'");
       	    buf.append("  AND T4.TYPE_CD = 'V'");
       	    buf.append("  AND T2.ADDR_TYPE_CD = 'ML'");
            buf.append("  AND T1.DLR_TYPE_CD = 'D'");
            buf.append("  AND T1.STATUS_CD IN ('A')");
            buf.append("  AND T5.TYPE_CD = 'R'");    
            buf.append("  AND T5.RGN_CD = T3.RGN_CD");
	    }
    }

	protected Collection doFindCollection(Connection conn, Bio bio) throws CommonFrameworkDAOException {
		// Always returns null.
		return null;
	}
   
}
