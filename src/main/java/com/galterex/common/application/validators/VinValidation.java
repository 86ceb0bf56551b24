/*
 * Checks a vehicle identification number held in a form bean property and, when it fails, adds the
 * field's configured message to the Struts ActionMessages. validateVIN builds a fresh instance and
 * calls validate, which rejects values under 17 characters and accepts values whose leading code
 * fields are blank. Otherwise formatVinObject splits the value into parts stored on vinObject811,
 * using the Vin812 layout when characters 14 to 16 match one of five listed codes and the Vin811
 * layout otherwise. checkVinFields then tests blanks and character classes, and checkEncoded
 * recomputes a weighted mod-11 check character. The instance fields _buffer and vinObject811 carry
 * state between these steps, so formatVinObject must run before both checks.
 */
package com.galterex.common.application.validators;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.ValidatorUtil;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.validator.Resources;

/**
 * VIN Validation Validator
 */
public class VinValidation {
	/**
	 * Position weights for the check sum, one per character of a 17-character value.
	 */
	static int _multiplier[];
	static String _alphaTable;
	static String _numberTable;
	static {
		// checkEncoded reads indices 0 to 7 and 9 to 16; index 8 lines up with the check character
		// and is never read.
		_multiplier = new int[17];
		_multiplier[0] = 8;
		_multiplier[1] = 7;
		_multiplier[2] = 6;
		_multiplier[3] = 5;
		_multiplier[4] = 4;
		_multiplier[5] = 3;
		_multiplier[6] = 2;
		_multiplier[7] = 10;
		_multiplier[8] = 0;
		_multiplier[9] = 9;
		_multiplier[10] = 8;
		_multiplier[11] = 7;
		_multiplier[12] = 6;
		_multiplier[13] = 5;
		_multiplier[14] = 4;
		_multiplier[15] = 3;
		_multiplier[16] = 2;

		// A character's index in _alphaTable selects the digit at the same index in _numberTable,
		// so 'A' at index 0 maps to '1'. I, O and Q are absent and add nothing to the sum.
		_alphaTable = "ABCDEFGHJKLMNPRSTUVWXYZ1234567890";
		_numberTable = "123456781234579234567891234567890";
	}

	/**
	 * _buffer is per instance, so each validateVIN call, which makes a new instance, gets its own
	 * buffer.
	 */
	public VinValidation() {
		if (_buffer == null) {
			_buffer = new StringBuffer();
		}
	}

