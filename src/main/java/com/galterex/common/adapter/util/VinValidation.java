/*
 * Checks a VIN of at least 17 characters: validate upper-cases it, accepts it at once when certain
 * early-layout fields are all blank, and otherwise splits it into fields stored in vinObject811,
 * tests their characters, then compares a computed check digit with the stored one. Vin801, Vin802
 * and Vin812 only cut substrings at fixed offsets, while Vin811 also holds the fields of the VIN
 * under test. That Vin811 and the scratch _buffer live on the instance, so calls on one instance
 * share them. Two static methods convert between the 11- and 17-character forms.
 */
package com.galterex.common.adapter.util;

public class VinValidation
{

    /**
     * Weights checkEncoded multiplies by, indexed by VIN position 0 to 16; index 8 is never read.
     */
    static int[] _multiplier = { 8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2 };
    /**
     * checkEncoded finds a character's index here and reads the digit at the same index of
     * _numberTable, so the two strings must stay equal in length and aligned.
     */
    static String _alphaTable = "ABCDEFGHJKLMNPRSTUVWXYZ1234567890";
    static String _numberTable = "123456781234579234567891234567890";

    /**
     * Scratch buffer used by isUsingEarlyFormat and checkVinFields; each clears it before use.
     */
    private StringBuffer _buffer;

    static class Vin801
    {
        static String wmi(String vin)
        {
            return checkSubString(0, 3, vin);

        }

        static String vds(String vin)
        {
            return checkSubString(3, 8, vin);

        }

        static String ckdgt(String vin)
        {
            return checkSubString(8, 9, vin);

        }

        static String yr(String vin)
        {
            return checkSubString(9, 10, vin);

        }

        static String fac(String vin)
        {
            return checkSubString(10, 11, vin);

        }

        static String vis(String vin)
        {
            return checkSubString(11, 7, vin);

        }

    }

    /**
     * Offsets for the second early layout, read only by isUsingEarlyFormat.
     */
    static class Vin802
    {
        static String vds(String vin)
        {
            return checkSubString(0, 5, vin);

        }

        static String ckdgt(String vin)
        {
            return checkSubString(5, 6, vin);

        }

        static String yr(String vin)
        {
            return checkSubString(6, 7, vin);

        }

        static String fac(String vin)
        {
            return checkSubString(7, 8, vin);

        }

        static String vis(String vin)
        {
            return checkSubString(8, 14, vin);

        }

        static String flr(String vin)
        {
            return checkSubString(14, 17, vin);

        }

    }

    /**
     * Static getters cut the standard layout (wmi 0-3, vds 3-8, check digit 8, yr 9, fac 10, vis
     * 11-17); the instance setters and getters hold whichever fields formatVinObject chose for the
     * current VIN.
     */
    static class Vin811
    {
        static String getWmi(String vin)
        {
            return checkSubString(0, 3, vin);

        }

        static String getVds(String vin)
        {
            return checkSubString(3, 8, vin);

        }

        static String getCkdgt(String vin)
        {
            return checkSubString(8, 9, vin);

        }

        static String getYr(String vin)
        {
            return checkSubString(9, 10, vin);

        }

        static String getFac(String vin)
        {
            return checkSubString(10, 11, vin);

        }

        static String getVis(String vin)
        {
            return checkSubString(11, 17, vin);

        }

        void setWmi(String inWmi)
        {
            _wmi = inWmi;

        }

        void setVds(String inVds)
        {
            _vds = inVds;

        }

        void setCkdgt(String inCkdgt)
        {
            _ckdgt = inCkdgt;

        }

        void setYr(String inYr)
        {
            _yr = inYr;

        }

        void setFac(String inFac)
        {
            _fac = inFac;

        }

        void setVis(String inVis)
        {
            _vis = inVis;

        }

        String getWmi()
        {
            return _wmi;

        }

        String getVds()
        {
            return _vds;

        }

        String getCkdgt()
        {
            return _ckdgt;

        }

        String getYr()
        {
            return _yr;

        }

        String getFac()
        {
            return _fac;

        }

        String getVis()
        {
            return _vis;

        }

