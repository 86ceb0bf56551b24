/*
 * Finds a single dealer by example and turns a result row into a Dealer. doFindBio accepts a
 * Dealer or a CountryRgnDistRelBio and hands it to the nested DehydratedSQLBuilder, runs the SQL
 * it returns and keeps the first result. The builder reads the country, region, district and
 * dealer codes through getCode, picks the column list and one of two join variants, then appends
 * an escaped AND filter for each non-empty code. createDealerBio maps one ResultSet row onto a
 * DealerImpl, formatting the zip and phone fields, and links a District, Region and Country to it.
 */
package com.galterex.common.dealer.dao.implementation;

import com.galterex.common.abstractdaoadapter.CommonFrameworkDAOException;
import com.galterex.common.dealer.dao.DealerDAO;
import com.galterex.common.model.bio.Bio;
import com.galterex.common.model.bio.BioCollection;
import com.galterex.common.model.bio.CountryRgnDistRelBio;
import com.galterex.common.model.dealer.Country;
import com.galterex.common.model.dealer.Dealer;
import com.galterex.common.model.dealer.District;
import com.galterex.common.model.dealer.Region;
import com.galterex.common.model.dealer.implementation.CountryImpl;
import com.galterex.common.model.dealer.implementation.DealerImpl;
import com.galterex.common.model.dealer.implementation.DistrictImpl;
import com.galterex.common.model.dealer.implementation.RegionImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DehydratedDealerDAOImpl
 * 
 * DAO for Dealer Objects.  Lookup is done in the method doFindBio.
 * That method assesses the search keys supplied in the class Dealer and
 * finds the object accordingly.  The full set of optional keys includes
 * DLR_CD, COUNTRY_CD, REGION_CD and DISTRICT_CD.
 * 
 * @see com.galterex.common.model.dealer.implementation.DealerImpl
 */

public class DehydratedDealerDAOImpl extends DealerDAOImpl {
                                                
    
    /*=======================================================*/
    /* public static  DealerDAO  getInstance()               */
    /*                                                       */
    /* Creates and returns a new DehydratedDealerDAOImpl.    */
    /*=======================================================*/

    public static DealerDAO getInstance() {
        
        // Each call returns a new object rather than a shared one.
        return new DehydratedDealerDAOImpl();
        
    }

    /*===========================================*/
    /* private constructor                       */
    /*===========================================*/
    
    private DehydratedDealerDAOImpl() {
       // must be instantiated through getInstance()
    }    

    /*=========================================================*/
    /* protected Bio doFindBio(Connection conn, Bio bioObj)    */
    /*                                                         */
    /* This overrides the implementation in the base.          */
    /* Organize the query based on the Dealer object.          */
    /*=========================================================*/

    protected Bio doFindBio(Connection conn,
                             Bio queryDlrBio)
        throws CommonFrameworkDAOException {
        
        // Any other Bio type is handed back unchanged, although a Statement is still created for
        // it.
        Bio returnValue = queryDlrBio;
        Statement stmt = createStatement(conn);
        
        // Only these two types are accepted because buildSQL casts the query object to one of
        // them.
        if ((queryDlrBio instanceof Dealer) || (queryDlrBio instanceof CountryRgnDistRelBio)) {
            
            String sql = DehydratedSQLBuilder.createInstance(queryDlrBio).buildSQL();
            
            // The query can yield either a collection or a single Bio. From a collection only
            // element 0 is kept, which is the lowest DLR_CD under the ORDER BY if the collection
            // keeps row order.
            Object result = performQuery(stmt, sql);
            if(result instanceof BioCollection) {

                BioCollection collection = (BioCollection)result;
                returnValue = collection.get(0);
            } else {
                returnValue = (Bio) result;
            }
        }
        
        return returnValue;

    }
    
