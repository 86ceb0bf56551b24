package com.galterex.common.application.command;

public interface IMsgTracingHandler {
    /**
     * Whether or not the msg should be traced
     *
     * @return Whether or not the msg should be traced
     */
    boolean traceSendMsg();

    /**
     * Read after sending; decides whether replies are traced as well.
     */
    boolean traceReceivingMsg();

    /**
     * The traced msg
     *
     * @param msg
     */
    void traceMsg(Object msg);
}
