/*
 * Declares the read-only view of a person record that the user model exposes, together with the
 * shared constants used to classify a person. Each person has up to three type codes, which
 * implementations compare with the dealer code or look up in the joined region and district
 * strings to decide the person's kind. Besides the getters, only the email and the attached
 * UserDomain can be set.
 */
package com.galterex.common.user.model;

import java.io.Serializable;

/**
 * This is the user defn for the users in the EMDCS
 */
public interface User extends Serializable {
    
    /**
     * Lower-case keys that mirror the person type, type 1 to 3, location, region and district
     * getters.
     */
    public static final String PRSNTYPECD = "prsntypecd";
    public static final String TYPE1CD = "type1cd";
    public static final String TYPE2CD = "type2cd";
    public static final String TYPE3CD = "type3cd";
    
    public static final String LOCTNCD = "loctncd";

    public static final String RGNCD = "rgncd";
    
    public static final String DSTRCTCD = "dstrctcd";
    
    /**
     * A type code equal to this marks a dealer person; the comparison is exact.
     */
    public static final String DEALER_TYPE = "DL";
    

    public static final String REGION_TYPE_RG = "RG";
 
    public static final String REGION_TYPE_RD = "RD";
    
    public static final String DISTRICT_TYPE_BD = "BD";
 
    public static final String DISTRICT_TYPE_PD = "PD";

    public static final String DISTRICT_TYPE_SD = "SD";
 
    public static final String DISTRICT_TYPE_VD = "VD";
    
    public static final String DISTRICT_TYPE_OD = "OD";
    
    /**
     * Codes joined with ### so that a single indexOf can test membership: RG starts at 3 and RD at
     * 8, and a code not in the list gives -1.
     */
    public static final String REGION_TYPES_STR = "###" + REGION_TYPE_RG + "###" + REGION_TYPE_RD;
    /**
     * Same scheme for district codes, ending with a trailing ###; BD, PD, SD, VD and OD start at
     * positions 3, 8, 13, 18 and 23.
     */
    public static final String DISTRICT_TYPES_STR = "###" + DISTRICT_TYPE_BD + "###" + DISTRICT_TYPE_PD
            + "###" + DISTRICT_TYPE_SD + "###" + DISTRICT_TYPE_VD + "###" + DISTRICT_TYPE_OD + "###";
    
    /**
     * The region codes again, as an array for callers that iterate rather than search a string.
     */
    public static final String[] REGION_TYPES = {
        REGION_TYPE_RG,
        REGION_TYPE_RD
    };
    
    public static final String[] DISTRICT_TYPES = {
        DISTRICT_TYPE_BD,
        DISTRICT_TYPE_PD,
        DISTRICT_TYPE_SD,
        DISTRICT_TYPE_VD,
        DISTRICT_TYPE_OD
    };
    
    /**
     * Regular expression that, used with String.matches, accepts a whole code of exactly MH or MD.
     */
    static final String CORP_TYPE = "(MH)|(MD)";
    
    public abstract boolean isActive();
    
    /**
     * In MNAOUser this holds when the person is none of dealer, district or regional.
     */
    public abstract boolean isCorporatePerson();
    
    public abstract boolean isDistrictPerson();
    
    public abstract boolean isRegionalPerson();
    
    public abstract String getCity();
    public abstract String getCountry();
    public abstract String getCountryCd();
    public abstract String getDealerEmpCd();
    public abstract String getDstrctCd();
    public abstract String getEmail();
    public abstract String getEmployeeNumber();
    public abstract String getExecJobFlag();
    public abstract String getExtnsnNo();
    public abstract String getFaxNo();
    public abstract String getFirstName();
    public abstract String getHireCd();
    public abstract String getHireDt();
    public abstract String getHomePhone();
    public abstract String getInitialNm();
    public abstract String getJobCtgryCd();
    public abstract String getJobCtgryNm();
    public abstract String getJobStartDt();
    public abstract String getLastName();
    public abstract String getLastUpdtTm();
    public abstract String getLoctnCd();
    public abstract String getLoctnStatusCd();
    public abstract String getPersonalTitle();
    public abstract String getPhoneNo();
    public abstract String getPostalCd();
    public abstract String getPrimJobCd();
    public abstract String getPrsnStatusCd();
    public abstract String getPrsnTypeCd();
    public abstract String getRgnCd();
    public abstract String getSecJobCd1();
    public abstract String getSecJobCd2();
    public abstract String getSecJobCd3();
    public abstract String getStCd();
    public abstract String getStr1Ad();
    public abstract String getStr2Ad();
    public abstract String getStr3Ad();
    public abstract String getTitle();
    public abstract String getTrmntnCd();
    public abstract String getTrmntnDt();
    /**
     * The three type codes read by the classification methods; in MNAOUser an empty code never
     * counts toward any kind.
     */
    public abstract String getType1Cd();
    public abstract String getType2Cd();
    public abstract String getType3Cd();
    public abstract String getUserid();
    public abstract String getDealerCmt();
    public abstract String getLastUseridCd();
    
    public abstract String getLocationNm();
    
    public abstract String getJobDescription(String jobCd);
    
    public abstract String getVdsDlrCd();
    
    public abstract String getLanguageCd();
    
    /**
     * HR employee id (LDAP HR_EMP_ID) of the person this user reports to.
     */
    public abstract String getHrReportToId();
    
    public abstract void setEmail(String email);
    public abstract boolean isDealerPerson();
    /**
     * Returns whatever was last passed to setDomain.
     */
    public abstract UserDomain getDomain();
    public abstract void setDomain(UserDomain domain);
    
}
