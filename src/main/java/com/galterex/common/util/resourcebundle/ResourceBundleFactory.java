package com.galterex.common.util.resourcebundle;

import com.galterex.common.util.resourcebundle.util.EmazdaResourceBundleConstants;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/****
 * This class "ResourceBundleFactory" is a factory class.
 * This class is the main entry point of getting the ResourceBundle from the source.
 * This class is generated based the http request.
 * It should implement all methods that do exaclty the same thing in 
 * several base ResourceBundle classes.
 * It is expected that this class should not be used to access the resource bundle
 * directly unless it is explict needed.
 */
public class ResourceBundleFactory{
	
	protected static String DEFAULT_COUNTRY  		= "US";
	protected static String DEFAULT_LANGUAGE 		= "en";
		
	/**
	 * Built once when the class loads, so changing DEFAULT_LANGUAGE or DEFAULT_COUNTRY afterwards
	 * does not change this locale.
	 */
	protected static Locale DEFAULT_LOCALE 			= new Locale( DEFAULT_LANGUAGE, DEFAULT_COUNTRY );
	
	/**
	 * Base name passed to ResourceBundle.getBundle; it stays null until the context listener sets
	 * it.
	 */
	protected static String bundleResourcesName 		= null;
	/**
	 * Optional; while it is null, every log call is dropped.
	 */
	protected static EmazdaResourceBundleLogInf log	= null;
	
	/////////////////////////////////////////////////////////
	// Private methods
	/////////////////////////////////////////////////////////
	
	/**
	 * Creates an Locale object using the language, country codes passed in
	 * 
	 * @param langCd String The Language code to build the locale with
	 * @param cntyCd String The Country Code to build the locale with
	 * @return Locale built from the language & country codes
	 */
	private static Locale getLocale(String langCd, String cntyCd){
				
		return new Locale( langCd, cntyCd  );
	}
	
	
	/**
	 * Builds the path from the language and country code passed in
	 * @param langCd The language code to be included in the path
	 * @param cntyCd The country code to be included in the path
	 * @return The constructed path, or an empty string if either code is null
	 */
	public static String buildPath(String langCd, String cntyCd){
		
		// Example: langCd "en" and cntyCd "US" give "/US/en/". A locale without a country passes
		// an empty string, giving "//en/".
		if(langCd != null && cntyCd != null){
    		
			StringBuffer path = new StringBuffer();
			path.append("/");
    		path.append(cntyCd);
    		path.append("/");
    		path.append(langCd);
    		path.append("/");
    		                                
    		return path.toString();
		}
		else{
			return "";
		}
	}
	
	/**
	 * Retrieves the locale from the current session and returns a ResourceBundleWrapper Object
	 * for further processing
	 * @param request The HttpRequest used to retrieve the session containing the locale
	 * @return A ResourceBundle Wrapper object for bundle access.
	 */
	public static ResourceBundleWrapper getBundle(HttpServletRequest request){
		// getSession() creates a session if none exists. The attribute must be a Locale or the
		// cast throws; a missing attribute falls back to the default locale.
		Locale currentLocale = (Locale) request.getSession().getAttribute( EmazdaResourceBundleConstants.CURRENT_LOCALE );
		return getBundle( currentLocale );
	}
	
	/**
	 * Creates the ResourceBundle wrapper object using the locale passed in.
	 * @param locale The locale to build the bundle with; the default locale is used if null
	 * @return ResourceBundleWrapper object for bundle access
	 */
	public static ResourceBundleWrapper getBundle(Locale locale){
		
		if(locale == null){
			ResourceBundleFactory.logWarning("The locale is not set in the session. Use default locale");
			locale = DEFAULT_LOCALE;
		}
		
		String cntryCd 							= null;		
		String langCd 							= null;
		ResourceBundleWrapperImpl resourceBundleWrapper 	= new ResourceBundleWrapperImpl();
		
		try{
			
		if(locale.getCountry() != null){
			cntryCd 	= locale.getCountry();
		}
		
		if(locale.getLanguage() != null){
			langCd 	= locale.getLanguage();
		}
	    		
				// The path is set before the lookup, so a failed lookup still returns a wrapper
				// with its path, but without a bundle.
				resourceBundleWrapper.setPath(buildPath(langCd, cntryCd));
				// The thread context class loader finds bundles packaged with the web application.
				// A null base name or a missing bundle throws here, and the error is only logged.
				resourceBundleWrapper.setResourceBundle(ResourceBundle.getBundle(getBundleResourcesName(), getLocale(langCd,cntryCd), Thread.currentThread().getContextClassLoader()));          		
		}catch(Exception e){
			ResourceBundleFactory.logError( "Exception encounterd when create the bundle for locale:" + locale);
		}
    	
    	return resourceBundleWrapper;
	}
	
	/**
	 * Tries to load the resource bundle without a specific locale.
	 * The loaded bundle is not kept, so null is returned.
	 * @return null
	 */
	private static ResourceBundle createDefaultBundle(){
		ResourceBundle defaultBundle = null;
		
		try{
			ResourceBundle.getBundle(getBundleResourcesName());
		} 	catch(Exception e){
			System.err.println("Unable to create the default bundle. The default bundle doest not exist or corrupted" );
		}
				
		return defaultBundle;
	}
	

    /**
     * Returns the country used for defaulting.
     * @return a String containing the default country.
     */
    protected static String getDefaultCountry(){
		return DEFAULT_COUNTRY;
	}
	
	/**
	 * Returns the language used for defaulting. English
	 * @return a String containing the default language.
	 */
	protected static String getDefaultLanguage(){
		return DEFAULT_LANGUAGE;
	}
	
	
	/**
	 * Retrieves the resources name from the context param and returns it
	 * @return The resource bundle name
	 */
	public static String getBundleResourcesName(){
		return bundleResourcesName;
	}
	
	/**
	 * Sets the bundle resource name
	 * @param s The string to set the bundle resource name to
	 */
	public static void setBundleResourcesName(String s){
		bundleResourcesName = s;
	}
	
	/**
	 * logError
	 * @param message
	 */
	public static void logError(String message){
		if(log != null){
			log.logError(message);
		}
	}
	
	/**
	 * logWarning
	 * @param message
	 */
	public static void logWarning(String message){
		if(log != null){
			log.logWarning(message);
		}
	}
	
	/**
	 * logDebug
	 * @param message
	 */
	public static void logDebug(String message){
		if(log != null){
			log.logDebug(message);
		}
	}
	
	/**
	 * logInfo; info messages are not forwarded to the log.
	 * @param message
	 */
	public static void logInfo(String message){
	}
	
	/**
	 * Getter for Log
	 * @return log
	 */
	public static EmazdaResourceBundleLogInf getLog() {
		return log;
	}

	/**
	 * Setter for log.
	 * @param log
	 */
	public static void setLog(EmazdaResourceBundleLogInf log) {
		ResourceBundleFactory.log = log;
	}
}
