package com.galterex.common.adapter.command;

import com.galterex.common.adapter.model.User;

/**
 * Base for commands that carry a User; each subclass decides where the User is kept.
 */
public abstract class AdminCommand {

public AdminCommand() {
}


/**
This method sets the User object of this command.
@param	user	an instance of User object.
 */
public abstract void setUser(User user) ;


/**
This method returns an instance of User object.
@return User
 */
public abstract User getUser() ;
}
