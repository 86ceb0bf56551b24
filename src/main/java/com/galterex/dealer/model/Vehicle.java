package com.galterex.dealer.model;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A single vehicle, identified by its VIN. getCarline() returns a String, whereas
 * Model.getCarline() returns a Carline. Per addOption(), an added option also goes to the
 * vehicle's Model. Per setOptionGroup(), each option in the group must also be associated with the
 * vehicle. isDamaged() is a separate flag, so keep it consistent with getVehicleDamageInfo()
 * rather than testing the Vector. The damage info is an untyped Vector. MSRP and invoice price are
 * doubles, while repair charges in VehicleRepairInformation are BigDecimal. isShipped(), external
 * color, internal color and model description have getters but no setters here. The port, release
 * and RDR dates are java.util.Date, which is mutable.
 */
public interface Vehicle {

	/**
	 * This method allows an option to be associated with this vehicle. This
	 * option is added to the options of the Model object
	 * 
	 * @param opt
	 *            Option
	 */
	public abstract void addOption(Option opt);

	/**
	 * This method provides access to a vehicle's carline. Note that by default
	 * we will get this from the vehicle's model.
	 * 
	 * @return The vehicle's carline
	 */
	public abstract String getCarline();

	/**
	 * This method provides access to a vehicle's color combination
	 * 
	 * @return The vehicle's color combination
	 */
	public abstract ColorCombination getColorCombination();

	/**
	 * This method provides access to a vehicle's customer
	 * 
	 * @return The vehicle's customer
	 */
	public abstract VehicleCustomer getCustomer();

	/**
	 * This method provides access to the dealer that sold this vehicle
	 * 
	 * @return The dealer that sold the vehicle
	 */
	public abstract Dealer getDealer();

	/**
	 * This method provides access to a vehicle's dealer invoice price
	 * 
	 * @return The vehicle's dealer invoice price
	 */
	public abstract double getDlrInvoicePrice();

	/**
	 * This method provides access to a vehicle's emission type
	 * 
	 * @return The vehicle's emission type
	 */
	public abstract EmissionType getEmissionType();

	/**
	 * @return Returns the externalColor.
	 */
	public abstract String getExternalColor();

	/**
	 * @return Returns the internalColor.
	 */
	public abstract String getInternalColor();

	/**
	 * This method provides access to a vehicle's model
	 * 
	 * @return The vehicle's model
	 */
	public abstract Model getModel();

	/**
	 * @return The vehicle's model description
	 */
	public abstract String getModelDescription();

	/**
	 * This method provides access to a vehicle's manufacturer's suggested
	 * retail price
	 * 
	 * @return The vehicle's MSRP
	 */
	public abstract double getMsrp();

	/**
	 * This method provides access to a vehicle's option group
	 * 
	 * @return The vehicle's option group
	 */
	public abstract OptionGroup getOptionGroup();

	/**
	 * This method identifies the options associated with this vehicle
	 * 
	 * @return a list of Option objects
	 */
	public abstract Enumeration getOptions();

	/**
	 * This method provides access to a vehicle's pre-delivery inspection
	 * 
	 * @return The vehicle's pre-delivery inspection
	 */
	public abstract PDI getPdi();

	/**
	 * This method provides access to a vehicle's Port expected arrival time
	 * 
	 * @return The veicle's time of expected arrival at the port
	 */
	public abstract Date getPortETADate();

	/**
	 * This method provides access to a vehicle's Port release time
	 * 
	 * @return The veicle's port release time
	 */
	public abstract Date getPortReleaseDate();

	/**
	 * This method provides access to a vehicle's Regional Distribution Center
	 * (RDR) check-in time
	 * 
	 * @return The veicle's RDR check-in time
	 */
	public abstract Date getRDRDate();

	/**
	 * This method returns true if there is vehicle damage information
	 * associated with this vehicle. This will allow faster determination of
	 * damage, instead of needing to check the damage collection for contents.
	 * 
	 * @return boolean
	 */
	public abstract boolean isDamaged();

