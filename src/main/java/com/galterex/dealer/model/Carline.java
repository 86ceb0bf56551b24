package com.galterex.dealer.model;

/**
 * Carline of a Model, as returned by Model.getCarline(). Vehicle.getCarline() returns a String,
 * not this type. The DDO and pre-sale flags have no setters in this interface.
 */
public interface Carline {

	/**
	 * String representing this carline's carline code
	 * 
	 * @return carline code
	 */
	public abstract String getCode();

	/**
	 * String that describes this carline
	 * 
	 * @return description
	 */
	public abstract String getDescription();

	/**
	 * Returns plant code
	 * 
	 * @return plant code
	 */
	public abstract String getPlantCode();

	/**
	 * int representing this carline's sequence code
	 * 
	 * @return sequence code
	 */
	public abstract int getSeqcode();

	/**
	 * boolean indicating whether this carline is a valid DDO
	 * 
	 * @return true if this is a valid DDO
	 */
	public abstract boolean isDDO();

	/**
	 * boolean indicating whether or not this carline is for pre-sale only
	 * 
	 * @return boolean
	 */
	public abstract boolean isPreSale();

	/**
	 * String representing this carline's carline code
	 * 
	 * @param value
	 *            carline code
	 */
	public abstract void setCode(String value);

	/**
	 * String that describes this carline
	 * 
	 * @param value
	 *            description
	 */
	public abstract void setDescription(String value);

	/**
	 * setPlantCode
	 * 
	 * @param value
	 *            plant code
	 */
	public abstract void setPlantCode(String value);

	/**
	 * int representing this carline's sequence code
	 * 
	 * @param value
	 *            sequence code
	 */
	public abstract void setSeqcode(int value);

}
