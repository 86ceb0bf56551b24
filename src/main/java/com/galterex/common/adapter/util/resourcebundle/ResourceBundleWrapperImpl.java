package com.galterex.common.adapter.util.resourcebundle;

import com.galterex.common.log.EMDCSLogger;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Every instance reads from its own bundle and path.
 */
public class ResourceBundleWrapperImpl implements ResourceBundleWrapper
{
	private ResourceBundle resourceBundle;
	private String path ="";
	private static Logger log = EMDCSLogger.getLogger(ResourceBundleWrapperImpl.class);

	/**
	 * return Array of description and codes
	 * with the specified key value
	 * @param key - key value which is used to get texts and codes
	 * @param delim - the delimeter used do separate tokens in a string
	 * @return String[][]
	 */
	public String[][] getDescCodes(String key,String delim){
		String st[][] = null;
		StringTokenizer descToken = null;
		StringTokenizer codeToken = null;
		int noOfTokens = 0;
		try{
				// Descriptions set the row width, so the code list needs at least as many tokens.
				// Example: X_DESC "Red~Blue" and X "R~B" give {{Red,Blue},{R,B}}.
				if (resourceBundle.getString(key) != null){
					descToken = new StringTokenizer(resourceBundle.getString(key+ResourceBundleWrapper._DESC),delim);
					codeToken = new StringTokenizer(resourceBundle.getString(key),delim);
					if (descToken != null && descToken.countTokens() > 0){
						noOfTokens = descToken.countTokens();
						st = new String[ResourceBundleWrapper.OBJECT_DIM][noOfTokens];
						for (int i = 0; i < noOfTokens; i++){
							st[ResourceBundleWrapper.DESC_INDEX][i] = descToken.nextToken();
							st[ResourceBundleWrapper.CODE_INDEX][i] = codeToken.nextToken();
						}
					}
				}
		}catch(Exception ex){

		}
		// Null when the key is missing, no bundle is set, or the description list has no tokens.
		return st;
	}

	public ResourceBundle getResourceBundle(){
		return resourceBundle;
	}

	/**
	 * return String value
	 * with the specified key value
	 * @param key - key value which is used to get the texts
	 * @return String
	 */
	public String getText(String key){
		// A missing key returns the key itself, so unresolved labels show their key.
		try{
			return getResourceBundle().getString(key);
		}catch(MissingResourceException mEx){
			return key;
		}
	}

	/**
	 * sets the textbundle.
	 * @param newResourceBundle - ResourceBundle
	 */
	public void setResourceBundle(ResourceBundle newResourceBundle){
		resourceBundle = newResourceBundle;
	}

	/**
	 * return Array of codes
	 * with the specified key value
	 * @param key - key value which is used to get codes
	 * @param delim - the delimeter used do separate tokens in a string
	 * @return String[]
	 */
	public String[] getCodes(String key,String delim){
		String st[] = null;
		StringTokenizer codeToken = null;
		int noOfTokens = 0;
		try{
			if (resourceBundle.getString(key) != null){
				// StringTokenizer skips empty tokens. Example: "A~~B" with "~" gives {A,B}.
				codeToken = new StringTokenizer(resourceBundle.getString(key),delim);
				if (codeToken != null && codeToken.countTokens() > 0){
						noOfTokens = codeToken.countTokens();
						st = new String[noOfTokens];
						for (int i = 0; i < noOfTokens; i++){
							st[i] = codeToken.nextToken();
						}
				}
			}
		}catch(Exception ex){

		}
		// Null when the key is missing, no bundle is set, or there are no tokens.
		return st;
	}

 	/**
	 * return Array of description and codes
	 * with the specified key value
	 * @param key - key value which is used to get texts and codes
	 * @return String[][]
	 */
 	public String[][] getDescCodes(String key){
		String st[][] = null;
		StringTokenizer descToken = null;
		StringTokenizer codeToken = null;
		int noOfTokens = 0;
		try{
				if (resourceBundle.getString(key) != null){
					descToken = new StringTokenizer(resourceBundle.getString(key+ResourceBundleWrapper._DESC),DEFAULT_DELIM);
					codeToken = new StringTokenizer(resourceBundle.getString(key),DEFAULT_DELIM);
					if (descToken != null && descToken.countTokens() > 0){
						noOfTokens = descToken.countTokens();
						st = new String[ResourceBundleWrapper.OBJECT_DIM][noOfTokens];
						for (int i = 0; i < noOfTokens; i++){
							st[ResourceBundleWrapper.DESC_INDEX][i] = descToken.nextToken();
							st[ResourceBundleWrapper.CODE_INDEX][i] = codeToken.nextToken();
						}
					}
				}
		}catch(Exception ex){
			// Of the lookup methods, only this overload logs failures.
			log.error("Exception occured:" + ex.getMessage());
		}
		return st;
	}

	/**
	 * return Array of codes
	 * with the specified key value
	 * @param key - key value which is used to get codes
	 * @return String[]
	 */
	public String[] getCodes(String key){
		String st[] = null;
		StringTokenizer codeToken = null;
		int noOfTokens = 0;
		try{
			if (resourceBundle.getString(key) != null){
				codeToken = new StringTokenizer(resourceBundle.getString(key),DEFAULT_DELIM);
				if (codeToken != null && codeToken.countTokens() > 0){
						noOfTokens = codeToken.countTokens();
						st = new String[noOfTokens];
						for (int i = 0; i < noOfTokens; i++){
							st[i] = codeToken.nextToken();
						}
				}
			}
		}catch(Exception ex){

		}
		return st;
	}

	/**
	* returns the locale based path.
	* @return String
	*/
	public String getPath(){
		return path;
	}

	/**
	* sets the locale based path.
	* @param path - String
	*/
	public void setPath(String path){
		this.path = path;
	}
}
