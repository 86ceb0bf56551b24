package com.galterex.dealer.model;

/**
 * Option of a Model. Its codes are Strings, including the 6-digit option code. OptionPackage
 * extends this interface with component options.
 */
public interface Option {

	/**
	 * This method identifies the category code of this option
	 * 
	 * @return the option category code
	 */
	public abstract String getOption_Catgry_Code();

	/**
	 * This method determines the 6-digit option code
	 * 
	 * @return The option code for this option
	 */
	public abstract String getOptionCode();

	/**
	 * This method gets the description of the Option
	 * 
	 */
	public abstract String getOptionDescription();

	/**
	 * Returns true if the option is an accessory. False otherwise.
	 * 
	 * @return boolean true if this option is an accessory
	 */
	public abstract boolean isAccessory();

	/**
	 * This method sets the category code associated with this option
	 * 
	 * @param newV
	 *            this option's category code
	 */
	public abstract void setOption_Catgry_Code(String newV);

	/**
	 * This method sets this option's type
	 * 
	 * @param newV
	 *            type for this option
	 */
	public abstract void setOptionType(String newV);

	/**
	 * @return boolean
	 */
	public boolean isDCSEligible();
	
	/** The language of the option description. */
	public void setLanguageCode(String langCode);
	public String getLanguageCode();
	
	
	/**
	 * @return Returns the option's country code.
	 */
	public abstract String getCountryCode();
	
	/**
	 * Sets the option's country code.
	 * @param value The country code.
	 */
	public abstract void setCountryCode(String value);
		
	/**
	 * Text in the other language, held apart from getOptionDescription().
	 */
	public void setOtherLangOptionDescription(String langDesc);
	public String getOtherLangOptionDescription();
	/**
	 * The price is a String, not a number, so any arithmetic needs it parsed first.
	 */
	public abstract String getOptionPrice();
}