	/**
	 * Bounds are inclusive character codes, and an empty string passes because the loop never
	 * runs.
	 */
	private boolean charCheck(String inString, int asciiLower, int asciiUpper) {
		int ii = 0;
		boolean result = true;

		for (ii = 0; ii < inString.length(); ii++) {
			if (inString.charAt(ii) < asciiLower
					|| inString.charAt(ii) > asciiUpper) {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Sums digit times weight over every part except the check character, then compares the sum
	 * mod 11 with the stored check character. Any exception, such as a part shorter than the loop
	 * expects, makes it return false.
	 */
	private boolean checkEncoded() {

		int result = 0;
		int pos = 0;
		int i = 0;

		try {

			// Parts are weighted at contiguous indices: wmi 0 to 2, vds 3 to 7, yr 9, fac 10, vis
			// 11 to 16.
			for (i = 0; i < 3; i++) {
				pos = _alphaTable.indexOf(vinObject811.getWmi().substring(i,
						i + 1));
				if (pos != -1) {
					result += (toInt(_numberTable.substring(pos, pos + 1)) * _multiplier[i]);
				}
			}

			for (i = 0; i < 5; i++) {
				pos = _alphaTable.indexOf(vinObject811.getVds().substring(i,
						i + 1));
				if (pos != -1) {
					result += (toInt(_numberTable.substring(pos, pos + 1)) * _multiplier[i + 3]);
				}
			}

			pos = _alphaTable.indexOf(vinObject811.getYr());
			if (pos != -1) {
				result += (toInt(_numberTable.substring(pos, pos + 1)) * _multiplier[9]);
			}

			pos = _alphaTable.indexOf(vinObject811.getFac());
			if (pos != -1) {
				result += (toInt(_numberTable.substring(pos, pos + 1)) * _multiplier[10]);
			}

			for (i = 0; i < 6; i++) {
				pos = _alphaTable.indexOf(vinObject811.getVis().substring(i,
						i + 1));
				if (pos != -1) {
					result += (toInt(_numberTable.substring(pos, pos + 1)) * _multiplier[i + 11]);
				}
			}

			// For example, a sum of 357 gives 357 % 11 = 5, so "5" is expected, and 351 gives 10,
			// so "X".
			result = result % 11;
			
			String checkCode = null;
			if( result == 10 ) {
				checkCode = "X";
			} else {
				checkCode = String.valueOf( result );
			}

			// The comparison is exact and case-sensitive, so a lower-case "x" fails.
			if( checkCode.equals( vinObject811.getCkdgt() ) ) {
				return true;
			} else {
				return false;
			}
			
		} catch (Throwable ex) {
			return false;
		}

	}

	/**
	 * Returns "" for a null or empty value. A non-empty value shorter than end makes substring
	 * throw.
	 */
	private static String checkSubString(int start, int end, String vin) {
		String result = "";

		if (vin != null && vin.length() > 0)
			result = vin.substring(start, end);

		return result;
	}

	/**
	 * Runs after formatVinObject and reads only the parts stored on vinObject811.
	 */
	private boolean checkVinFields() {
		boolean result = true;
		String temp = "";

		// Joins wmi, the last vds character, yr, fac and the first two vis characters so that one
		// blank test covers them all.
		_buffer.setLength(0);
		_buffer.append(vinObject811.getWmi());
		temp = vinObject811.getVds();
		_buffer.append(temp.substring(temp.length() - 1, temp.length()));
		_buffer.append(vinObject811.getYr());
		_buffer.append(vinObject811.getFac());
		_buffer.append(vinObject811.getVis().substring(0, 2));
		if (_buffer.toString().indexOf(" ") != -1) {
			return false;
		}

		// The plant code may not be O or I
		temp = vinObject811.getFac();
		if ("O".equalsIgnoreCase(temp) || "I".equalsIgnoreCase(temp)) {
			return false;
		}

		// The first two vds characters must be upper-case A to Z (codes 65 to 90).
		if (!charCheck(vinObject811.getVds().substring(0, 2), 65, 90)) {
			return false;
		}

		// vds characters 2 and 3 plus the last four vis characters must all be digits 0 to 9
		// (codes 48 to 57).
		temp = vinObject811.getVis();
		temp = vinObject811.getVis().substring(temp.length() - 4,
				temp.length());
		temp = vinObject811.getVds().substring(2, 4) + temp;

		if (!charCheck(temp, 48, 57)) {
			return false;
		}

		return result;
	}

	public static VinValidation createInstance() {
		return new VinValidation();
	}

	/**
	 * Reads the code from positions 14 to 16. When it matches, every part comes from the Vin812
	 * layout, which puts vds first and the three-character code last.
	 */
	private void formatVinObject(String vin) {
		String temp = "";

		temp = Vin812.flr(vin);
		if ("JM1".equalsIgnoreCase(temp) || "JM2".equalsIgnoreCase(temp)
				|| "JM3".equalsIgnoreCase(temp)
				|| "1YV".equalsIgnoreCase(temp)
				|| "4F4".equalsIgnoreCase(temp)) {
			vinObject811.setWmi(Vin812.flr(vin));
			vinObject811.setVds(Vin812.vds(vin));
			vinObject811.setCkdgt(Vin812.ckdgt(vin));
			vinObject811.setYr(Vin812.yr(vin));
			vinObject811.setFac(Vin812.fac(vin));
			vinObject811.setVis(Vin812.vis(vin));
		} else {
			vinObject811.setWmi(Vin811.getWmi(vin));
			vinObject811.setVds(Vin811.getVds(vin));
			vinObject811.setCkdgt(Vin811.getCkdgt(vin));
			vinObject811.setYr(Vin811.getYr(vin));
			vinObject811.setFac(Vin811.getFac(vin));
			vinObject811.setVis(Vin811.getVis(vin));
		}
	}

	/**
	 * Returns true when characters 0 to 10 are all blank, or when characters 5 to 7 and 14 to 16
	 * are all blank. A null value also returns true, because checkSubString yields empty strings.
	 */
	private boolean isUsingEarlyFormat(String vin) {
		synchronized (this) {
			boolean result = true;
			String temp = "";

			_buffer.setLength(0);
			_buffer.append(Vin801.wmi(vin));
			_buffer.append(Vin801.ckdgt(vin));
			_buffer.append(Vin801.yr(vin));
			_buffer.append(Vin801.fac(vin));
			temp = _buffer.toString().trim();

			if (temp.length() == 0)
				return result;

			_buffer.setLength(0);
			_buffer.append(Vin802.ckdgt(vin));
			_buffer.append(Vin802.yr(vin));
			_buffer.append(Vin802.fac(vin));
			_buffer.append(Vin802.flr(vin));
			temp = _buffer.toString().trim();

			if (temp.length() == 0)
				return result;

			return false;
		}
	}

	/**
	 * Needs exactly 17 characters beginning with three spaces, then drops every space. "   ABCDE
	 * 123456" becomes "ABCDE123456", and any other input gives "".
	 */
	public static String long17charVINto12digitVIN(String longVin) {

		if (longVin != null && longVin.length() == 17
				&& "   ".equals(longVin.substring(0, 3))) {
			StringBuffer temp = new StringBuffer(longVin.trim());
			while (temp.toString().indexOf(" ") != -1) {
				int pos = temp.toString().indexOf(" ");
				temp.delete(pos, pos + 1);
			}
			return temp.toString();

		} else
			return "";
	}

	/**
	 * Reverses long17charVINto12digitVIN: an 11-character "ABCDE123456" becomes "   ABCDE
	 * 123456", 17 characters. Other lengths give "".
	 */
	public static String short12digitVINto17charVIN(String shortVin) {

		if (shortVin != null && shortVin.length() == 11) {
			StringBuffer temp = new StringBuffer(17);

			temp.append("   ");
			temp.append(shortVin.substring(0, 5));
			temp.append("   ");
			temp.append(shortVin.substring(5, 11));

			return temp.toString();

		} else
			return "";
	}

	private int toInt(String value) {
		return Integer.parseInt(value);
	}

	/**
	 * Each failing path adds the same field message under field.getKey() before returning false.
	 */
	public boolean validate(Object bean, ValidatorAction va, Field field,
			ActionMessages errors, HttpServletRequest request) {
		String vin = ValidatorUtil.getValueAsString(bean, field.getProperty());

		// A null value skips this test and then passes through isUsingEarlyFormat. Values longer
		// than 17 continue, and characters past 17 are ignored.
		if (vin != null && vin.length() < 17) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;
		}

		if (isUsingEarlyFormat(vin))
			return true;

		// Must precede checkVinFields and checkEncoded, which read the parts this stores.
		formatVinObject(vin);

		if (!checkVinFields()) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;
		}

		if (!checkEncoded()) {
			errors.add(field.getKey(), Resources.getActionError(request, va,
					field));
			return false;
		}

		return true;
	}

	public static boolean validateVIN(Object bean, ValidatorAction va,
			Field field, ActionMessages errors, HttpServletRequest request) {
		return createInstance().validate(bean, va, field, errors, request);
	}

	/**
	 * Maps positions of the standard layout. isUsingEarlyFormat calls only wmi, ckdgt, yr and fac.
	 */
	static class Vin801 {
		static String wmi(String vin) {
			return checkSubString(0, 3, vin);
		}

		static String vds(String vin) {
			return checkSubString(3, 8, vin);
		}

		static String ckdgt(String vin) {
			return checkSubString(8, 9, vin);
		}

		static String yr(String vin) {
			return checkSubString(9, 10, vin);
		}

		static String fac(String vin) {
			return checkSubString(10, 11, vin);
		}

		static String vis(String vin) {
			return checkSubString(11, 7, vin);
		}
	}

	/**
	 * The static getters cut parts out of a raw value, and the instance holds the parts chosen by
	 * formatVinObject.
	 */
	static class Vin811 {
		static String getWmi(String vin) {
			return checkSubString(0, 3, vin);
		}

		static String getVds(String vin) {
			return checkSubString(3, 8, vin);
		}

		static String getCkdgt(String vin) {
			return checkSubString(8, 9, vin);
		}

		static String getYr(String vin) {
			return checkSubString(9, 10, vin);
		}

		static String getFac(String vin) {
			return checkSubString(10, 11, vin);
		}

		static String getVis(String vin) {
			return checkSubString(11, 17, vin);
		}

		void setWmi(String inWmi) {
			_wmi = inWmi;
		}

		void setVds(String inVds) {
			_vds = inVds;
		}

		void setCkdgt(String inCkdgt) {
			_ckdgt = inCkdgt;
		}

		void setYr(String inYr) {
			_yr = inYr;
		}

		void setFac(String inFac) {
			_fac = inFac;
		}

		void setVis(String inVis) {
			_vis = inVis;
		}

		String getWmi() {
			return _wmi;
		}

		String getVds() {
			return _vds;
		}

		String getCkdgt() {
			return _ckdgt;
		}

		String getYr() {
			return _yr;
		}

		String getFac() {
			return _fac;
		}

		String getVis() {
			return _vis;
		}

		private String _wmi = "";
		private String _vds = "";
		private String _ckdgt = "";
		private String _yr = "";
		private String _fac = "";
		private String _vis = "";
	}

	/**
	 * Layout with vds at 0 to 4, check character 5, yr 6, fac 7, vis 8 to 13 and the code at 14 to
	 * 16.
	 */
	static class Vin812 {
		static String vds(String vin) {
			return checkSubString(0, 5, vin);
		}

		static String ckdgt(String vin) {
			return checkSubString(5, 6, vin);
		}

		static String yr(String vin) {
			return checkSubString(6, 7, vin);
		}

		static String fac(String vin) {
			return checkSubString(7, 8, vin);
		}

		static String vis(String vin) {
			return checkSubString(8, 14, vin);
		}

		static String flr(String vin) {
			return checkSubString(14, 17, vin);
		}
	}

	/**
	 * Same positions as Vin812; isUsingEarlyFormat reads its ckdgt, yr, fac and flr.
	 */
	static class Vin802 {
		static String vds(String vin) {
			return checkSubString(0, 5, vin);
		}

		static String ckdgt(String vin) {
			return checkSubString(5, 6, vin);
		}

		static String yr(String vin) {
			return checkSubString(6, 7, vin);
		}

		static String fac(String vin) {
			return checkSubString(7, 8, vin);
		}

		static String vis(String vin) {
			return checkSubString(8, 14, vin);
		}

		static String flr(String vin) {
			return checkSubString(14, 17, vin);
		}
	}

	/**
	 * Overwritten by each formatVinObject call, so it holds only the most recently parsed value.
	 */
	Vin811 vinObject811 = new Vin811();
	private StringBuffer _buffer;
}
