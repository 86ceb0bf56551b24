package com.galterex.common.adapter.command;

import com.galterex.common.adapter.model.User;

/**
 * Command to retrieve a user.
 * 
 */

public abstract class RetrieveUserCommand extends AdminCommand implements
		Command {

	/**
	 * Stays false until a subclass's execute sets it.
	 */
	private boolean successful = false;

	private String userid;

	private User userObject;
/**
 * Instantiates a new command.
 */
public RetrieveUserCommand() {
}

/**
 * Commad constructs an instance of RetrieveUserCommand
 * @param	newUser	the userid of the user to retrieve.
 */
public RetrieveUserCommand(String newUser) {
	// Only records the userid; nothing is looked up until execute runs.
	setUserid(newUser);
}
/**
 * This method executes the Command by retrieving the user from data store.
 */
public abstract void execute() throws CommandFailureException;
	/**
	 * This method retrieves an instance of object user.
	 * 
	 * @return User
	 */
	public User getRetrievedUser() {
		// Same value as getUser; both read the private userObject.
		return getUserObject();
	}

	/**
	 * This method returns an instance of object user.
	 * 
	 * @return User
	 */
	public User getUser() {
		return getUserObject();
	}

	/**
	 * This method retrives the userid.
	 * 
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * This method returns an instance of user object.
	 * 
	 * @return User
	 */
	private User getUserObject() {
		return userObject;
	}

	/**
	 * This method finds out if the command has been successfully executed.
	 * 
	 * @return boolean
	 */
	public boolean isSuccessful() {
		return successful;
	}

	/**
	 * This method sets whether the command has been executed successfully.
	 * 
	 * @param newValue
	 *            a boolean value.
	 */
	public void setSuccessful(boolean newValue) {
		this.successful = newValue;
	}

	/**
	 * This method sets the user object into this command.
	 * 
	 * @param aUser
	 *            an instance of User object.
	 */
	public void setUser(User aUser) {
		// Fulfils the AdminCommand contract. The User is kept in a private field that only setUser
		// can change.
		setUserObject(aUser);
	}

	/**
	 * This method sets the userid in the command.
	 * 
	 * @param newValue
	 *            userid.
	 */
	public void setUserid(String newValue) {
		userid = newValue;
	}

	/**
	 * This method sets the user object into this command.
	 * 
	 * @param newValue
	 *            instance of User object.
	 */
	private void setUserObject(User newValue) {
		this.userObject = newValue;
	}
}