        /**
         * An uppercase letter at index 6 of the whole VIN sets the flag that checkVinFields reads
         * to choose how strict its six-character test is.
         */
        void validateIf2010Vin(String vin)
        {
            char checkChar = vin.charAt(6);

            if ((checkChar >= 'A') && (checkChar <= 'Z'))
            {
                _2010VinAndBeyond = true;

            }
            else
            {
                _2010VinAndBeyond = false;

            }

        }

        boolean is2010VinAndBeyond()
        {
            return _2010VinAndBeyond;

        }

        private String _wmi = "";
        private String _vds = "";
        private String _ckdgt = "";
        private String _yr = "";
        private String _fac = "";
        private String _vis = "";

        private boolean _2010VinAndBeyond;

    }

    /**
     * Same offsets as Vin802; formatVinObject uses them when the last three characters match one
     * of its listed codes.
     */
    static class Vin812
    {
        static String vds(String vin)
        {
            return checkSubString(0, 5, vin);

        }

        static String ckdgt(String vin)
        {
            return checkSubString(5, 6, vin);

        }

        static String yr(String vin)
        {
            return checkSubString(6, 7, vin);

        }

        static String fac(String vin)
        {
            return checkSubString(7, 8, vin);

        }

        static String vis(String vin)
        {
            return checkSubString(8, 14, vin);

        }

        static String flr(String vin)
        {
            return checkSubString(14, 17, vin);

        }

    }

    /**
     * Fields of the VIN being validated, overwritten by every validate call that gets past the
     * early-format test.
     */
    Vin811 vinObject811 = new Vin811();

    private VinValidation()
    {
        if (_buffer == null)
        {
            _buffer = new StringBuffer();

        }

    }

    /**
     * True when every character lies within asciiLower to asciiUpper inclusive; an empty string
     * passes.
     */
    private boolean charCheck(String inString, int asciiLower, int asciiUpper)
    {
        boolean result = true;

        for (int index = 0; index < inString.length(); index++)
        {
            if ((inString.charAt(index) < asciiLower) || (inString.charAt(index) > asciiUpper))
            {
                result = false;

                break;

            }

        }

        return result;

    }

    /**
     * True when at least one character is 0-9 or A-Z; an empty string fails.
     */
    private boolean alphaNumericCheck(String inString)
    {
        boolean result = false;

        for (int index = 0; index < inString.length(); index++)
        {
            char valChar = inString.charAt(index);

            boolean digit = (valChar >= '0') && (valChar <= '9');

            boolean alpha = (valChar >= 'A') && (valChar <= 'Z');

            if (digit || alpha)
            {
                result = true;

                break;

            }

        }

        return result;

    }

    /**
     * Multiplies each field character's table digit by the weight for its VIN position, skipping
     * the check digit, takes the sum mod 11 and compares it with the stored check digit: a sum of
     * 351 gives 10, written "X", and 350 gives "9".
     */
    private boolean checkEncoded()
    {
        int result = 0;

        int pos = 0;

        try
        {
            for (int index = 0; index < 3; index++)
            {
                pos =
                    _alphaTable.indexOf(
                        vinObject811.getWmi().substring((index), (index + 1)));

                // A character missing from _alphaTable adds nothing to the sum.
                if (pos != -1)
                {
                    result += (toInt(_numberTable.substring(pos, (pos + 1)))) * (_multiplier[index]);

                }

            }

            for (int index = 0; index < 5; index++)
            {
                pos =
                    _alphaTable.indexOf(
                        vinObject811.getVds().substring((index), (index + 1)));

                if (pos != -1)
                {
                    result += (toInt(_numberTable.substring(pos, (pos + 1)))) * (_multiplier[3 + index]);

                }

            }

            pos = _alphaTable.indexOf(vinObject811.getYr());

            if (pos != -1)
            {
                result += (toInt(_numberTable.substring(pos, (pos + 1)))) * (_multiplier[9]);

            }

            pos = _alphaTable.indexOf(vinObject811.getFac());

            if (pos != -1)
            {
                result += (toInt(_numberTable.substring(pos, (pos + 1)))) * (_multiplier[10]);

            }

            for (int index = 0; index < 6; index++)
            {
                pos =
                    _alphaTable.indexOf(
                        vinObject811.getVis().substring((index), (index + 1)));

                if (pos != -1)
                {
                    result += (toInt(_numberTable.substring(pos, (pos + 1)))) * (_multiplier[11 + index]);

                }

            }

            int r = result % 11;

            String CheckCode = null;

            if (r == 10)
            {
                CheckCode = "X";

            }
            else
            {
                CheckCode = String.valueOf(r);

            }

            if (!(CheckCode.equals(vinObject811.getCkdgt())))
            {
                return false;

            }

            return true;
        }
        catch (Throwable _e)
        {
            // Any exception, such as a substring past a field's end, makes the check fail.
            return false;

        }

    }

