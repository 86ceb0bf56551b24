package com.galterex.common.adapter.command;

import com.galterex.common.adapter.model.LDAPPerson;
import com.galterex.common.adapter.model.LDAPPersonImpl;
import com.galterex.common.command.CommandException;
import com.galterex.common.ldap.command.LDAPServiceImpl;

import java.util.Iterator;
import java.util.Vector;

/**
 * Command to retrieve all the users that match the given criteria.
 */

public class RetrieveUserListCommand implements Command 
{
	
	/** Criteria to find the users. */
	protected String criteria;
	
	/** Iterator of LDAPPerson objects being retrieved. */
	protected Iterator listUsers;
	
	
	/**
 	 * This Method involves the conversion of LDAPPerson into VAJLDAPPerson which is the wrapper class for this conversion to take place.
	 * @param ldapPerson
	 * @return LDAPPerson
	 */
	private LDAPPerson convertLDAPPersonToVAJLDAPPerson(com.galterex.common.ldap.domain.LDAPPerson ldapPerson) 
	{
		LDAPPersonImpl vajLDAPPerson = null;
		vajLDAPPerson = new LDAPPersonImpl(ldapPerson);

		return vajLDAPPerson;
	}

	
	/**
	 * This method executes the Command by retrieving the list of users from data store.
	 */
	public void execute() throws CommandFailureException 
	{		
		try
		{	
			LDAPServiceImpl ldapserviceImpl = null;

			Iterator ldapPersonIterator = null;
			
			Vector reutrnLdapPersonIterator = null;

			ldapserviceImpl = new LDAPServiceImpl();
			// The criteria string goes unchanged to findUsers, so its syntax is whatever that
			// service expects.
			ldapPersonIterator = ldapserviceImpl.findUsers(criteria);

			// Each result is converted to the adapter LDAPPersonImpl and collected before the
			// command keeps an iterator over it.
			reutrnLdapPersonIterator = new Vector();
			while (ldapPersonIterator.hasNext()) 
			{
				LDAPPerson localLDAPObj = convertLDAPPersonToVAJLDAPPerson((com.galterex.common.ldap.domain.LDAPPerson)ldapPersonIterator.next());
				reutrnLdapPersonIterator.add(localLDAPObj);
			}

			// The stored iterator is single-pass; reading the list again needs another execute.
			this.setListUser(reutrnLdapPersonIterator.iterator());
		}
		catch (CommandException ex)
		{
			// Only CommandException is converted; other runtime failures propagate unchanged.
			throw (new CommandFailureException(ex.toString()));
		}
	}

	
	/**
	 * This method retrives the criteria.
	 */
	protected String getCriteria() 
	{
		return criteria;
	}

	
	/**
	 * This method returns an iterator over the retrieved users.
	 * @return Iterator
	 */
	public Iterator getListUsers() 
	{
		// Null until execute has completed.
		return listUsers;
	}

	
	/**
	 * This method sets the criteria in the command.
	 * @param newCriteria	criteria for the search.
	 */
	public void setCriteria(String newCriteria) 
	{
		criteria = newCriteria;
	}

	
	/**
	 * This method sets the list of user object into this command.
	 * @param newUsers	The users which are going to be set.
	 */
	protected void setListUser(Iterator newUsers) 
	{
		this.listUsers = newUsers;
	}
}
