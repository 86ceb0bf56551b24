/*
 * Maps string ids to Action objects and falls back to one starting action when an id is null or
 * not registered. getAction resolves a request id, registerAction and setStartingAction fill the
 * table, and getActionList copies out the registered actions. Both fields are plain,
 * unsynchronized state.
 */
package com.galterex.common.adapter.actions;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class ActionManagerImpl implements ActionManager {

    private java.util.Map actionMap;

    private Action startingAction;

    public ActionManagerImpl() {
        init();
    }

    /**
     * A null id with no starting action throws the unchecked IllegalArgumentException, while an
     * unknown id throws the checked ActionNotFoundException. For example, unregistered id "x" with
     * a starting action set returns that starting action.
     */
    public Action getAction(String id) throws ActionNotFoundException {
        if (id == null) {
            if (getStartingAction() == null) {
                throw new IllegalArgumentException("Null or invalid action \"id\" received in request and no starting Action was specified");
            }
            return getStartingAction();
        }

        Action action = (Action) getActionMap().get(id);

        if (action == null) {
            action = getStartingAction();
            if (action == null) {
                throw new ActionNotFoundException(
                        "Action object not found for id=" + id + " received in request and no starting Action was specified");
            }
        }

        return action;
    }

    /**
     * Copies the map values into a new Vector, so the Enumeration is unaffected by later
     * registrations; order follows HashMap iteration.
     */
    public Enumeration getActionList() {
        Iterator actions = getActionMap().values().iterator();
        Vector actionVector = new Vector();

        while (actions.hasNext()) {
            actionVector.add(actions.next());
        }
        return actionVector.elements();
    }

    private void init() {
        setActionMap(new java.util.HashMap());
    }

    /**
     * Registering an existing id replaces its action.
     */
    public void registerAction(String id, Action action) {
        getActionMap().put(id, action);
    }

    private java.util.Map getActionMap() {
        return actionMap;
    }

    public Action getStartingAction() {
        return startingAction;
    }

    private void setActionMap(java.util.Map newActionMap) {
        actionMap = newActionMap;
    }

    public void setStartingAction(Action newStartingAction) {
        startingAction = newStartingAction;
    }
}
