package com.galterex.dealer.model;

/**
 * Vehicle color combinations that are available for a specific model.
 */
public interface ColorCombination {

	/**
	 * Returns the code of this color combination's exterior color component
	 * 
	 * @return exterior color code
	 */
	public abstract String getExteriorCode();

	/**
	 * @return Returns the exteriorColorDescription.
	 */
	public abstract String getExteriorDescription();

	/**
	 * Returns the code of this color combination's interior color component
	 * 
	 * @return interior color code
	 */
	public abstract String getInteriorCode();

	/**
	 * @return Returns the interiorColorDescription.
	 */
	public abstract String getInteriorDescription();

	/**
	 * @return boolean
	 */
	public abstract boolean isDDO();

	/**
	 * Color combinations are effective, unless otherwise indicated
	 * 
	 * @return boolean
	 */
	public abstract boolean isEffective();

	/**
	 * Sets the code of this color combination's exterior color component
	 * 
	 * @param exteriorColorCode
	 *            exterior color code
	 */
	public abstract void setExteriorCode(String exteriorColorCode);

	/**
	 * @param exteriorColorDescription
	 *            The exteriorColorDescription to set.
	 */
	public abstract void setExteriorDescription(
			String exteriorColorDescription);

	/**
	 * Sets the code of this color combination's interior color component
	 * 
	 * @param interiorColorCode
	 *            interior color code
	 */
	public abstract void setInteriorCode(String interiorColorCode);

	/**
	 * @param interiorColorDescription
	 *            The interiorColorDescription to set.
	 */
	public abstract void setInteriorDescription(
			String interiorColorDescription);
	
	/**
	 * Sets the language of the exterior color text. No getter is declared for it, so it cannot be
	 * read back through this interface.
	 */
	public void setExteriorLanguage(String extLang);
	
	/**
	 * Interior counterpart of setExteriorLanguage(). It too has no getter here.
	 */
	public void setInteriorLanguage(String intLang);
	
	/**
	 * @return other language exterior color description
	 */
	public String getOtherLangExtColorDescription();

	/**
	 * @param otherLangExtColorDescription the other lang ext color description to set
	 */
	public void setOtherLangExtColorDescription(
			String otherLangExtColorDescription);

	/**
	 * @return other language interior color description
	 */
	public String getOtherLangIntColorDescription();

	/**
	 * @param otherLangIntColorDescription the other lang int color description to set
	 */
	public void setOtherLangIntColorDescription(
			String otherLangIntColorDescription);
	/**
	 * The DCS order flag is a String. This interface does not limit its values, and null is not
	 * rejected here.
	 */
	public String getDcsOrderFlag();
	public void setDcsOrderFlag(String dcsOrderFlag);
}
