package com.galterex.dealer.model;

import java.util.Enumeration;

/**
 * An Option made of component options. hasComponent() checks against the components added with
 * addComponent(). Declaring Option's methods again here changes nothing for implementers.
 */
public interface OptionPackage extends Option {

	/**
	 * This method allows for the addition of a component option within this
	 * package
	 * 
	 * @param component
	 *            an option to be included in the package
	 */
	void addComponent(Option component);

	/**
	 * This method identifies all the component options included in this package
	 * 
	 * @return An Enumeration of Option objects
	 */
	Enumeration getComponents();

	/**
	 * This method determines if a specified option is a component of this
	 * package
	 * 
	 * @param component
	 *            the option to be queried
	 * @return true if the specified option is a component, false otherwise
	 */
	boolean hasComponent(Option component);
	
	/**
	 * Returns true if this is a DCS-eligible package.
	 * 
	 * @return boolean
	 */
	boolean isDCSEligible();
	public String getLanguageCode();
	public void setLanguageCode(String langCode);	
	/**
	 * @return Returns the package's country code.
	 */
	public abstract String getCountryCode();
	
	/**
	 * Sets the package's country code.
	 * @param value The country code.
	 */
	public abstract void setCountryCode(String value);
	/**
	 * Other-language text for the package. It is kept apart from Option's
	 * getOtherLangOptionDescription().
	 */
	public String getOtherLangPackDescription();
	public void setOtherLangPackDescription(String langDesc);
}
