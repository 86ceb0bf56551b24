package com.galterex.dealer.model;

import java.util.Date;

/**
 * Vehicle damage information.
 */
public interface VehicleDamage {

	/**
	 * This method retrieves the vehicle damage area code.
	 * 
	 * @return The area code.
	 */
	public abstract String getDamageAreaCode();

	/**
	 * This method retrieves the vehicles damage area description.
	 * 
	 * @return The area description.
	 */
	public abstract String getDamageAreaDesc();

	/**
	 * This method retrieves the vehicle damage severity code.
	 * 
	 * @return The severity code.
	 */
	public abstract String getDamageSeverityCode();

	/**
	 * This method retrieves the vehicle damage severity description.
	 * 
	 * @return The severity description.
	 */
	public abstract String getDamageSeverityDesc();

	/**
	 * This method retrieves the vehicle damage type code.
	 * 
	 * @return The damage type code.
	 */
	public abstract String getDamageTypeCode();

	/**
	 * This method retrieves the vehicle damage type description.
	 * 
	 * @return The damage type description.
	 */
	public abstract String getDamageTypeDesc();

	/**
	 * This method retrieves the vehicle repair date.
	 * 
	 * @return The repair date.
	 */
	public abstract Date getRepairDate();

	/**
	 * This method retrieves the vehicles repair information.
	 * 
	 * @return The repair information.
	 */
	public abstract VehicleRepairInformation getRepairInfo();

	/**
	 * This method stores the vehicle damage area code.
	 * 
	 * @param code
	 *            the area code.
	 */
	public abstract void setDamageAreaCode(String code);

	/**
	 * This method stores the vehicles damage area description.
	 * 
	 * @param description
	 *            the damage area description.
	 */
	public abstract void setDamageAreaDesc(String description);

	/**
	 * This method stores the vehicle damage severity code.
	 * 
	 * @param code
	 *            the severity code.
	 */
	public abstract void setDamageSeverityCode(String code);

	/**
	 * This method stores the vehicle damage severity description.
	 * 
	 * @param description
	 *            the severityp description.
	 */
	public abstract void setDamageSeverityDesc(String description);

	/**
	 * This method stores the vehicle damage type code.
	 * 
	 * @param code
	 *            the damage type code.
	 */
	public abstract void setDamageTypeCode(String code);

	/**
	 * This method stores the vehicle damage type description.
	 * 
	 * @param description
	 */
	public abstract void setDamageTypeDesc(String description);

	/**
	 * This method stores the vehicle repair date.
	 * 
	 * @param repairDate
	 *            the repair date.
	 */
	public abstract void setRepairDate(Date repairDate);

	/**
	 * This method stores the vehicles repair information.
	 * 
	 * @param repairInfo
	 */
	public abstract void setRepairInfo(VehicleRepairInformation repairInfo);
}
