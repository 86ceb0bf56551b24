/*
 * Declares a serializable person record read from an LDAP directory. It has two boolean status
 * checks, a long run of String getters for contact, address, job and status attributes, one lookup
 * that takes a job code, and a single setter for the e-mail address.
 */
package com.galterex.common.ldap.domain;

import java.io.Serializable;

/**
 *
 * Interface implemented wrapping the Ldap person
 *
 */
public interface LDAPPerson extends Serializable {
    public boolean isActive();
    public boolean isDealerPerson();

    public String getCity();
    public String getCountry();
    public String getCountryCd();
    public String getDealerEmpCd();
    public String getDstrctCd();
    public String getEmail();
    public String getEmployeeNumber();
    public String getExecJobFlag();
    public String getExtnsnNo();
    public String getFaxNo();
    public String getFirstName();
    public String getHireCd();
    public String getHireDt();
    public String getHomePhone();
    public String getInitialNm();
    public String getJobCtgryCd();
    public String getJobCtgryNm();
    public String getJobStartDt();
    public String getLastName();
    public String getLastUpdtTm();
    public String getLoctnCd();
    public String getLoctnStatusCd();
    public String getPersonalTitle();
    public String getPhoneNo();
    public String getPostalCd();
    public String getPrimJobCd();
    public String getPrsnStatusCd();
    public String getPrsnTypeCd();
    public String getRgnCd();
    public String getSecJobCd1();
    public String getSecJobCd2();
    public String getSecJobCd3();
    public String getStCd();
    public String getStr1Ad();
    public String getStr2Ad();
    public String getStr3Ad();
    public String getTitle();
    public String getTrmntnCd();
    public String getTrmntnDt();
    public String getType1Cd();
    public String getType2Cd();
    public String getType3Cd();
    public String getUserid();
    public String getDealerCmt();
    public String getLastUseridCd();

    public String getLocationNm();
    /**
     * Unlike the other getters, this takes a job code, so one person can answer for several codes;
     * nothing here fixes what an unknown code returns.
     */
    public String getJobDescription(final String jobCode);

    public String getVdsDlrCd();
    public String getLanguageCd();
    /**
     * This is the only mutator, so e-mail is the one attribute callers can change through this
     * interface.
     */
    public void setEmail(final String email);

}
