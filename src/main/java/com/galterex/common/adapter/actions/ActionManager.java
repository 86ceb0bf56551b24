package com.galterex.common.adapter.actions;

/**
 * This is the action manager interface
 */
public interface ActionManager {

    /**
     * Retrieves the action associated to the given id or whatever is the starting action if it is not found.
     *
     * @param id
     * @return
     * @throws ActionNotFoundException
     */
    public Action getAction(String id) throws ActionNotFoundException;

    /**
     * Associates an id with an action
     *
     * @param id
     * @param action
     */
    public void registerAction(String id, Action action);

    /**
     * Retrieves the starting action
     *
     * @return
     */
    public Action getStartingAction();

    /**
     * Registers the starting action
     *
     * @param action
     */
    public void setStartingAction(Action action);
}
