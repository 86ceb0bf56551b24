/*
 * Declares a serializable holder that pairs a User with a string of WSL groups.
 */
package com.galterex.common.application.actions;

import com.galterex.common.user.model.User;

import java.io.Serializable;

public interface SerializedUser extends Serializable {

    public void setUser(User user);
    public User getUser();
    public String getWslGroups();    
    public void setWSLGroups(String wslGroups);
   

}