    protected Dealer createDealerBio(ResultSet rs)
             throws CommonFrameworkDAOException {

        Dealer dlr = null;
        
        try {
            
            // Only the dealer code is trimmed; every other column is stored exactly as read.
            String dlrCd = rs.getString("DLR_CD").trim();
           
            dlr = new DealerImpl( dlrCd );

            dlr.setName(rs.getString("DBA_NM"));
            dlr.setStrAddress( rs.getString("STR1_AD") );
            dlr.setCity( rs.getString("CITY_NM") );
            dlr.setState( rs.getString("ST_CD") ) ;
            
            StringBuffer zipCd = new StringBuffer( rs.getString("ZIP_CD") );
            
            String countryCd = rs.getString("CNTRY_CD");
            
            dlr.setCountry( new CountryImpl( countryCd ) );
            
            // For US rows only, a hyphen goes in at index 5 unless that character is a space. For
            // example "481011234" becomes "48101-1234", while "48101    " stays as it is.
            if(countryCd.equals("US") && zipCd.charAt(5) != ' ') {
                zipCd.insert(5,'-');
            }
            
            dlr.setZip( zipCd.toString() );

            // The three phone columns are assembled as "(area) exchange-number", so "313", "555"
            // and "0100" give "(313) 555-0100".
            StringBuffer phoneNo = new StringBuffer("(");
            phoneNo.append( rs.getString("PHNAC_NO") );
            phoneNo.append(") ");
            phoneNo.append( rs.getString("PHNEXC_NO") );
            phoneNo.append('-');
            phoneNo.append( rs.getString("PHONE_NO") );
            dlr.setPhone(phoneNo.toString());

            dlr.setStatus( rs.getString("STATUS_CD") );
            
            // Certified only for an exact, case-sensitive "Y"; null or any other value gives
            // false.
            if ("Y".equals(rs.getString("USED_CAR_FL"))) {
                dlr.setCertified(true);
	        } else {
	            dlr.setCertified(false);
            }
            dlr.setMACDealerCode( rs.getString("MAC_DLR_CD") );
            
            // Unlike the flag above, this match ignores case, so "E" and "e" both mark the dealer
            // exclusive.
            if ("E".equalsIgnoreCase(rs.getString("FCLTY_TYPE_CD"))) {
	            dlr.setExclusive( true );
	        } else {
	            dlr.setExclusive( false );
	        }
            
            dlr.setMetroGroup(rs.getString("METRO_CD"));
            // VOL_GRP is the alias set by the join: T4.DSTRCT_CD for US and MX, an empty literal
            // otherwise.
            dlr.setVolumeGroup( rs.getString("VOL_GRP") ); 
            
            String rgnCd = rs.getString("RGN_CD");
            String distCd = rs.getString("DSTRCT_CD");
            String rgnName = rs.getString("RGN_NM");

            District district = null;
            Region region = null;
            // The row has no district name column, so the code doubles as the name. Dealer and
            // district are linked in both directions.
            if(distCd != null ) {
                district = new DistrictImpl( distCd );
                district.setDistrictName( distCd);
                dlr.setDistrict( district );
                district.addDealer( dlr );
            }
            
            // The region takes its name from T5.RGN_NM. The district joins the region only when
            // both codes were present.
            if(rgnCd != null) {
                
                region = new RegionImpl(rgnCd);
                
                region.setRegionName( rgnName );
                
                
                dlr.setRegion( region );

                if(district != null) {
                  
                    region.add( dlr.getDistrict() );
                }
                
            }
            
             // This is a second CountryImpl, separate from the one set on the dealer earlier, and
             // it is attached only when a region exists.
             CountryImpl cntryObj = new  CountryImpl(countryCd);
            
            if(region!=null)
             region.setCountry( cntryObj );
                
          
        } catch ( SQLException sqlExcp ) {
            // Only the message is carried over; the SQLException itself is not passed on.
            throw new CommonFrameworkDAOException(sqlExcp.getMessage());
        }        
                        
        return dlr;
    }
    
    /**
     * Builds the SELECT text for one query object. createInstance sets queryBio, and buildSQL must
     * be called afterwards.
     */
    static class DehydratedSQLBuilder {
        
        Bio queryBio = null;
        
        static DehydratedSQLBuilder createInstance(Bio bio) {
            DehydratedSQLBuilder ret = new  DehydratedSQLBuilder();
            ret.queryBio = bio;
            return ret;
        }
        
        StringBuffer createStringBuffer() {
            return new StringBuffer();
        }
        
        // doubles single quotes so a value cannot terminate the SQL string literal
        private static String escapeLiteral(String value) {
            // For example O'Neil becomes O''Neil. The callers in buildSQL check for null before
            // calling.
            return value.replace("'", "''");
        }
        