	/**
	 * This method returns true if this is a fleet vehicle.
	 * 
	 * @return boolean
	 */
	public abstract boolean isFleet();

	/**
	 * This method returns true if this vehicle has been shipped out.
	 * 
	 * @return boolean
	 */
	public abstract boolean isShipped();

	/**
	 * This method allows a color combination to be associated with this vehicle.
	 * 
	 * @param colorCombination
	 *            a color combination available for this vehicle
	 */
	public abstract void setColorCombination(
			ColorCombination colorCombination);

	/**
	 * This method allows the identification of the consumer for this vehicle
	 * 
	 * @param vehicleCustomer
	 */
	public abstract void setCustomer(VehicleCustomer vehicleCustomer);

	/**
	 * This method allows the identification of the dealer for this veicle
	 * 
	 * @param dealer
	 *            dealer
	 */
	public abstract void setDealer(Dealer dealer);

	/**
	 * This method allows the dealer invoice price to be set for this vehicle
	 * 
	 * @param newValue
	 *            the vehicle's dealer invoice price
	 */
	public abstract void setDlrInvoicePrice(double newValue);

	/**
	 * @param emissionType
	 *            the vehicle's emission type
	 */
	public abstract void setEmissionType(EmissionType emissionType);

	/**
	 * This method is set if the vehicle is a fleet car.
	 * 
	 * @param newValue
	 *            true for a fleet vehicle
	 */
	public abstract void setFleet(boolean newValue);

	/**
	 * This method allows a model to be associated with this vehicle
	 * 
	 * @param model
	 *            the model of this vehicle
	 */
	public abstract void setModel(Model model);

	/**
	 * This method allows the manufacturers suggested retail price to be set for
	 * this vehicle
	 * 
	 * @param newValue
	 *            the vehicle's msrp
	 */
	public abstract void setMsrp(double newValue);

	/**
	 * This method allows an option group to be associated with this vehicle.
	 * Each option group option must also be associated with the vehicle.
	 * 
	 * @param newValue
	 *            an option group available for this vehicle
	 */
	public abstract void setOptionGroup(OptionGroup newValue);

	/**
	 * This method allows a pre-delivery inspection to be associated with this
	 * vehicle
	 * 
	 * @param newValue
	 *            the pre-delivery inspection
	 */
	public abstract void setPdi(PDI newValue);

	/**
	 * This method allows a port expected arrival time to be associated with this
	 * vehicle
	 * 
	 * @param newValue
	 *            the port expected arrival time
	 */
	public abstract void setPortETADate(Date newValue);

	/**
	 * This method allows a port release time to be associated with this vehicle
	 * 
	 * @param newValue
	 *            the port release time
	 */
	public abstract void setPortReleaseDate(Date newValue);

	/**
	 * This method allows a regional distribution center check-in time to be
	 * associated with this vehicle.
	 * 
	 * @param newValue
	 *            the RDC check-in time
	 */
	public abstract void setRDRDate(Date newValue);

	/**
	 * @param newValue
	 *            the vehicle's damage information
	 */
	public abstract void setVehicleDamageInfo(Vector newValue);

	/**
	 * This method allows the vehicle identification number to be associated
	 * with this vehicle
	 * 
	 * @param newValue
	 *            the vehicle's vin
	 */
	public abstract void setVIN(String newValue);

	/**
	 * This method provides access to a vehicle's Vehicle Damage Info
	 * 
	 * @return The vehicle's damage information.
	 */
	public abstract Vector getVehicleDamageInfo();

	/**
	 * This method provides access to a vehicle's VIN
	 * 
	 * @return The vehicle's identification number
	 */
	public abstract String getVIN();

	/**
	 * The flow status and vehicle status codes are separate Strings. This interface does not
	 * relate them to isShipped() or isDamaged().
	 */
	public String getFlowStatusCode();
	public String getVehStatusCode();
	public void setFlowStatusCode(String flowStatusCode);
	public void setVehStatusCode(String vehStatusCode);

	
}
