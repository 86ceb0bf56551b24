package com.galterex.common.model.factory;

import com.galterex.common.command.CommandException;
import com.galterex.common.user.model.User;

import java.util.Locale;

/**
 * Does not extend MNAODealerBioFactoryInterface, so user factories expose no cache controls.
 */
public interface MNAOUserFactory
{
	public User createUser(String countryCode) 
	throws CommandException;
	public void attachDealerCollection(User user, Locale locale)
	throws CommandException;
	public void reloadUserDomain(User user, Locale locale)
	throws CommandException;
}
