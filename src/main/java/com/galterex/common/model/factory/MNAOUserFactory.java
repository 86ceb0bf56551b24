package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.user.model.User;

import java.util.Locale;

import javax.naming.directory.BasicAttributes;

/**
 * Does not extend MNAODealerBioFactoryInterface, so user factories expose no cache controls.
 */
public interface MNAOUserFactory
{
	public User createUser(String userId) 
	throws CommandException;
	/**
	 * Builds a user from the attributes of its LDAP entry, without a directory lookup.
	 */
	public User createUser(BasicAttributes attrs)
	throws CommandException;
	public void attachDealerCollection(User user, Locale locale)
	throws CommandException;
	public void reloadUserDomain(User user, Locale locale)
	throws CommandException;
}
