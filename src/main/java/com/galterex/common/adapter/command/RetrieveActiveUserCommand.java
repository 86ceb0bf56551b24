package com.galterex.common.adapter.command;

import com.galterex.common.adapter.model.LDAPPerson;
import com.galterex.common.adapter.model.LDAPPersonImpl;
import com.galterex.common.command.CommandException;
import com.galterex.common.ldap.command.LDAPServiceImpl;

import java.util.Iterator;
import java.util.Vector;

/**
 * Command to retrieve a user.
 */
public class RetrieveActiveUserCommand implements Command {

	/** User id of the user to be retrieved. */
	protected String userid;
	/** LDAPPerson object being retrieved. */
	protected LDAPPerson user;

	/**
	 * This method executes the Command by retrieving the user from data store.
	 */
	public void execute() throws CommandFailureException {

		try {
			LDAPServiceImpl ldapserviceImpl = null;

			Iterator ldapPersonIterator = null;

			Vector reutrnLdapPersonIterator = null;

			// userid must be set before execute; the entry found is wrapped in the adapter
			// LDAPPersonImpl before it is stored.
			ldapserviceImpl = new LDAPServiceImpl();
			setUser(convertLDAPPersonToVAJLDAPPerson(ldapserviceImpl
					.findActiveUserByUserId(userid)));
		} catch (CommandException ex) {
			// Only CommandException is converted; its toString() keeps the original class name in
			// the message.
			throw new CommandFailureException(ex.toString());
		}
	}

	/**
	 * This method returns an instance of LDAPPerson object.
	 */
	public LDAPPerson getUser() {
		return user;
	}

	/**
	 * This method returns the userid.
	 */
	protected String getUserid() {
		return userid;
	}

	/**
	 * This method sets the user in this command.
	 */
	protected void setUser(LDAPPerson newUser) {
		user = newUser;
	}

	/**
	 * This method sets the userid.
	 */
	public void setUserid(String newUserid) {
		userid = newUserid;
	}

	private LDAPPerson convertLDAPPersonToVAJLDAPPerson(
			com.galterex.common.ldap.domain.LDAPPerson ldapPerson) {
		LDAPPersonImpl vajLDAPPerson = null;
		vajLDAPPerson = new LDAPPersonImpl(ldapPerson);

		return vajLDAPPerson;
	}

}
