package com.galterex.common.application.actions.helpers;

import com.galterex.common.application.emdcsdomain.IEMDCSDto;

/**
 * Formats every field as text padded with trailing spaces to the field length.
 */
public class HRPersonDataToMainframeMapper extends LDAPToMainframeRecordMapper {

    public HRPersonDataToMainframeMapper(IEMDCSDto dto) {
        super(dto);
    }    

    @Override
    protected String customFormat(String hostFieldName,String fieldName, int fieldLength, Object data) {
        String unformattedStringData = defaultFormatting(data);
        // Always uses style 200, so values are padded with trailing spaces; null data becomes
        // spaces of the field length, so the later fields keep their place.
        return formatUsing(unformattedStringData, fieldLength, USING_TRAILING_SPACES);
    }     
	
	 @Override
	    public void setupField() {
	    }

    // style 100 pads with leading spaces, 200 with trailing spaces
    private String formatUsing(String data, int fieldLength, int style) {
        String retData = "";
        switch (style) {
        case USING_LEADING_SPACES: {
            retData = formatWithLeadingSpaces(data, fieldLength);
            break;

        }

        case USING_TRAILING_SPACES: {
            retData = formatWithTrailingSpaces(data, fieldLength);
            break;

        }
        
        }
        // Any style other than 100 or 200 returns an empty string.
        return retData;
    }
}
