/*
 * Keeps the first string value of each attribute of one directory entry in a map keyed by
 * lower-case name and answers every getter from it, so lookups ignore the case of both the stored
 * and the requested name. populate must run before the getters mean anything; until then, and for
 * any attribute the entry lacks, they return "".
 */
package com.galterex.common.ldap.domain;

import com.galterex.common.ldap.command.ILDAPFieldNameConstant;
import com.galterex.common.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;

/**
 * An LDAP person built from the attributes of its directory entry. Each getter
 * returns the first value of its attribute, or "" when the entry has none.
 */
public class LDAPPersonImpl implements LDAPPerson, ILDAPFieldNameConstant {

    /**
     * First string value of each attribute, keyed by the lower-case attribute name.
     */
    private Map values = new HashMap();

    public LDAPPersonImpl() {
    }

    /**
     * Takes the values of the given entry attributes. Values that are not strings
     * (binary attributes) are skipped.
     */
    public void populate(BasicAttributes attrs) throws NamingException {
        // Values are added to what the map already holds and never cleared, so a second populate
        // overwrites shared attributes but keeps those only the first entry had.
        NamingEnumeration all = attrs.getAll();
        while (all.hasMore()) {
            Attribute attr = (Attribute) all.next();
            // Only the first value of a multi-valued attribute is kept; an attribute with no
            // values yields null and is skipped by the instanceof check.
            Object value = attr.size() > 0 ? attr.get() : null;
            if (value instanceof String) {
                // Lower-casing here and in getValue lets givenName, GivenName and givenname reach
                // the same key.
                values.put(attr.getID().toLowerCase(), value);
            }
        }
    }

    protected String getValue(String attrName) {
        // A missing key, or a null stored through setEmail, both come back as "".
        String value = (String) values.get(attrName.toLowerCase());
        return value != null ? value : "";
    }

    public boolean isActive() {
        // An exact, case-sensitive match with A; a missing status gives "" and so false.
        return ACTIVE_STATUS.equals(getPrsnStatusCd());
    }

    public boolean isDealerPerson() {
        // True when at least one of type1cd, type2cd and type3cd equals DL, compared
        // case-sensitively.
        return DEALER_TYPE_CD.equals(getType1Cd())
            || DEALER_TYPE_CD.equals(getType2Cd())
            || DEALER_TYPE_CD.equals(getType3Cd());
    }

    /**
     * Each getter reads one attribute named in ILDAPFieldNameConstant; for example getCity reads
     * l, getInitialNm initials and getLanguageCd languagePreference.
     */
    public String getCity() { return getValue(CITY); }
    public String getCountry() { return getValue(COUNTRY); }
    public String getCountryCd() { return getValue(CNTRYCD); }
    public String getDealerEmpCd() { return getValue(DEALEREMPCD); }
    public String getDstrctCd() { return getValue(DSTRCTCD); }
    public String getEmail() { return getValue(MAIL); }
    public String getEmployeeNumber() { return getValue(EMPLOYEENUMBER); }
    public String getExecJobFlag() { return getValue(EXECJOBFLAG); }
    public String getExtnsnNo() { return getValue(EXTNSNNO); }
    public String getFaxNo() { return getValue(FAXNO); }
    public String getFirstName() { return getValue(FIRSTNAME); }
    public String getHireCd() { return getValue(HIRECD); }
    public String getHireDt() { return getValue(HIREDT); }
    public String getHomePhone() { return getValue(HOMEPHONE); }
    public String getInitialNm() { return getValue(INITIALS); }
    public String getJobCtgryCd() { return getValue(JOBCTGRYCD); }
    public String getJobCtgryNm() { return getValue(JOBCTGRYNM); }
    public String getJobStartDt() { return getValue(JOBSTARTDT); }
    public String getLastName() { return getValue(LASTNAME); }
    public String getLastUpdtTm() { return getValue(LASTUPDTTM); }
    public String getLoctnCd() { return getValue(LOCTNCD); }
    public String getLoctnStatusCd() { return getValue(LOCTNSTATUSCD); }
    public String getPersonalTitle() { return getValue(PERSONALTITLE); }
    public String getPhoneNo() { return getValue(PHONENO); }
    public String getPostalCd() { return getValue(POSTALCD); }
    public String getPrimJobCd() { return getValue(PRIMJOBCD); }
    public String getPrsnStatusCd() { return getValue(PRSNSTATUSCD); }
    public String getPrsnTypeCd() { return getValue(PRSNTYPECD); }
    public String getRgnCd() { return getValue(RGNCD); }
    public String getSecJobCd1() { return getValue(SECJOBCD1); }
    public String getSecJobCd2() { return getValue(SECJOBCD2); }
    public String getSecJobCd3() { return getValue(SECJOBCD3); }
    public String getStCd() { return getValue(STCD); }
    public String getStr1Ad() { return getValue(STR1AD); }
    public String getStr2Ad() { return getValue(STR2AD); }
    public String getStr3Ad() { return getValue(STR3AD); }
    public String getTitle() { return getValue(TITLE); }
    public String getTrmntnCd() { return getValue(TRMNTNCD); }
    public String getTrmntnDt() { return getValue(TRMNTNDT); }
    public String getType1Cd() { return getValue(TYPE1CD); }
    public String getType2Cd() { return getValue(TYPE2CD); }
    public String getType3Cd() { return getValue(TYPE3CD); }
    public String getUserid() { return getValue(UID); }
    public String getDealerCmt() { return getValue(DEALERCMT); }
    public String getLastUseridCd() { return getValue(LASTUSERIDCD); }
    public String getLocationNm() { return getValue(LOCTNNM); }
    public String getVdsDlrCd() { return getValue(VDSDLRCD); }
    public String getLanguageCd() { return getValue(LANGUAGEPREFERENCE); }
    public String getHrReportToId() { return getValue(HR_REPORT_TO_ID); }

    /**
     * Description of the given job code, from category MAZDA_JOB_CODE_DESC.
     */
    public String getJobDescription(final String jobCode) {
        // Depends only on jobCode, not on this person's values; pass getPrimJobCd() or a secondary
        // code to describe this person's job.
        return ApplicationUtil.getMazdaJobCodeDescription(jobCode);
    }

    /**
     * Changes this object only; the directory entry stays as it is.
     */
    public void setEmail(final String email) {
        // Stored under the lower-case key so getEmail finds it; a later populate with a mail
        // attribute overwrites it.
        values.put(MAIL.toLowerCase(), email);
    }
}
