package com.galterex.common.adapter.model;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public interface User 
{
/**
 * @param usedStringPass java.lang.String
 */
public void addUsedPassword(String usedStringPass);
/**
 * @return java.util.Hashtable
 */
public Hashtable getAttribute();
/**
 * @return java.lang.String
 */
public String	getComment();
/**
 * @return java.util.Enumeration
 */
public Enumeration getFulfilledRoles();
/**
 * @return int
 */
public int getInvalidAttempts() ;
/**
 * @return java.lang.String
 */
public String getLastUserID();
/**
 * @return java.util.Date
 */
public Date getPasswordExpiration();
/**
 * @return java.util.Enumeration
 */
public Enumeration getUserAttributeKeys();
/**
 * @return java.lang.String
 */
public String getUserID() ;
/**
 * @return boolean
 */
public boolean isDealer();
/**
 * @return boolean
 * @param roleCode java.lang.String
 */
public boolean isFulfilledRole(String roleCode);
/**
 * @return boolean
 */
public boolean passwordIsExpired();
/**
 * @return boolean
 * @param newPassword java.lang.String
 */
public boolean passwordIsPreviousUsed(String newPassword); 

public void reinstateUser();
/**
 * @param roles java.util.Vector
 */
public void replaceFulfilledRoles( Vector roles);

public void resetPassword();

public void revokeUser();
/**
 * @param aHashTable java.util.Hashtable
 */
public void setAttribute(java.util.Hashtable aHashTable);
/**
 * @param aString java.lang.String
 */
public void setComment(java.lang.String aString) ;

/**
 * @param anInt int
 */
public void setInvalidAttempts(int anInt) ;
/**
 * @param aDate java.util.Date
 */
public void setPasswordExpiration(Date aDate) ;
/**
 * @param newValue java.lang.String
 */
public void setUserID(java.lang.String newValue);

/**
 * @return boolean
 */
public boolean userIsRevoked();

public UserAttribute getUserAttribute( String key );

/**
 * Method getLanguageCd.
 * @return String
 */
public String getLanguageCd();
/**
 * Method getLanguagePreference.
 * @return String
 */
public String getLanguagePreference();
/**
 * Method setLanguageCd.
 * @param languageCd The languageCd to set
 */
public void setLanguageCd(String languageCd);
/**
 * Method setLanguagePreference.
 * @param languagePreference The languagePreference to set
 */
public void setLanguagePreference(String languagePreference);
}
