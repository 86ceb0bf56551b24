package com.galterex.common.application.command;

/**
 * Defines the response message handler interface.
 */
public interface IResponseMsgHandler {

    /**
     * Processes the header and return the processor status.
     *
     * @param msg The message.
     * @return The processor state: see MQTransactionSupport.RECEIVE_XX
     */
    int processHeader(String msg);

    /**
     * Process the details and return the processor status.
     *
     * @param msg The message.
     * @return The processor state: see MQTransactionSupport.RECEIVE_XX
     */
    int processDetails(String msg);

    /**
     * Process the trailer and return the processor status.
     *
     * @param msg The message.
     * @return The processor state: see MQTransactionSupport.RECEIVE_XX
     */
    int processTrailer(String msg);

    /**
     * Whether or not the transaction use the global transaction.
     *
     * @return Whether or not to use the global transaction.
     */
    boolean useGlobalTransaction();
}
