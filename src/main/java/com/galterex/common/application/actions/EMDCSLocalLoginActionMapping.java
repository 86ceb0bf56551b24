package com.galterex.common.application.actions;

import com.galterex.common.log.EMDCSLogger;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionMapping;

/**
 * PURPOSE - The application specific <code>EMDCSLocalLoginActionMapping</code> extends from the Struts provided class.
 * It defines instance variables for the states of the application processing. The states are for authenticating the user in the local machine.
 *
 *
 */
public class EMDCSLocalLoginActionMapping extends ActionMapping {

    /** Logging mentioned for the class. */
    private Logger log = EMDCSLogger.getLogger(EMDCSLocalLoginActionMapping.class);

    /**
     * Indicates whether this action is used for local
     * login depending on the value of the attribute
     * localLoginAction.
     */
    private boolean localLoginActionFlag;

    /**
     * The processing state.
     */
    private int processingState;

    /**
     * Returns the indicator that this action mapping is used for
     * local login if true. False otherwise.
     */
    public boolean isLocalLoginAction() {
        return localLoginActionFlag;
    }

    /**
     * Sets the local login action flag on this action mapping.
     *
     * @param flagValue The value of the parameter.
     */
    public void setLocalLoginAction(String flagValue) {
        try {
            localLoginActionFlag = Boolean.valueOf(flagValue).booleanValue();
        } catch (Exception e) {
            log.error("Parameter flagValue passed into setLocalLoginAction(String flagValue");
        }
    }

    /**
     * Obtains the processing state of this action mapping.
     *
     * @return the value of the processing state.
     */
    public int getProcessingState() {
        return processingState;
    }

    /**
     * Sets the processing state for the action mapping.
     *
     * @param processingState
     */
    public void setProcessingState(int processingState) {
        this.processingState = processingState;
    }
}
