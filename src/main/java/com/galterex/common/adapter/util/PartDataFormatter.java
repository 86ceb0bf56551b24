package com.galterex.common.adapter.util;

/**
* The PartDataFormatter class provides a set of static utility methods for
* resize and format Mazda part numbers and Mazda engineering quantities.
*/
public class PartDataFormatter
{
    private static final int MAX_QTY_FLD_LEN = 4;
    /**
     * Exactly 20 spaces; padding takes a prefix of this string, so a target width above 20 would
     * throw.
     */
    private static final String spaces = "                    ";


    private PartDataFormatter()
    {
    }

    /**
    * Formats an undashed part number of at least 6 chars in the form xxxx-xx-xxxx,
    * adding another dash after that when it is longer than 10 chars, and pads it to 20 chars.
    */
    public static String formatPartNumber(String partNumber)
    {
        // Input that already contains a dash is returned unchanged, without trimming or padding.
        if ((partNumber == null) || (partNumber.indexOf("-") != -1))
        {
            return partNumber;

        }

        String aPartNumber = partNumber.trim();

        if (aPartNumber.length() < 6)
        {
            // Returns the untrimmed input when it has fewer than 6 chars after trimming.
            return partNumber;

        }
        else
        {
            StringBuffer buffer = new StringBuffer(aPartNumber);

            int pLength = aPartNumber.length();

            // Example: "ABCD12345678" becomes "ABCD-12-3456-78" (15 chars) and is then padded with
            // 5 spaces to 20.
            buffer.insert(4, '-');
            buffer.insert(7, '-');
    
            if (pLength > 10)
            {
                buffer.insert(12, '-');

            }
    
            // Results of 20 chars or more are not truncated.
            if (buffer.toString().length() < 20)
            {
                buffer.append(spaces.substring(0, (20 - buffer.toString().length())));
    
            }
            return buffer.toString();
    
        }        

    }

    /**
    * This methods takes in a part number and returns a 20 char part number.
    * If the part number already 20 chars then it returns the same results.
    * Plc part numbers and Plm cars/parts  require a 20 char part number with trailing spaces.
    * Parts less than 20 chars, get spaces added to the end of the part number but parts 20 or greater are returned
    * without change.
    */
    public static String make20charPartNumber(String partNumber)
    {
        // Empty input is returned as is, not padded to 20 spaces.
        if ((partNumber == null) || (partNumber.length() <= 0) || (partNumber.length() >= 20))
        {
            return partNumber;

        }

        return (partNumber + spaces.substring(0, (20 - partNumber.length())));

    }

    /**
    * Takes a DMS format string and reformats the qty field for EMDCS
    * by keeping only its last 4 chars.
    */
    public static String toEmdcsQtyFormat(String dmsQtyFormat)
    {
        if ((dmsQtyFormat == null) || (dmsQtyFormat.length() <= MAX_QTY_FLD_LEN))
        {
            return dmsQtyFormat;

        }

        // Example: "000012" becomes "0012"; the dropped leading chars are not checked.
        return dmsQtyFormat.substring((dmsQtyFormat.length() - MAX_QTY_FLD_LEN), dmsQtyFormat.length());

    }

    /**
    * Removes all dashes from a part number and returns the new part number.
    */
    public static String unFormatPartNumber(String partNumber)
    {
        // Input without a dash is returned untrimmed; only dashed input is trimmed.
        if ((partNumber == null) || (partNumber.indexOf("-") == -1))
        {
            return partNumber;

        }

        StringBuffer buffer = new StringBuffer(partNumber.trim());

        while (buffer.toString().indexOf("-") != -1)
        {
            buffer.deleteCharAt(buffer.toString().indexOf("-"));

        }

        return buffer.toString();

    }

}
