package com.galterex.common.constants;

/**
 * Defines the global constants that are shared across modules and
 * applications.
 */

public interface CommonConstants {

	/**
	 * Defines all the framework constants
	 */

	public static final String ACTION_MAPPING_LOCAL_LOGIN = "/localloginaction";

	/**
	 * Forward name, not a path; it must match a forward defined for the local login mapping.
	 */
	public static final String ACTION_MAPPING_LOCAL_LOGIN_FORWARD = "locallogin";

	public static final String ACTION_MAPPING_DEFAULT_FORWARD = "default";

	public static final String ACTION_MAPPING_DEFAULT_GLOBAL_FORWARD = "defaultGlobalForward";

	/**
	 * Request header names read for the user id and the user's groups.
	 */
	public static final String REQUEST_HEADER_USER_ID = "iv-user";

	public static final String REQUEST_HEADER_GROUPS = "iv-groups";

	/**
	 * Session key for the forward page name used on successful login.
	 */
	public static final String SESSION_BEAN_ID_LOCAL_LOGIN_SUCCESS_FORWARD = "$_LOCAL_LOGIN_SUCCESS_FORWARD_$";

	/**
	 * Session key for the user context.
	 */
	public static final String SESSION_BEAN_ID_USER_CONTEXT = "$_EMDCS_USER_CONTEXT_$";

	// Country Codes
	public static final String COUNTRY_CODE_MEXICO = "MX";

	public static final String COUNTRY_CODE_US = "US";

	public static final String COUNTRY_CODE_CA = "CA";

	public static final String LDAP_PERSON = "LDAP_PERSON";

	// Common directory name used for properties & other purpose
	public static final String COMMON = "COMMON";

	// Key for the environment type the system is deployed in.
	public static final String EMAZDA_ENVIRONMENT_TYPE = "EMAZDA_ENVIRONMENT_TYPE";
	
	public static final String DEFAULT_HOME_URL_KEY_MX = "DLR_HOME_URL_MX";

	public static final String DEFAULT_HOME_URL_KEY_US = "DLR_HOME_URL_US";

	// Default value as Strings
	public static final String YES = "Y";

	public static final String NO = "N";

	// Http request parameters related constants.

	public static final String HTTP_PARAM_FROM_CNTRYCD = "fromCntryCd";

	public static final String HTTP_PARAM_PREF_LANGUAGE = "language";

	// Configuration properties key entries
	public static final String EMDCS_CONFIG_PROP_PATH = "EMDCS_CONFIG_PATH";

	/**
	 * Same value as COMMON, so either constant names the same property group.
	 */
	public static final String EMDCS_CONFIG_PROP_COMMON = "COMMON";

	public static final String EMDCS_CONFIG_PROP_DB_SCHEMA = "DB_SCHEMA";

	public static final String EMDCS_CONFIG_PROP_LOG_CONFIG = "LOG_CONFIG_PATH";

	public static final String EMDCS_CONFIG_PROP_LDAP_CONFIG = "LDAP_CONFIG";

	public static final String EMDCS_CONFIG_PROP_DLR_COL_EXCLUDE_CONFIG = "DEALER_COLLECTION_DAO_EXCLUDE";

	public static final String EMDCS_CONFIG_PROP_COMMON_DEALER_COLLECTION_DAO_CONFIG = "DEALER_COLLECTION_DAO_CONFIG";

	/**
	 * Lower case, unlike the other keys in this group.
	 */
	public static final String EMDCS_CONFIG_PROP_COMMON_DATASOURCE_REF_DB01 = "db01";

	public static final String EMDCS_CONFIG_PROP_BASE_DIR = "BASE_DIR";

	public static final String TIME_DELAY_FOR_CONFIGFILE_CHECK = "TIME_DELAY_CONFIGFILE";

	public static final String SMTP_HOST = "SMTP_HOST";

	public static final String DEFAULT_DELIM = "DEFAULT_DELIM";

	public static final String DEFAULT_NOTIFICATION_MAIL_SUBJECT = "DEFAULT_MAIL_SUBJECT";

	public static final String DEFAULT_NOTIFICATION_MAIL_FROM = "DEFAULT_MAIL_FROM";

	public static final String VEHICLE_EMAIL_NOTIFICATION_GROUP = "VEHICLE_EMAIL_NOTIFICATION_GROUP";

	public static final String DISTRICTS_REGIONS_EXC = "DISTRICTS_REGIONS_EXC";

	public static final String DISTRICTS_REGIONS_EXC_REGIONS = "DISTRICTS_REGIONS_EXC_REGIONS";

	// Property key holding the regions to be excluded
	public static final String EXCLUDED_REGIONS_KEY = "REGIONS";

	/*
	 * Dealer Status Strings
	 */
	public static final String DEALER_STATUS_READY_TO_BE_INACTIVE = "R";

	public static final String DEALER_STATUS_ACTIVE = "A";

	public static final String DEALER_STATUS_INACTIVE = "I";

	public static final String DEALER_STATUS_SERVICE_ONLY = "V";

	// Locale Language Codes
	public static final String DEFAULT_LANGUAGE_CODE_ES = "es";

	public static final String DEFAULT_LANGUAGE_CODE_EN = "en";

	public static final String DEFAULT_LANGUAGE_CODE_FR = "fr";

	// Login
	public static final String DEFAULT_LOCAL_LOGIN_PAGE = "defaultLoginNormal.jsp";

	/**
	 * Key of the PDF license key property.
	 **/

	public static final String BIG_FACELESS_PDF_LICENSE_KEY = "BIG_FACELESS_PDF_LICENSE_KEY";

	/**
	 * Same value as EMAZDA_ENVIRONMENT_TYPE_DEVELOPMENT.
	 */
	public static final String EMDCS_CONFIG_PROP_DEVELOPMENT_MODE = "DEVELOPMENT";

	// Server
	public static final String EMAZDA_ENVIRONMENT_TYPE_DEVELOPMENT = "DEVELOPMENT";
	
	public static final String EMAZDA_ENVIRONMENT_TYPE_TEST = "TEST";
	
	public static final String EMAZDA_ENVIRONMENT_TYPE_QA = "QA";
	
	public static final String EMAZDA_ENVIRONMENT_TYPE_PROD = "PROD";

	public static final String MAZDA_JOB_CODE_DESC = "MAZDA_JOB_CODE_DESC";

	/**
	 * Application log path and label keys.
	 */

	public static final String APP_LOG_ROOT_PATH = "LOG_DIR";

	public static final String APP_LOG_CONFIG_PATH = "APP_LOG_CONFIG_PATH";

	public static final String APP_NAME_MDC_LABEL = "APP_NAME";

	// Environment variables
	public static final String ENV_VAR_DB2_UDB_SCHEMA_NAME = "DB2_UDB_SCHEMA";

	public static final String ENV_VAR_DB2_MAINFRAME_SCHEMA_NAME = "DB2_MAINFRAME_SCHEMA";

	public static final String ENV_VAR_APP_EMDCS_APP_TRAN_ID = "EMDCS_APP_TRAN_ID";

	/**
	 * Identifies the current action / request to map the respective cf
	 * request.
	 */

	public static final String ID_EMAZDA_ACTION_ID_REQ_PARAM = "ID";

	public static final String REQ_EMAZDA_CF_VIEW_URL = "$_CF_VIEW_URL_$";

}
