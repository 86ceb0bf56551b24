package com.galterex.common.adapter.model;

import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * UserImpl is eine Value Object, welches verschiede Constructor zu verfügung stellt
 * 
 */

public class UserImpl implements User
{
	private String userID;
	private String password;
	private java.util.Vector previousPasswords;

	private boolean revoked;
	private int invalidAttempts = 0;
	private java.util.Date passwordExpiration;
	private int PASSWORD_EXPIRATIONDAYS = 90;
	private String comment = "";
	public Hashtable attribute = new Hashtable();
	public String lastUserID;
	private String DEFAULTPASSWORD = "<DEFAULT_PASSWORD>";
	private Vector fulfilledRoles;
	private String languagePreference;
	private String languageCd;

/**
 * This is the User constructor
 */
public UserImpl()
{
	this("Invalid name", "Invalid password");
}
/**
 *  This is the User constructor
 * @param newUserID java.lang.String
 * @param newPassword java.lang.String
 */
public UserImpl(String newUserID, String newPassword)
{
  	 		
  if(newUserID == null)
  	{
  	 throw new NullPointerException("new User ID is Null");
  	 }
  if(newPassword == null)
  {
  			throw new NullPointerException("new Password is Null");
  }
    setUserID(newUserID);
    setPassword(newPassword);


}
/**
 * Add the new Vector used Password .
 * @param newPassword
 * if the Password list are full
 * the first password are remove.
 */
public void addUsedPassword(String newPassword)
{
	Vector newList = getPreviousPasswords();

	if(newList.size() > 4)
 	{
		 	newList.removeElementAt(0);
	}
		newList.addElement(newPassword);
		setPreviousPasswords(newList);

}
/**
 * changePassword method from user with the new Password.
 * @param newPassword
 */
public void changePassword(String newPassword) throws Exception
{

	getPreviousPasswords();

	if(passwordIsPreviousUsed(newPassword))
	{
				
		throw new Exception(getUserID() + " new password has been used in the past 5 passwords.");
	
	}
	 	addUsedPassword(newPassword);
	 	setPassword(newPassword);
	 		GregorianCalendar cal = new GregorianCalendar();
	 		cal.add(GregorianCalendar.DATE, PASSWORD_EXPIRATIONDAYS);
	 		setPasswordExpiration(cal.getTime());

}
public java.util.Hashtable getAttribute() 
{
 return attribute;
}
/**
 * Return the Comment of the user
 * @return java.lang.String
 */
public String getComment() 
{
 	
	  return comment;
	}
/**
 * Method to receive the Credential
 * @return java.lang.String
 */
public String getCredential(String id) 
{
	return "";
}
/**
 * Returen the fulfilled Roles Enumurations
 * @return java.util.Enumeration
 */
public Enumeration getFulfilledRoles() 
{
	   	  
	return getFulfilledRolesVector().elements();
}
/**
 * Returen the fulfilled Roles
 * @return java.util.Vector
 */
private Vector getFulfilledRolesVector() 
{
	  
	 if(fulfilledRoles == null)
	 {
		  
		setFulfilledRolesVector(new Vector());
	 }
	 
	return fulfilledRoles;
}
/**
 * Return the NumberOfLogin Attempts
 * @return int
 */
public int getInvalidAttempts()
{
	  
return invalidAttempts;
}
/**
 * Method to get the Language preference
 * such as en_US
 * @return java.lang.String
 */
public String getLanguagePreference()
{
	  
return languagePreference;
}

/**
 * Returen the Last UserID
 * @return java.lang.String
 */
public String getLastUserID() 
{
	
return lastUserID;
}
/**
 * Get the Password 
 * @return java.lang.String
 */
public String getPassword() 
{
	
return password;
}
/**
 * @return java.util.Date
 */
public Date getPasswordExpiration()
{
	  return passwordExpiration;
 
}
/**
 * @return java.util.Vector
 */
public Vector getPreviousPasswords() 
{

	if(previousPasswords == null)
		{
		  	previousPasswords = new Vector();
		}

	return previousPasswords;
}
public boolean getRevoked()
 {
 	 
 return revoked; 
}
/**
 * Returen the Enumeration attribute of the user
 * @return java.util.Enumeration
 */
public java.util.Enumeration getUserAttribute() 
{
 	 
 	return getAttribute().elements();
		
	}
/**
 * Returen the userAttribute by key
 * @return com.galterex.common.adapter.model.UserAttribute
 */
public UserAttribute getUserAttribute(String key) 
{
	
	
	return (UserAttribute)getAttribute().get(key);
}
/**
 * @return java.util.Enumeration, always null
 */
public java.util.Enumeration getUserAttributeKeys() 
{
	
	return null;
}
/**
 * Return the UserID
 * @return java.lang.String
 */
public String  getUserID()
{
	
return userID;


	}
/**
 * Returen boolean 
 * if the user is a Dealer by the Key DEALER in the Attributs
 * @return boolean
 */
public boolean isDealer() 
{
  if(getUserAttribute("DEALER") != null)
 	 {
 	 return true;
	 }
	 return false;
}
/**
 * Method to get if the user ist is a fulfilledRole
 * @return boolean
 * @param roleCode java.lang.String
 */
public boolean isFulfilledRole(String roleCode) 
{
	
  return false;
}
/**
 * Method to get the state for the password; a password without expiration date has not expired
 * @return boolean
 */
public boolean passwordIsExpired() 
{

  if(getPasswordExpiration() != null && getPasswordExpiration().before(new GregorianCalendar().getTime()))
  {
  		return true;
  }
  return false;
}
/**
 * if the Newpassword the last 5 is use
 * @return boolean
 * @param newPassword java.lang.String
 */
public boolean passwordIsPreviousUsed(String newPassword) 
{
	  
	 if(newPassword == null)
	 {
		  throw new NullPointerException("password should not null");
	 }

	 Enumeration prevPasswd = getPreviousPasswords().elements();

	  while (prevPasswd.hasMoreElements())
	  {
		if(newPassword.equals(prevPasswd.nextElement()))
			{
			  
				return true;
		}
	  }
	  return false;
}
/**
 * Method to get if the password if valid
 * @return boolean
 * @param newPassword java.lang.String
 */
public boolean passwordIsValid(String newPassword) throws Exception
{
  
  if(newPassword == null)
  	{

  			throw new NullPointerException("Password should not be null");
  
	}
 		if(newPassword.equals(getPassword()))
	 		{
	 					if(this.getRevoked())
	 						{

	 									throw new Exception(this.getUserID() + " ID has been revoked!");
	
	 						}

	 						if(passwordIsExpired())
	 							{
   	 										throw new Exception(this.getUserID() + " password expired!");
 		 							}
	 								this.setInvalidAttempts(0);
			  						return true;
	}
		  	
	passwordNotValid();

	return false;

}
/**
 * User password are Not valid
 * @exception java.lang.Exception The exception description.
 */
public void passwordNotValid() throws Exception, Exception
{
	
  int attempts = getInvalidAttempts();
  String strDate = "9999-01-01";

	
  if(attempts < 10)
  {
  	attempts++;
	setInvalidAttempts(attempts);

	throw new Exception(getUserID() + " password is not valid.");
  }
	else	if(getPasswordExpiration() != null && getPasswordExpiration().toString().equals(strDate))
		{
	 		setInvalidAttempts(0);
			  
	 		return;
	 	}
	else
	 	{
	 				setComment("UserID revoked by too many logon attempts.");
					setRevoked(true);
		 	throw new Exception(getUserID() + " revoked by excess logon attempts.");
		}

}

public void reinstateUser()
{
	
  if(this.getRevoked())
  	{ 
  	setRevoked(false);
  	this.resetPassword();
  } else
  			{

 			 new Exception("User already actived"); 
  }

}
/**
 * @param roles java.util.Vector
 */
public void replaceFulfilledRoles(Vector roles) 
{

	
  if(roles == null)
	{
  	throw new NullPointerException("Roles should not be blank"); 
  }

	 	setFulfilledRoles(new Vector()); 
	  
	 for(int i = 0; i < roles.size(); i ++)
	{
	 if(roles.elementAt(i) == null)
	 {
		throw new NullPointerException("Roles Element should not be blank");
	}
 
	}
	setFulfilledRoles(new Vector(roles));
}
/**
 * Resets the user's information including password and
 * logon count.
 */

public void resetPassword()
{
 	

  setPassword(DEFAULTPASSWORD);
  setInvalidAttempts(0);
  setPasswordExpiration(new GregorianCalendar().getTime());

 
}
public void revokeUser() 
{
  
  if(getRevoked())
  	{

		new Exception("User already revoked!");
  
  }
	  else
  		{
  			setRevoked(true);
  } 
}
/**
 * @param newValue java.util.Hashtable
 */
public void setAttribute(java.util.Hashtable newValue)
{
	if(newValue == null)
  	{

		 throw new NullPointerException("new Value should not be blank");
  
	}
	  
	attribute = newValue;
  
}
/**
 * Set the surrent comment for the user
 * @param newValue java.lang.String
 */
public void setComment(java.lang.String newValue) 
{
  if(newValue == null)
  {
	throw new NullPointerException("new Value should be blank");
  }
  
  comment = newValue;
}

/**
 * @param newValue java.util.Vector
 */
private void setFulfilledRoles(Vector newValue) 
{

      fulfilledRoles = newValue;
}
/**
 * @param newValue java.util.Vector
 */
private void setFulfilledRolesVector(Vector newValue) 
{

      	fulfilledRoles = newValue;
}
/**
 * To set the invalid attempts for the UserID
 * @param newValue int
 */
public void setInvalidAttempts(int newValue)
{
  
	invalidAttempts = newValue;

 }
/**
 * Setting the Language preference
 * such as en_US
 * @param newLanguagePreference java.lang.String
 */
public void setLanguagePreference(String newLanguagePreference)
{

 if(newLanguagePreference == null)
 	{
 	
 	 throw new NullPointerException("newLanguagePreference should not be blank"); 
  
  }
  
	  languagePreference = newLanguagePreference;
  
}
/**
 * Setting the last USERID 
 * @param lastID java.lang.String
 */
public void  setLastUserID(String lastID)
{
  if(lastID == null)
  	{
	 
	 throw new NullPointerException("lastID should not be blank");
  
  }
 
	  lastUserID = lastID;
}
/**
 * @param newPassword java.lang.String
 */
public void setPassword(String newPassword)
{
  if(newPassword == null)
  	{

  			throw new NullPointerException("newPassword should not blank");
 			 }
 
	  password = newPassword; 
  

}
/**
 * @param expDate java.util.Date
 */
public void setPasswordExpiration(Date expDate)
{
 if(expDate == null)
 	{
 	
 	 throw new NullPointerException("expDate should not blank");
	}
	  passwordExpiration = expDate; 
}
/**
 * Setting the previous user password Vector 
 * @param newValue java.util.Vector
 */

public void setPreviousPasswords(Vector newValue)
{
  if(newValue == null)
  	{

 	 throw new NullPointerException("newValue should not be blank"); 
      
  }
  	 previousPasswords = newValue; 
   
  }
/**
 * @param newValue boolean
 */
public void setRevoked(boolean newValue)
{
 
	revoked = newValue;
}
/**
 * Set the UserID 
 * @param newUserID java.lang.String
 */
public void setUserID(String newUserID) 
{
  if(newUserID == null)
  	{

 		throw new NullPointerException("newUserID should not blank");
  
  }
	  userID = newUserID; 
  }
/**
 * String representation of object
 * @return java.lang.String
 */
public String toString() 
{
 	
return "User: "+  getUserID();
}
public boolean userIsRevoked() 
{
	
  return getRevoked();
}

/**
 * Method getLanguageCd.
 * @return String
 */
public String getLanguageCd()
{

  return this.languageCd;
}
/**
 * Method setLanguageCd.
 * @param languageCd The languageCd to set
 */
public void setLanguageCd(String languageCd)
{
this.languageCd = languageCd;
}

}
