package com.galterex.common.adapter.actions;

import javax.servlet.http.HttpServletRequest;

/**
 * Represents the action to be performed for a single use case.
 */
public interface Action {

    /**
     * Perform the action. May need to set the nextPage in the session in order to continue in the flow.
     *
     * @param request
     */
    public abstract void trigger(HttpServletRequest request) throws ActionException;
}
