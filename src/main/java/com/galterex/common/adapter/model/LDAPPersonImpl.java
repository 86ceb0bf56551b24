/*
 * Lets a common-domain LDAPPerson be used through this package's LDAPPerson interface. The
 * constructor stores the domain object, and each method calls the method of the same name on it
 * with the same arguments. Results come back unchanged. The wrapper copies and caches nothing, so
 * every read shows the wrapped object's values at call time. The one setter changes that object
 * itself.
 */
package com.galterex.common.adapter.model;

/**
 * Adapter-layer LDAP person: hands every call on to the common LDAPPerson it wraps.
 */
public class LDAPPersonImpl implements LDAPPerson {

	/**
	 * Fully qualified because the interface implemented here has the same simple name, LDAPPerson;
	 * only the constructor assigns it.
	 */
	private com.galterex.common.ldap.domain.LDAPPerson person;

	/**
	 * There is no null check: a null person is stored as given, and each later call then throws
	 * NullPointerException.
	 */
	public LDAPPersonImpl(com.galterex.common.ldap.domain.LDAPPerson person) {
		this.person = person;
	}

	/**
	 * Both boolean flags are read from the wrapped object on every call, so a change to that
	 * object shows up here at once.
	 */
	public boolean isActive() {
		return person.isActive();
	}

	public boolean isDealerPerson() {
		return person.isDealerPerson();
	}

	public String getCity() {
		return person.getCity();
	}

	public String getCountry() {
		return person.getCountry();
	}

	public String getCountryCd() {
		return person.getCountryCd();
	}

	public String getDealerEmpCd() {
		return person.getDealerEmpCd();
	}

	public String getDstrctCd() {
		return person.getDstrctCd();
	}

	public String getEmail() {
		return person.getEmail();
	}

	public String getEmployeeNumber() {
		return person.getEmployeeNumber();
	}

	public String getExecJobFlag() {
		return person.getExecJobFlag();
	}

	public String getExtnsnNo() {
		return person.getExtnsnNo();
	}

	public String getFaxNo() {
		return person.getFaxNo();
	}

	public String getFirstName() {
		return person.getFirstName();
	}

	public String getHireCd() {
		return person.getHireCd();
	}

	/**
	 * Dates such as the hire date are passed on as the wrapped object's strings, with no parsing
	 * or formatting here.
	 */
	public String getHireDt() {
		return person.getHireDt();
	}

	public String getHomePhone() {
		return person.getHomePhone();
	}

	public String getInitialNm() {
		return person.getInitialNm();
	}

	public String getJobCtgryCd() {
		return person.getJobCtgryCd();
	}

	public String getJobCtgryNm() {
		return person.getJobCtgryNm();
	}

	public String getJobStartDt() {
		return person.getJobStartDt();
	}

	public String getLastName() {
		return person.getLastName();
	}

	public String getLastUpdtTm() {
		return person.getLastUpdtTm();
	}

	public String getLoctnCd() {
		return person.getLoctnCd();
	}

	public String getLoctnStatusCd() {
		return person.getLoctnStatusCd();
	}

	public String getPersonalTitle() {
		return person.getPersonalTitle();
	}

	public String getPhoneNo() {
		return person.getPhoneNo();
	}

	public String getPostalCd() {
		return person.getPostalCd();
	}

	public String getPrimJobCd() {
		return person.getPrimJobCd();
	}

	public String getPrsnStatusCd() {
		return person.getPrsnStatusCd();
	}

	public String getPrsnTypeCd() {
		return person.getPrsnTypeCd();
	}

	public String getRgnCd() {
		return person.getRgnCd();
	}

	public String getSecJobCd1() {
		return person.getSecJobCd1();
	}

	public String getSecJobCd2() {
		return person.getSecJobCd2();
	}

	public String getSecJobCd3() {
		return person.getSecJobCd3();
	}

	public String getStCd() {
		return person.getStCd();
	}

	public String getStr1Ad() {
		return person.getStr1Ad();
	}

	public String getStr2Ad() {
		return person.getStr2Ad();
	}

	public String getStr3Ad() {
		return person.getStr3Ad();
	}

	public String getTitle() {
		return person.getTitle();
	}

	public String getTrmntnCd() {
		return person.getTrmntnCd();
	}

	public String getTrmntnDt() {
		return person.getTrmntnDt();
	}

	public String getType1Cd() {
		return person.getType1Cd();
	}

	public String getType2Cd() {
		return person.getType2Cd();
	}

	public String getType3Cd() {
		return person.getType3Cd();
	}

	public String getUserid() {
		return person.getUserid();
	}

	public String getDealerCmt() {
		return person.getDealerCmt();
	}

	public String getLastUseridCd() {
		return person.getLastUseridCd();
	}

	public String getLocationNm() {
		return person.getLocationNm();
	}

	/**
	 * The job code is passed on unchanged, so what an unknown code returns is decided by the
	 * wrapped object.
	 */
	public String getJobDescription(final String jobCode) {
		return person.getJobDescription(jobCode);
	}

	public String getVdsDlrCd() {
		return person.getVdsDlrCd();
	}

	public String getLanguageCd() {
		return person.getLanguageCd();
	}

	/**
	 * Writes through to the wrapped person, so every other holder of that same object sees the new
	 * email.
	 */
	public void setEmail(final String email) {
		person.setEmail(email);
	}
}