        String buildSQL() { 

            // The names are qualified once here. tableName3 is later aliased twice, as T3 and as
            // T4.
            String tableName01 = getQualifiedTableName("BTC02010"); // dlr master
            String tableName2 = getQualifiedTableName("BTC01020");// dlr addr master
            String tableName3 =  getQualifiedTableName("BTC02160"); // district/region cd
            String tableName4 =  getQualifiedTableName("BTC02200"); // region table
            
            Dealer dlr = null;    
            
            StringBuffer sql = new StringBuffer("");

            // A relation query is turned into a DealerImpl that carries its country code, so that
            // getCode and the country-based join choice work the same way for both input types.
            if(queryBio instanceof CountryRgnDistRelBio) {
                dlr = new DealerImpl();
                Country cntryObj = new  CountryImpl( ((CountryRgnDistRelBio)queryBio).getCountryCode() );
                dlr.setCountry(cntryObj);
                // The relation selector is also followed by the join's ", ... AS VOL_GRP" column,
                // so its result gets that column too.
                getCntryRgnDistrictSelector(sql);
            }
            else {
                dlr = (Dealer)queryBio;
                getSelector(sql);
            }

            // The getCode indexes are 0 for country, 1 for region, 2 for district and 3 for
            // dealer.
            String countryCode = 
                DehydratedDealerDAOImpl.getCode(dlr, 0)
                ;
            String regionCode = 
                DehydratedDealerDAOImpl.getCode(dlr, 1)
                ;
            String districtCode = 
                DehydratedDealerDAOImpl.getCode(dlr, 2)
                ;
            String dealerCode = 
                DehydratedDealerDAOImpl.getCode(dlr , 3)
                ;
            
            

                // Both joins emit FROM and WHERE. The AND filters below assume this WHERE clause
                // is present.
                    if( "US".equals(countryCode) || "MX".equals(countryCode) ) {
                        // US and MX share one join. Any other country code, or none, takes the MCI
                        // join.
                        getSQLForUSMX(tableName01, tableName2, tableName3, tableName4, sql);                   
                    } else { //MCI
                        getSQLForMCI(tableName01, tableName2, tableName3, tableName4, sql);                
                    }
                    
            

            // Each non-empty code adds one filter, and null or empty codes are skipped. For
            // example country "US" with dealer "12345" ends in "... AND T2.CNTRY_CD = 'US' AND
            // T1.DLR_CD = '12345' ORDER BY T1.DLR_CD".
            if (countryCode != null && countryCode.length() > 0) {
                sql.append( "  AND T2.CNTRY_CD = '" );
                sql.append( escapeLiteral(countryCode) );
                sql.append( "'" );
            }
            
            if(regionCode != null && regionCode.length() > 0) {
                sql.append( " AND T3.RGN_CD = '" );
                sql.append( escapeLiteral(regionCode) );
                sql.append( "'" );
            }
            
            if(districtCode != null && districtCode.length() > 0) {
                sql.append( " AND T3.DSTRCT_CD = '" );
                sql.append( escapeLiteral(districtCode) );
                sql.append( "'" );
            }
            if(dealerCode != null && dealerCode.length() > 0) {
                sql.append( " AND T1.DLR_CD = '" );
                sql.append( escapeLiteral(dealerCode) );
                sql.append( "'" );
            }

            // Sorting by dealer code fixes which row doFindBio takes when several match.
            sql.append( " ORDER BY T1.DLR_CD" );
            

            return sql.toString();
        }
        
        private void getCntryRgnDistrictSelector(StringBuffer sql) {
            // There is no FROM here, because the join method appends the comma-led VOL_GRP column
            // and then FROM.
            sql.append( "SELECT T2.CNTRY_CD AS REL_CNTRY_CD " );
            sql.append(  ", T3.RGN_CD AS REL_REGION_CD" );
            sql.append(  ", T3.DSTRCT_CD AS REL_DIST_CD" );
        }
        
        /**
         * Writes a comma-separated table list. All join conditions come later from the WHERE
         * clause that the caller appends.
         */
        private void joinTables(StringBuffer sql, String tableName01, String tableName2,
            String tableName3, String tableName4) {
            sql.append( tableName01);
            sql.append( " T1, " );
            sql.append( tableName2);
            sql.append( " T2, " );
            sql.append( tableName3 );
            sql.append( " T3, " );
            sql.append( tableName3 );
            sql.append( " T4, " );
            sql.append( tableName4 );
            sql.append( " T5 " );
        }  
        