    /**
     * Returns "" for a null or empty vin, otherwise the plain substring, which throws when vin is
     * shorter than end; validate ensures at least 17 characters first.
     */
    private static String checkSubString(int start, int end, String vin)
    {
        if ((vin != null) && (vin.length() > 0))
        {
            return vin.substring(start, end);

        }
        else
        {
            return "";

        }

    }

    /**
     * Needs formatVinObject to have run. Rejects a space in wmi, the last vds character, yr, fac
     * or the first two vis characters; fac of O or I; or non-letters in the first two vds
     * characters. It then gathers vds characters 2-3 plus the last four of vis, six in all, which
     * must all be digits unless the validateIf2010Vin flag is set, when one letter or digit is
     * enough.
     */
    private boolean checkVinFields()
    {
        _buffer.setLength(0);

        _buffer.append(vinObject811.getWmi());

        String localString = vinObject811.getVds();

        _buffer.append(localString.substring((localString.length() - 1), localString.length()));

        _buffer.append(vinObject811.getYr());

        _buffer.append(vinObject811.getFac());

        _buffer.append(vinObject811.getVis().substring(0, 2));

        if (_buffer.toString().indexOf(" ") != -1)
        {
            return false;

        }

        localString = vinObject811.getFac();

        if (("O".equalsIgnoreCase(localString)) || ("I".equalsIgnoreCase(localString)))
        {
            return false;

        }

        if (!(charCheck(vinObject811.getVds().substring(0, 2), 65, 90)))
        {
            return false;

        }

        localString = vinObject811.getVis();

        localString = vinObject811.getVis().substring((localString.length() - 4), localString.length());

        localString = vinObject811.getVds().substring(2, 4) + localString;

        //check the six collected characters for 2010 vins and beyond
        if (vinObject811.is2010VinAndBeyond())
        {
            //at least one of the characters must be numeric or alphabetical
            return alphaNumericCheck(localString);

        }
        else
        {
            //make sure all six characters are numeric
            return charCheck(localString, 48, 57);

        }
        
    }

    /**
     * The constructor is private, so instances come only from here, each with its own buffer and
     * Vin811.
     */
    public static VinValidation createInstance()
    {
        return new VinValidation();

    }

    /**
     * When the last three characters are none of the listed codes the standard layout is used;
     * otherwise wmi comes from those last three and the other fields from the front, vds 0-5
     * through vis 8-14. The flag is set from index 6 either way.
     */
    private void formatVinObject(String vin)
    {    
        String flrValue = Vin812.flr(vin);
        
        if ((!"JM1".equalsIgnoreCase(flrValue))
            && (!"JM2".equalsIgnoreCase(flrValue))
            && (!"JM3".equalsIgnoreCase(flrValue))
            && (!"1YV".equalsIgnoreCase(flrValue))
            && (!"4F4".equalsIgnoreCase(flrValue)))
        {
            vinObject811.setWmi(Vin811.getWmi(vin));
    
            vinObject811.setVds(Vin811.getVds(vin));
    
            vinObject811.setCkdgt(Vin811.getCkdgt(vin));
    
            vinObject811.setYr(Vin811.getYr(vin));
    
            vinObject811.setFac(Vin811.getFac(vin));
    
            vinObject811.setVis(Vin811.getVis(vin));
    
        }
        else
        {
            vinObject811.setWmi(Vin812.flr(vin));
    
            vinObject811.setVds(Vin812.vds(vin));
    
            vinObject811.setCkdgt(Vin812.ckdgt(vin));
    
            vinObject811.setYr(Vin812.yr(vin));
    
            vinObject811.setFac(Vin812.fac(vin));
    
            vinObject811.setVis(Vin812.vis(vin));
    
        }
    
        vinObject811.validateIf2010Vin(vin);
    
    }

