/*
 * Holds a User and its WSL group string in plain fields with no checks; both stay null until set.
 */
package com.galterex.common.application.actions;

import com.galterex.common.user.model.User;

public class SerializedUserImpl implements SerializedUser {

	
	private User trueUser;
	private String wslGroup;
	
	public SerializedUserImpl() {
	}
	
	public void setUser(User user){
		trueUser = user;
	}
	
	public User getUser(){
		return trueUser;
	}
	
	
	public String getWslGroups(){
	    return wslGroup;
	}
    public void setWSLGroups(String wslGroups){
        wslGroup = wslGroups;
    }
}
