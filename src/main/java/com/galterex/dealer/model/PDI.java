package com.galterex.dealer.model;

import java.util.Date;

/**
 * Pre-delivery inspection record for a Vehicle, attached with Vehicle.setPdi(). It holds the
 * inspection date and the value returned by getTechSSN().
 */
public interface PDI {

	/**
	 * This method identifies the date at which the pre-delivery inspection was
	 * performed
	 * 
	 * @return The date for the PDI
	 */
	public abstract Date getDate();

	/**
	 * This method identifies the id of the tech who performed the PDI
	 * 
	 * @return The id for the tech who performed the PDI
	 */
	public abstract String getTechSSN();

	/**
	 * This method sets the date for the pre-delivery inspection
	 * 
	 * @param newValue
	 *            the date for the PDI
	 */
	public abstract void setDate(Date newValue);

	/**
	 * This method sets the PDI tech's id
	 * 
	 * @param newValue
	 *            the tech id who performed the PDI
	 */
	public abstract void setTechSSN(String newValue);
}
