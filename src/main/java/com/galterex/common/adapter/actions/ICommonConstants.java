/*
 * Shared constants for country and language codes, session keys and request parameter names.
 * SecureAction accepts only MX or US and es or en, falling back to US and en.
 */
package com.galterex.common.adapter.actions;

public interface ICommonConstants {

    public static final String COUNTRY_CODE_MEXICO = "MX";
    public static final String COUNTRY_CODE_US = "US";
    public static final String LDAP_PERSON = "LDAP_PERSON";
    public static final String COMMON = "COMMON";

    public static final String LANGUAGE_CODE_ES = "es";
    public static final String LANGUAGE_CODE_EN = "en";

    public static final String DEFAULT_HOME_URL_KEY_MX = "DLR_HOME_URL_MX";
    public static final String DEFAULT_HOME_URL_KEY_US = "DLR_HOME_URL_US";
    public static final String DEFAULT_HOME_URL = "/emazda/internet/commonlogin/urlredirecting.jsp";
    public static final String JAVA_BEAN_ID_USER_COUNTRY_CODE = "$_COUNTRY_CODE";
    /**
     * CommonSession stores YES under this key, but isLoggedOnLocally tests only that the key is
     * present.
     */
    public static final String LOCAL_AUTH_FLG = "$_LOCAL_AUTH_FLG";
    public static final String YES = "Y";
    public static final String NO = "N";
    public static final String SYSTEM_HTTP_PARAM_FROM_CNTRYCD = "fromCntryCd";
    public static final String SYSTEM_HTTP_PARAM_PREF_LANGUAGE = "language";
}
