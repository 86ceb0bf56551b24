/*
 * Classifies a directory person by the three type codes it inherits through getType1Cd to
 * getType3Cd, and carries the UserDomain a caller attaches with setDomain. The dealer, district
 * and regional tests each look at all three codes and succeed as soon as one qualifies.
 * isCorporatePerson holds only when none of those three tests succeed, while isCorpPerson is a
 * separate test for the codes MH or MD.
 */
package com.galterex.common.user.model;

import com.galterex.common.ldap.domain.LDAPPersonImpl;

/**
 * This is the Custom MNAO User that extends the LDAPPerson implementation
 * To provide a way to inspect and walk the domain space for the particular user 
 *
 */
public class MNAOUser extends LDAPPersonImpl implements User  {
    
    private UserDomain domain;

    /**
     * Checks codes 1 to 3 in order and stops at the first that is exactly MH or MD, since
     * String.matches needs the whole code to fit the pattern.
     */
    public boolean isCorpPerson(){
        boolean result = false;
        
        for (int index = 1; index <= 3; index++) {
            String typeCd = getTypeCode(index);
            result = typeCd.matches("(MH)|(MD)");
            if (result) {
                break;
            }
        }
        
        return result;
    
    }
    
    public boolean isCorporatePerson(){
        return !isDealerPerson()
        && !isDistrictPerson()
        && !isRegionalPerson();
    }
    
    public boolean isDistrictPerson() {
        // Each code must be non-empty because indexOf of an empty string returns 0 and would count
        // as a match; a code of PD is found at position 8 of the joined district string.
        if ((getTypeCode(1).length() > 0 && DISTRICT_TYPES_STR.indexOf(getType1Cd()) != -1)
            || (getTypeCode(2).length() > 0 && DISTRICT_TYPES_STR.indexOf(getType2Cd()) != -1)
            || (getTypeCode(3).length() > 0 && DISTRICT_TYPES_STR.indexOf(getType3Cd()) != -1)) {
            return true;
        } 
        return false;
    }
    
    public boolean isRegionalPerson() {
        if ((getTypeCode(1).length() > 0 && REGION_TYPES_STR.indexOf(getType1Cd()) != -1)
                || (getTypeCode(2).length() > 0 && REGION_TYPES_STR.indexOf(getType2Cd()) != -1)
                || (getTypeCode(3).length() > 0 && REGION_TYPES_STR.indexOf(getType3Cd()) != -1)) {
                return true;
            } 
            return false;
    }

    /**
     * Any index other than 1, 2 or 3 yields an empty string.
     */
    private String getTypeCode(int index) {
        String tpcd="";
        switch (index) {
        case 1:
            tpcd=getType1Cd();
            break;
        case 2:
            tpcd=getType2Cd();
            break;
        case 3:
            tpcd=getType3Cd();
            break;
        default:
            break;
        }
        return tpcd;
    }
    
    public boolean isDealerPerson() {
        if ((getTypeCode(1).length() > 0 && DEALER_TYPE.equals(getType1Cd()))
            || (getTypeCode(2).length() > 0 && DEALER_TYPE.equals(getType2Cd()))
            || (getTypeCode(3).length() > 0 && DEALER_TYPE.equals(getType3Cd()))) {
            return true;
        } 
        return false;
    }
    
    public UserDomain getDomain() {
        return domain;
    }
    public void setDomain(UserDomain domain) {
        this.domain = domain;
    }

}
