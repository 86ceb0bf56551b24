/*
 * Holds the attribute names shared by the filters built in UserFactoryImpl and LDAPCommonQuery and
 * by the getters of LDAPPersonImpl, which looks each name up in lower case, so changing a value
 * here changes both what is searched and what is read.
 */
package com.galterex.common.ldap.command;

/**
 * Names of the directory attributes that make up an LDAP person. LDAP compares
 * attribute names without regard to case.
 */
public interface ILDAPFieldNameConstant {

    /**
     * Standard directory attributes: l is locality, st state or province, sn surname and co the
     * country name, so CITY, STCD, LASTNAME and COUNTRY read those.
     */
    public static final String UID = "uid";
    public static final String MAIL = "mail";
    public static final String FIRSTNAME = "givenName";
    public static final String LASTNAME = "sn";
    public static final String INITIALS = "initials";
    public static final String TITLE = "title";
    public static final String PERSONALTITLE = "personalTitle";
    public static final String EMPLOYEENUMBER = "employeeNumber";
    public static final String CITY = "l";
    public static final String STCD = "st";
    public static final String POSTALCD = "postalCode";
    public static final String COUNTRY = "co";
    public static final String PHONENO = "telephoneNumber";
    public static final String FAXNO = "facsimileTelephoneNumber";
    public static final String HOMEPHONE = "homePhone";

    /**
     * Directory-specific attributes; each getter of LDAPPersonImpl reads the first string value of
     * one of them.
     */
    public static final String PRSNTYPECD = "prsntypecd";
    /**
     * Compared with ACTIVE_STATUS both in the filter of populateActiveUser and in
     * LDAPPersonImpl.isActive.
     */
    public static final String PRSNSTATUSCD = "prsnstatuscd";
    /**
     * isDealerPerson checks these three codes for DEALER_TYPE_CD.
     */
    public static final String TYPE1CD = "type1cd";
    public static final String TYPE2CD = "type2cd";
    public static final String TYPE3CD = "type3cd";
    public static final String LOCTNCD = "loctncd";
    public static final String LOCTNNM = "locationnm";
    public static final String LOCTNSTATUSCD = "loctnstatuscd";
    public static final String RGNCD = "rgncd";
    public static final String DSTRCTCD = "dstrctcd";
    public static final String CNTRYCD = "cntrycd";
    public static final String LANGUAGEPREFERENCE = "languagePreference";
    /**
     * Upper case here, but LDAPPersonImpl lowercases names both when storing and when looking up,
     * so these match an entry however it spells them.
     */
    public static final String HR_EMP_ID = "HR_EMP_ID";
    public static final String HR_REPORT_TO_ID = "HR_REPORT_TO_ID";
    public static final String DEALEREMPCD = "dealerempcd";
    public static final String DEALERCMT = "dealercmt";
    public static final String VDSDLRCD = "vdsdlrcd";
    public static final String EXECJOBFLAG = "execjobflag";
    public static final String EXTNSNNO = "extnsnno";
    public static final String HIRECD = "hirecd";
    public static final String HIREDT = "hiredt";
    public static final String JOBCTGRYCD = "jobctgrycd";
    public static final String JOBCTGRYNM = "jobctgrynm";
    public static final String JOBSTARTDT = "jobstartdt";
    /**
     * These four are the fields that LDAPCommonQuery ORs every advisor or technician job code
     * against.
     */
    public static final String PRIMJOBCD = "primjobcd";
    public static final String SECJOBCD1 = "secjobcd1";
    public static final String SECJOBCD2 = "secjobcd2";
    public static final String SECJOBCD3 = "secjobcd3";
    public static final String STR1AD = "str1ad";
    public static final String STR2AD = "str2ad";
    public static final String STR3AD = "str3ad";
    public static final String TRMNTNCD = "trmntncd";
    public static final String TRMNTNDT = "trmntndt";
    public static final String LASTUPDTTM = "lastupdttm";
    public static final String LASTUSERIDCD = "lastuseridcd";

    /**
     * prsnstatuscd value of an active person.
     */
    public static final String ACTIVE_STATUS = "A";

    /**
     * Type code of a dealer person.
     */
    public static final String DEALER_TYPE_CD = "DL";
}
