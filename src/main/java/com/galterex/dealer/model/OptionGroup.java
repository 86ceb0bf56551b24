package com.galterex.dealer.model;

import java.util.Enumeration;

/**
 * Option group of a Model, identified by its msc code. Link each option to the group before adding
 * it with addGroupOption().
 */
public interface OptionGroup {

	/**
	 * This method allows an option to be associated with this option group. The option
	 * group must be related to each option before it is added.
	 */
	public abstract void addGroupOption(Option opt);

	/**
	 * This method determines if the specified option is a member of this group
	 * 
	 * @param opt
	 */
	public abstract boolean containsOption(Option opt);

	/**
	 * This method returns the emission type associated with this option group
	 * 
	 * @return the emission type
	 */
	public abstract EmissionType getEmissionType();

	/**
	 * This method returns this option group's interior type code
	 * 
	 * @return type code
	 */
	public abstract String getInteriorTypeCode();

	/**
	 * This method identifies the option group by a unique key
	 * 
	 * @return the option group code
	 */
	public abstract String getMscCode();

	/**
	 * This method identifies the options associated with this option group
	 * 
	 * @return a list of Option objects
	 */
	public abstract Enumeration getOptions();

	/**
	 * This method identifies the sequence of this option group
	 * 
	 * @return the sequence code
	 */
	public abstract int getSequenceCode();

	/**
	 * This method identifies if this option group is a factory order only group
	 * 
	 * @return false if this option is dealer order only, true if it is factory
	 *         order only
	 */
	public abstract boolean isDDO();

	/**
	 * Return if option groups is visible to dealers
	 * 
	 * @return boolean
	 */
	public abstract boolean isDealerVisible();

	/**
	 * Dealer and factory orders each have their own effectiveness flag, so a group can be
	 * effective for one but not the other.
	 */
	public abstract boolean isEffectiveForDealerOrder();

	public abstract boolean isEffectiveForFactoryOrder();

	/**
	 * @return true if option group is leather
	 */
	public boolean isLeather();

	/**
	 * @param emissionType
	 */
	public abstract void setEmissionType(EmissionType emissionType);

	/**
	 * This method sets this option group's interior type code
	 * 
	 * @param newV
	 *            type code
	 */
	public abstract void setInteriorTypeCode(String newV);

	/**
	 * This method sets the option group's main code of this option group
	 * 
	 * @param newV
	 *            the option group code
	 */
	public abstract void setMscCode(String newV);

	/**
	 * This method associates a sequence to this option group
	 * 
	 * @param seq
	 *            the sequence to set.
	 */
	public abstract void setSequenceCode(int seq);

	/**
	 * Language of the group's text. The other-language description has its own getter and setter
	 * below.
	 */
	public String getLanguageCode();
	public void setLanguageCode(String langCode);
	public String getOtherLangOptionGrpDescription();
	public void setOtherLangOptionGrpDescription(String langDesc);
	/**
	 * The order and spec-change flags are Strings. This interface does not define their values.
	 */
	public String getOrderFlag();
	public void setOrderFlag(String orderFlag);
	public String getSpecChangeFlag();
	public void setSpecChangeFlag(String specChangeFlag);
}