        /**
         * These column names match what createDealerBio reads, except MCI_DLR_CODE, which that
         * method never reads.
         */
        private void getSelector(StringBuffer sql) {
            if(sql == null) { sql = createStringBuffer(); }
            sql.append( "SELECT T1.DLR_CD" );
            sql.append( ", T1.DBA_NM" );
            sql.append( ", T1.USED_CAR_FL" );
            sql.append( ", T1.MAC_DLR_CD" );
            sql.append( ", T1.FCLTY_TYPE_CD" );
            sql.append( ", T1.METRO_CD" );
            sql.append( ", T1.MCI_DLR_CODE" );
            sql.append( ", T2.STR1_AD" );
            sql.append( ", T2.CITY_NM" );
            sql.append( ", T2.ST_CD" );
            sql.append( ", T2.ZIP_CD" );
            sql.append( ", T2.CNTRY_CD" );
            sql.append( ", T2.PHNAC_NO" );
            sql.append( ", T2.PHNEXC_NO" );
            sql.append( ", T2.PHONE_NO" );
            sql.append( ", T3.DSTRCT_CD" );
            sql.append( ", T3.RGN_CD" );
            sql.append( ", T5.RGN_NM" );
            sql.append( ", T1.STATUS_CD" );  
        }

        private void getSQLForUSMX(String tableName01, String tableName2,
                String tableName3, String tableName4, StringBuffer sql) {
            if(sql == null) { sql = createStringBuffer(); }
            // The text opens with a comma, so a selector must already be in the buffer.
            sql.append( ", T4.DSTRCT_CD as \"VOL_GRP\" FROM ");
    
            joinTables(sql, tableName01, tableName2, tableName3, tableName4);

            // Addresses are matched on T2.LOCTN_CD. In this variant T4 is tied to the dealer but
            // has no type filter.
            sql.append( "WHERE T1.DLR_CD = T2.LOCTN_CD" );
            sql.append( "  AND T1.DLR_CD = T3.DLR_CD" );
            sql.append( "  AND T1.DLR_CD = T4.DLR_CD" );
            sql.append( "  AND T5.RGN_CD = T3.RGN_CD" );        

        }

        

        private void getSQLForMCI(String tableName01, String tableName2,
                String tableName3, String tableName4, StringBuffer sql) {
            if(sql == null) { sql = createStringBuffer(); }
            
            // There is no volume group outside US and MX, so an empty literal keeps the column
            // present in the result.
            sql.append( ", '' as \"VOL_GRP\" FROM ");

            joinTables(sql, tableName01, tableName2, tableName3, tableName4);
     

            sql.append( "WHERE T1.DLR_CD = T2.LOCTN_CD" );
            sql.append( "  AND T1.DLR_CD = T3.DLR_CD" );
            sql.append( "  AND T5.RGN_CD = T3.RGN_CD" );
            // T3 and T4 read the same table and are told apart only by their TYPE_CD values. The
            // address type and the dealer type are fixed as well.
            sql.append( "  AND T3.TYPE_CD = 'V'" );
            sql.append( "  AND T4.TYPE_CD = 'B'" );
            sql.append( "  AND T2.ADDR_TYPE_CD = 'ML'" );
            sql.append( "  AND T1.DLR_TYPE_CD = 'D'" );
        
        }
    }
   
    /** Access utility function.  A little safety is built in.
     * @param aDealer Target Dealer
     * @param oper_type choose the property
     * @return Either the chosen property or null if it doesn't exist.
     */
    private static String getCode(Dealer aDealer, int oper_type) {
        Object retval = null;
        // An index outside 0 to 3 matches no case and leaves retval null. A missing country,
        // region or district also yields null.
        switch (oper_type) {
                case 0: {
                    // country
                    retval = aDealer.getCountry();
                    if (retval != null) {
                        retval = ((Country)retval).getCode();
                    }
                    break;
                }
                case 1: {
                    // region
                    retval = aDealer.getRegion();
                    if (retval != null) {
                        retval = ((Region)retval).getCode();
                    }
                    break;
                }
                case 2: {
                    // district
                    retval = aDealer.getDistrict();
                    if (retval != null) {
                        retval = ((District)retval).getDistrictCode();
                    }
                    break;
                }
                case 3: {
                    // dealer
                    retval = aDealer.getCode();
                    break;
                }
        }
        // Only a String result is returned; a code of any other type comes back as null.
        if (retval instanceof String && retval != null) {
            return retval.toString();
        } else {
            return null;
        }
    }

}
