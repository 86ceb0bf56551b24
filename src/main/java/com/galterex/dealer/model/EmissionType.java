package com.galterex.dealer.model;

/**
 * Vehicle emission types.
 */
public class EmissionType {

	private String emissionCode = null;

	/**
	 * The constructor is private, so these five constants are the only instances.
	 */
	public static final EmissionType CALIFORNIA = new EmissionType("C");
	public static final EmissionType FEDERAL = new EmissionType("F");
	public static final EmissionType CANADA = new EmissionType("K");
	public static final EmissionType _50STATE = new EmissionType("A");
	public static final EmissionType MEXICO = new EmissionType("M");

	public static final String CALIFORNIA_DESC = "California";
	public static final String FEDERAL_DESC = "Federal";
	public static final String CANADA_DESC = "Canada";
	public static final String MEXICO_DESC="Mexico";
	public static final String _50STATE_DESC = "50 State";
	public static final String UNKNOWN_DESC = "Unknown";

	/**
	 * Private enumeration constructor
	 */
	private EmissionType(String emissionCode) {
		setEmissionCode(emissionCode);
	}

	/**
	 * Gets the "emissionCode"
	 * 
	 * @return Returns the String
	 */
	public String getEmissionCode() {
		return emissionCode;
	}

	/**
	 * This method identifies whether the given code is a valid emission
	 * type code
	 */
	public static boolean isValid(String emissionCode) {
		// Accepts exactly the codes of the five constants. Null, lowercase or blank codes are
		// invalid. Update this check whenever a constant is added.
		if ("F".equals(emissionCode) || "C".equals(emissionCode)
				|| "A".equals(emissionCode) || "K".equals(emissionCode)||"M".equals(emissionCode) ) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the "emissionCode"
	 * 
	 * @param emissionCode
	 *            The Code to set
	 */
	private void setEmissionCode(String emissionCode) {
		this.emissionCode = emissionCode;
	}

	/**
	 * This method gets the description for an emission type. 
	 */
	public String toString() {
		String emissionTypeDescription = null;

		// equals() is not overridden, so each check is by identity and matches one constant only.
		if (_50STATE.equals(this))
			emissionTypeDescription = _50STATE_DESC;

		else if (CALIFORNIA.equals(this))
			emissionTypeDescription = CALIFORNIA_DESC;

		else if (CANADA.equals(this))
			emissionTypeDescription = CANADA_DESC;
		else if (MEXICO.equals(this))
			emissionTypeDescription = MEXICO_DESC;

		else if (FEDERAL.equals(this))
			emissionTypeDescription = FEDERAL_DESC;
		else
			emissionTypeDescription = UNKNOWN_DESC;

		return emissionTypeDescription;
	}
}
