package com.galterex.dealer.model;

import java.util.Enumeration;

/**
 * Model within a Carline, with its options, option groups and color combinations. Link each option
 * to its group before calling addOptionGroup(). The two getColorCombination() overloads look up
 * the same combinations, one by separate color codes and one by a combined string.
 */
public interface Model {

	/**
	 * @param cc
	 *            ColorCombination
	 */
	public abstract void addColor(ColorCombination cc);

	/**
	 * This method allows an option to be associated with this model.
	 * 
	 * @param opt
	 *            option
	 */
	public abstract void addOption(Option opt);

	/**
	 * This method allows an option group to be associated with this model. Each
	 * option group must be related to each option in that group before it is
	 * added here
	 * 
	 * @param group
	 *            an option group for this model
	 */
	public abstract void addOptionGroup(OptionGroup group);

	/**
	 * This method identifies accessories associated with this model
	 * 
	 * @return a list of accessory objects
	 */
	public abstract Enumeration getAccessories();

	/**
	 * This method identifies the carline of the model
	 * 
	 * @return the carline of the model
	 */
	public abstract Carline getCarline();

	/**
	 * getCode
	 * 
	 * @return the model code
	 */
	public abstract String getCode();

	/**
	 * This method identifies a color combination by its color codes
	 * 
	 * @param colorStrings
	 * @return ColorCombination
	 */
	public abstract ColorCombination getColorCombination(String[] colorStrings);

	/**
	 * This method identifies a color combination by combining the exterior and
	 * interior color codes
	 * 
	 * @param colorCombinationString
	 * @return ColorCombination
	 * @throws IllegalArgumentException
	 */
	public abstract ColorCombination getColorCombination(
			String colorCombinationString);

	/**
	 * This method identifies all color combinations associated with this model
	 * 
	 * @return An interation of ColorCombination objects
	 */
	public abstract Enumeration getColorCombinations();

	/**
	 * String that describes this model
	 * 
	 * @return model description
	 */
	public abstract String getDescription();

	/**
	 * this method returns a model year
	 * 
	 * @return modelYear
	 */
	public abstract String getModelYear();

	/**
	 * This method identifies an option by its code
	 * 
	 * @param code
	 *            the option code
	 * @return the option
	 */
	public abstract Option getOption(String code);

	/**
	 * This method identifies an option group associated with this model by its code
	 * 
	 * @param code
	 *            the option group code
	 * @return the option group
	 */
	public abstract OptionGroup getOptionGroup(String code);

	/**
	 * This method identifies the option groups associated with this model
	 * 
	 * @return a list of OptionGroup objects
	 */
	public abstract Enumeration getOptionGroups();

	/**
	 * This method identifies the options associated with this model
	 * 
	 * @return a list of Option objects
	 */
	public abstract Enumeration getOptions();

	/**
	 * setCarline
	 * 
	 * @param newV
	 *            the carline to set
	 */
	public abstract void setCarline(Carline newV);

	/**
	 * setCode
	 * 
	 * @param newV
	 *            the code to set
	 */
	public abstract void setCode(String newV);

	/**
	 * String that describes this model
	 * 
	 * @param newV
	 *            model description
	 */
	public abstract void setDescription(String newV);

	/**
	 * this method sets a model year
	 * 
	 * @param newV
	 *            model year
	 */
	public abstract void setModelYear(String newV);

	/**
	 * Body, engine and transmission components, drive code and trim are plain Strings. This
	 * interface enforces no format on them.
	 */
	public String getBodyComponent();

	public String getDriveCode();

	public String getEngineComponent();

	/**
	 * Capacity, seat rows and transmission speeds are plain ints. Nothing here rejects zero or
	 * negative values.
	 */
	public int getPassengerCapacity();

	public int getSeatRows();

	/**
	 * This sequence code is separate from Carline.getSeqcode() and OptionGroup.getSequenceCode().
	 */
	public int getSequenceCode();

	/**
	 * @return FP or MM
	 */
	public String getSteeringType();

	public String getTransmissionComponent();

	public int getTransmissionSpeeds();

	/**
	 * The transmission type is a single char, while getTransmissionComponent() returns a String.
	 */
	public char getTransmissionType();

	public String getTrim();

	/**
	 * Models can be factory or dealer orderable. Default
	 * 
	 * @return boolean - is dealer orderable
	 */
	public boolean isDealerOrderable();

	/**
	 * The model is effective for order if his flag is true
	 * 
	 * @return boolean
	 */
	public boolean isEffective();

	/**
	 * @return boolean - is factory orderable
	 */
	public boolean isFactoryOrderable();

	public void setBodyComponent(String newV);

	public void setDriveCode(String newV);

	public void setEngineComponent(String newV);

	public void setPassengerCapacity(int newV);

	public void setSeatRows(int newV);

	public void setSequenceCode(int newV);

	public void setSteeringType(String newV);

	public void setTransmissionComponent(String newV);

	public void setTransmissionSpeeds(int newV);

	public void setTransmissionType(char newV);

	public void setTrim(String newV);
	
	/**
	 * Language of this model's text. Option, OptionGroup and OptionPackage declare the same pair
	 * of methods.
	 */
	public String getLanguageCode();
	public void setLanguageCode(String langCode);
	
	/**
	 * @return Returns the model's country code.
	 */
	public abstract String getCountryCode();
	
	/**
	 * Sets the model's country code.
	 * @param value The country code.
	 */
	public abstract void setCountryCode(String value);
}
