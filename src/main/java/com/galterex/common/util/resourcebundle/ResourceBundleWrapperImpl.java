/*
 * Wraps one ResourceBundle together with the path string that ResourceBundleFactory.getBundle
 * builds from the same locale. getText returns a single value, or the key itself when the key is
 * missing. getCodes splits a value into tokens. getDescCodes pairs the tokens of a key with those
 * of key + "_DESC" in a two-row array. Failures are logged through ResourceBundleFactory.logError.
 * The list methods then return null, including when no bundle was ever set.
 */
package com.galterex.common.util.resourcebundle;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 *  Class for reading in the resource bundle for a particular language and country combination.
 */

public class ResourceBundleWrapperImpl implements ResourceBundleWrapper { 
	
	/**
	 * Set by ResourceBundleFactory.getBundle, and held per wrapper, so each wrapper keeps the
	 * bundle of its own locale.
	 */
	private ResourceBundle resourceBundle;
	/**
	 * Starts as the empty string, so getPath gives "" until setPath is called. buildPath also
	 * returns "" when either code is null.
	 */
	private String path = "";

	public ResourceBundleWrapperImpl() 
	{	
		
	}
    
	/**
	 * ResourceBundle.getString throws MissingResourceException for an absent key. That exception
	 * is logged and the key is returned in place of the text, so a page shows, for example,
	 * "LBL_NAME" rather than failing.
	 */
	public String getText(String key){
    	try{
    		return getResourceBundle().getString(key);
    	} catch (MissingResourceException mEx){
    		ResourceBundleFactory.logError(genExcMessage(mEx, "getText(String key). key=" + key));
    		return key;
    	}
    }

    /**
     * Returns the resource bundle
     * @return The instance of the resource bundle being used
     */
    public ResourceBundle getResourceBundle(){
		return resourceBundle;
	}    
    
	/**
     * Sets the resource bundle to been used.
     * @param newResourceBundle the resource bundle to set
     */
	public void setResourceBundle(ResourceBundle newResourceBundle){
		resourceBundle = newResourceBundle;
	}

	/**
	 * The number of description tokens sets the array width, and each code token is read in the
	 * same step. For example, key "ST" = "CA;NY" and "ST_DESC" = "California;New York" with delim
	 * ";" give st[0] = {"California", "New York"} and st[1] = {"CA", "NY"}.
	 */
	public String[][] getDescCodes(String key, String delim){
		String[][] st 							= null;
		StringTokenizer descToken 	= null;
		StringTokenizer codeToken 	= null;
		int noOfTokens 							= 0;
        
        try{
        	// getString throws rather than returning null. A missing key, or a missing "_DESC" key
        	// at the next line, therefore ends in the catch and yields null.
        	if ((getResourceBundle().getString(key)) != null) {
        		descToken 	= new StringTokenizer(getResourceBundle().getString(key + _DESC), delim);        
        		codeToken 	= new StringTokenizer(getResourceBundle().getString(key), delim);
        	
	            // An empty description value, or one made only of delimiters, has zero tokens, so
	            // st stays null.
	            if (descToken != null && (descToken.countTokens() > 0)) {
	                noOfTokens 	= descToken.countTokens();
	                st 					= new String[OBJECT_DIM][noOfTokens];
	
	                for (int i = 0; i < noOfTokens; i++) {
	                	st[DESC_INDEX][i] 	= descToken.nextToken();
	                	st[CODE_INDEX][i] 	= codeToken.nextToken();
	                }
	                return st;
	            }
	        }
        } catch (Exception ex){
        	// Having fewer code tokens than description tokens makes nextToken throw
        	// NoSuchElementException. That exception lands here and the whole result is null.
        	// Extra code tokens are simply ignored.
        	ResourceBundleFactory.logError(genExcMessage(ex, "getDescCodes(String key, String delim). key=" + key));
        	st = null;
        }
            
        return st;
	}

	/**
	 * StringTokenizer drops empty tokens, so "CA;;NY" with ";" yields {"CA", "NY"}, not three
	 * entries. A value with no tokens returns null instead of an empty array.
	 */
	public String[] getCodes(String key, String delim){
		String[] 	st 						= null;
		StringTokenizer codeToken 	= null;
		int noOfTokens 						= 0;
        
        try{        
	        if ((getResourceBundle().getString(key)) != null) {
	        	codeToken = new StringTokenizer(getResourceBundle().getString(key), delim);
	
	            if ((codeToken != null) && (codeToken.countTokens() > 0)) {
	                noOfTokens 	= codeToken.countTokens();
	                st 					= new String[noOfTokens];
	
	                for (int i = 0; i < noOfTokens; i++) {
	                	st[i] = codeToken.nextToken();
	                }
	                return st;
	            }
	        }
        } catch (Exception ex){
        	ResourceBundleFactory.logError(genExcMessage(ex, "getCodes(String key, String delim). key=" + key));
        }
            
        return st;
	}
	
	/**
	 * Same pairing as the two-argument version, but splits on DEFAULT_DELIM "~".
	 */
	public String[][] getDescCodes(String key) {
		String[][] st 							= null;
		StringTokenizer descToken 	= null;
		StringTokenizer codeToken 	= null;
		int noOfTokens 							= 0;
        
        try{        
        	if ((getResourceBundle().getString(key)) != null) {
        		descToken = new StringTokenizer(getResourceBundle().getString(key + _DESC), DEFAULT_DELIM);        
        		codeToken = new StringTokenizer(getResourceBundle().getString(key), DEFAULT_DELIM);
	            
	            if ((descToken != null) && (descToken.countTokens() > 0)) {
	                noOfTokens 	= descToken.countTokens();
	                st 					= new String[OBJECT_DIM][noOfTokens];
	
	                for (int i = 0; i < noOfTokens; i++) {
	                	st[DESC_INDEX][i] = descToken.nextToken();
	                	st[CODE_INDEX][i] = codeToken.nextToken();
	                }
	                return st;
	            }
	        }
        } catch (Exception ex){
        	ResourceBundleFactory.logError(genExcMessage(ex, "String[][] getDescCodes(String key). key=" + key));
        	st = null;
        }
            
        return st;
	}

	/**
	 * Same as the two-argument getCodes, but always splits on DEFAULT_DELIM "~".
	 */
	public String[] getCodes(String key) {
		String[] st 						= null;
		StringTokenizer codeToken 	= null;
		int noOfTokens 						= 0;
        
        try{        
	        if ((getResourceBundle().getString(key)) != null) {							
	        	codeToken = new StringTokenizer(getResourceBundle().getString(key), DEFAULT_DELIM);
	
	            if ((codeToken != null) && (codeToken.countTokens() > 0)) {
	            	noOfTokens 	= codeToken.countTokens();
	                st 					= new String[noOfTokens];
	
	                for (int i = 0; i < noOfTokens; i++) {
	                	st[i] = codeToken.nextToken();
	                }
	                return st;
	            }
	        }
        } catch (Exception ex){
        	ResourceBundleFactory.logError(genExcMessage(ex, "String[] getCodes(String key). key=" + key));
        }
            
        return st;
	}



	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
    /**
     * Generate a exception message
     * @param e
     * @param msg
     * @return message created
     */
    private static String genExcMessage(Exception e, String msg){
    	// Builds text such as "Exception java.util.MissingResourceException: … encountered in
    	// com.galterex.common.util.resourcebundle.ResourceBundleWrapperImpl. getText(String key).
    	// key=X".
    	return "Exception " + e + " encountered in " + ResourceBundleWrapperImpl.class.getName() + ". " + msg;
    }

}
