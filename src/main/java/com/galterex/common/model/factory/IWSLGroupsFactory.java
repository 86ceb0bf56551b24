package com.galterex.common.model.factory;

/**
 * Supplies the WSL groups of a user.
 */
public interface IWSLGroupsFactory {

    public String fetchGroup(String userId);
}
