package com.galterex.dealer.model;

import java.math.BigDecimal;

/**
 * Repair charges as BigDecimal. getTotalCharge() has no setter here. BigDecimal keeps cents exact,
 * so 0.10 plus 0.20 is 0.30. Compare amounts with compareTo(), because equals() treats 1.0 and
 * 1.00 as different.
 */
public interface VehicleRepairInformation {

	/**
	 * This method retrieves the labor charge for the vehicle repair
	 * 
	 * @return The labor charge
	 */
	public abstract BigDecimal getLaborCharge();

	/**
	 * This method retrieves the the paint charged for the vehicle repair
	 * 
	 * @return The paint charge
	 */
	public abstract BigDecimal getPaintCharge();

	/**
	 * This method retrieves the parts charge for the vehice repair
	 * 
	 * @return The parts charge
	 */
	public abstract BigDecimal getPartsCharge();

	/**
	 * This method retrieves the sublet charge for the vehicle repair
	 * 
	 * @return The sublet charge
	 */
	public abstract BigDecimal getSubletCharge();

	/**
	 * This method retrieves the the total charge for the vehicle repair
	 * 
	 * @return The total charge
	 */
	public abstract BigDecimal getTotalCharge();

	/**
	 * This method stores the the labor charge for the vehicle repair
	 * 
	 * @param newValue
	 *            The labor charge
	 */
	public abstract void setLaborCharge(BigDecimal newValue);

	/**
	 * This method stores the the paint charged for the vehicle repair
	 * 
	 * @param newValue
	 *            The paint charge
	 */
	public abstract void setPaintCharge(BigDecimal newValue);

	/**
	 * This method stores the the parts charge for the vehicle repair
	 * 
	 * @param newValue
	 *            The parts charge
	 */
	public abstract void setPartsCharge(BigDecimal newValue);

	/**
	 * This method stores the the sublet charge for the vehicle repair
	 * 
	 * @param newValue
	 *            The sublet charge
	 */
	public abstract void setSubletCharge(BigDecimal newValue);
}