    /**
    * Checks whether the vin uses the early 80.1/80.2 format:
    * the 80.1 WMI, check digit, year and factory fields are blank,
    * or the 80.2 check digit, year, factory and trailing fields are blank.
    */
    private boolean isUsingEarlyFormat(String vin)
    {    
        // Blank means nothing left after trim: "   ABCDE   123456" has spaces at 0-2 and 8-10, so
        // the first test already returns true.
        synchronized (this)
        {
            _buffer.setLength(0);
    
            _buffer.append(Vin801.wmi(vin));
    
            _buffer.append(Vin801.ckdgt(vin));
    
            _buffer.append(Vin801.yr(vin));
    
            _buffer.append(Vin801.fac(vin));
    
            if (_buffer.toString().trim().length() == 0)
            {
                return true;
    
            }
    
            _buffer.setLength(0);
    
            _buffer.append(Vin802.ckdgt(vin));
    
            _buffer.append(Vin802.yr(vin));
    
            _buffer.append(Vin802.fac(vin));
    
            _buffer.append(Vin802.flr(vin));
    
            if (_buffer.toString().trim().length() == 0)
            {
                return true;
    
            }
    
            return false;
    
        }

    }

    /**
    * Receive a long 17 char VIN and returns a short version of it with all spaces removed.
    * The long VIN must start with three spaces.
    * Therefore if the long vin doesn't have the starting spaces then this method returns an empty string.
    */
    public static String long17charVINto12digitVIN(String longVin)
    {
        // Needs exactly 17 characters starting with three spaces; "   ABCDE   123456" becomes
        // "ABCDE123456".
        if ((longVin == null) || (longVin.length() != 17) || ("   ".equals(longVin.substring(0, 3)) == false))
        {
            return "";

        }

        //delete all spaces.
        StringBuffer buffer = new StringBuffer(longVin.trim());

        while (buffer.toString().indexOf(" ") != -1) 
        {
            int pos = buffer.toString().indexOf(" ");
            
            buffer.delete(pos,pos+1);
            
        }

        return buffer.toString();

    }

    /**
    * Receive an 11 char short version of a VIN and returns a long 17 char VIN:
    * three spaces, the first five chars, three spaces and the remaining six chars.
    * Any other input returns an empty string.
    */
    public static String short12digitVINto17charVIN(String shortVin)
    {
        if ((shortVin == null) || (shortVin.length() != 11))
        {
            return "";

        }

        // The result, such as "ABCDE123456" giving "   ABCDE   123456", has the blank fields
        // isUsingEarlyFormat looks for, so validate accepts it without further checks.
        StringBuffer buffer = new StringBuffer(17);

        buffer.append("   ");

        //add the first five digits of the short vin as the VDS first part
        buffer.append(shortVin.substring(0, 5));

        buffer.append("   ");

        //add the remaining six digits of shortvin to buffer as the VIS first part
        buffer.append(shortVin.substring(5, 11));

        return buffer.toString();

    }

    private int toInt(String value)
    {
        return Integer.parseInt(value);

    }

    /**
     * Validates the vin argument
     *
     **/
    public boolean validate(String inVin)
    {
        // The order matters: the length check keeps checkSubString from getting a short string,
        // and formatVinObject fills vinObject811 before checkVinFields and checkEncoded read it.
        String vin = inVin.toUpperCase();
    
        if ((vin != null) && (vin.length() < 17))
        {
        	return false;
        }
        // Early-format VINs skip every field and check-digit test.
        if (isUsingEarlyFormat(vin))
        {
            return true;
    
        }
    
        formatVinObject(vin);
    
        if (!checkVinFields())
        {
            return false;
    
        }
        if (!checkEncoded())
        {
            return false;
    
        }
    
        return true;
    }

}
