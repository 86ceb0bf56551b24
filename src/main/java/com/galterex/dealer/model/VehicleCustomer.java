package com.galterex.dealer.model;

/**
 * Customer of a Vehicle. The link runs both ways, through Vehicle.getCustomer() and getVehicle()
 * here, and nothing in this interface keeps the two sides matched.
 */
public interface VehicleCustomer {

	/**
	 * This method identifies the E-Mail address of this customer
	 * 
	 * @return The E-Mail address of this customer
	 */
	public abstract String getEMailAddress();

	/**
	 * This method identifies the name of the customer of this vehicle
	 * 
	 * @return The name of the customer of this vehicle
	 */
	public abstract String getName();

	/**
	 * This method identifies the vehicle of this customer
	 * 
	 * @return The vehicle of this customer
	 */
	public abstract Vehicle getVehicle();

	/**
	 * This method sets the E-Mail address of this customer
	 * 
	 * @param newValue
	 *            The E-Mail address of this customer
	 */
	public abstract void setEMailAddress(String newValue);

	/**
	 * This method sets the name of the customer of this vehicle
	 * 
	 * @param newValue
	 *            The name of the customer of this vehicle
	 */
	public abstract void setName(String newValue);

	/**
	 * This method sets the vehicle of this customer
	 * 
	 * @param newValue
	 *            The vehicle of this customer
	 */
	public abstract void setVehicle(Vehicle newValue);
}
