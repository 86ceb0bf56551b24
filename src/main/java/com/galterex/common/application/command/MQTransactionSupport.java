/*
 * Runs a request/reply exchange over a JMS service, and also offers helpers for fixed-width and
 * DB2-style date fields. mqTransaction checks its arguments and obtains a service for the resource
 * id. It then sets the timeout, tracing advice and transaction mode, and sends the request.
 * receiveMsg then listens for replies under the returned message id. ReplyMsgHandler classifies
 * each text reply as header, trailer or detail, and lets the caller's IResponseMsgHandler end the
 * exchange by returning RECEIVE_NO_MORE_MSG.
 */
package com.galterex.common.application.command;

import com.galterex.common.jmsinterface.EmazdaJMSMessageListener;
import com.galterex.common.jmsinterface.EmazdaJMSServiceFactory;
import com.galterex.common.jmsinterface.MazdaCommonJMSService;
import com.galterex.common.jmsinterface.MessageAdvice;
import com.galterex.common.log.EMDCSLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.jms.Message;

import org.apache.log4j.Logger;

public class MQTransactionSupport {
    /**
     * ReplyMsgHandler compares only against RECEIVE_NO_MORE_MSG, so any other return value, this
     * one included, keeps the exchange open.
     */
    public final static int RECEIVE_NEXT_MSG = 100;
    public final static int RECEIVE_NO_MORE_MSG = 200;

    private static String SPACES_FILLER = "                               ";
    private static String ZEROS_FILLER = "00000000000000000000000000000000";

    public static final String DATE_FORMAT_DB2 = "yyyy-MM-dd";

    private static Logger log = EMDCSLogger.getLogger(MQTransactionSupport.class);

    /**
     * Defines the MQ reply message handler
     */
    static class ReplyMsgHandler {
        /**
         * Each handler call overwrites this flag, so the latest message decides completion. The
         * listener also sets it directly when a null message arrives.
         */
        boolean complete = false;
        private IResponseMsgHandler responseHandler;

        static ReplyMsgHandler createHandler() {
            return new ReplyMsgHandler();
        }

        ReplyMsgHandler setResponseHandler(IResponseMsgHandler responseHandler) {
            this.responseHandler = responseHandler;
            return this;
        }

        ReplyMsgHandler process(String msg) throws Exception {
            // The header test runs first. A message containing both "HEADER" and "TRAILER" is
            // therefore handled as a header, and one containing neither is a detail.
            return contains(msg, "HEADER") ? processHeader(msg) :
                (contains(msg, "TRAILER") ? processTrailer(msg) : processDetail(msg));
        }

        /**
         * Throws NullPointerException on a null msg; receiveMsg filters null messages before
         * calling process.
         */
        boolean contains(String msg, String word) {
            if (msg.indexOf(word) != -1)
                return true;
            return false;
        }

        ReplyMsgHandler processHeader(String msg) throws Exception {
            // Repeats the check from process, so a direct call with a non-header message does
            // nothing and leaves complete unchanged.
            if (msg != null && msg.indexOf("HEADER") != -1) {
                log.debug("Process the header information");
                if (responseHandler != null) {
                    complete = responseHandler.processHeader(msg) == RECEIVE_NO_MORE_MSG;
                }
            }

            return this;
        }

        ReplyMsgHandler processDetail(String msg) throws Exception {
            log.debug("Process the detail information");

            if (responseHandler != null) {
                complete = responseHandler.processDetails(msg) == RECEIVE_NO_MORE_MSG;
            }

            return this;
        }

        ReplyMsgHandler processTrailer(String msg) throws Exception {
            if (msg != null && msg.indexOf("TRAILER") != -1) {
                log.debug("Process the TRAILER information");

                if (responseHandler != null) {
                    complete = responseHandler.processTrailer(msg) == RECEIVE_NO_MORE_MSG;
                }
            }

            return this;
        }
    }

    protected static void receiveMsg(String msgId, MazdaCommonJMSService service, IResponseMsgHandler responseHandler)
        throws Exception {
        // The anonymous listener below captures this handler and reads and writes its complete
        // flag; that flag is how isComplete reports the end of the exchange.
        final ReplyMsgHandler replyMsgHandler = new ReplyMsgHandler();
        replyMsgHandler.setResponseHandler(responseHandler);

        service.receive(
            msgId,
            new EmazdaJMSMessageListener() {
                public boolean isComplete() {
                    return replyMsgHandler.complete;
                }

                public void processMessage(Object msgObj) {
                    // A null message ends the exchange without calling the response handler.
                    if (msgObj == null) {
                        replyMsgHandler.complete = true;
                        return;
                    }

                    if (msgObj instanceof String) {
                        try {
                            replyMsgHandler.process((String)msgObj);
                        } catch (Exception e) {
                            // Only this message is kept; the original exception is not attached as
                            // the cause.
                            throw new RuntimeException(
                                "Exception encountered when routing the message through the reply handler");
                        }
                    } else {
                        throw new UnsupportedOperationException(
                            "The current MQ framework only work with text msg. The msg received is typed: " +
                            msgObj.getClass().getName());
                    }
                }
            }
        );
    }

    protected static void configureMsgTracer(
        MazdaCommonJMSService service,
        final IMsgTracingHandler msgTracingHandler
    ) throws Exception {
        service.setAdvice(
            new MessageAdvice() {
                public void advice(Message aMessage) {
                    // Exceptions from logging or from the caller's tracer are swallowed, so
                    // tracing cannot break the send or the receive.
                    try {
                        log.info("Tracing message: " + aMessage);
                        msgTracingHandler.traceMsg(aMessage);
                    } catch (Exception e) {
                        // Nothing to do
                    }
                }
            }
        );
    }

    public static void mqTransaction(
        String resId,
        String requestMsg,
        long timeout,
        IResponseMsgHandler responseHandler,
        IMsgTracingHandler msgTracingHandler
    ) throws Exception {
        try {
            if (resId == null || requestMsg == null || responseHandler == null)
                throw new IllegalArgumentException(
                    "The resId, requestMsg and IResponseMsgHandler non-null instances " +
                    "must be passed to this [mqTransaction] method."
                );

            MazdaCommonJMSService service = EmazdaJMSServiceFactory.createEmazdaJMSService(resId);
            // A null service from the factory ends the call silently: nothing is sent and the
            // response handler is never called.
            if (service == null) return;
            service.setTimeout(timeout);

            // Whether or not the message tracer should be configured
            if (msgTracingHandler != null && msgTracingHandler.traceSendMsg())
                configureMsgTracer(service, msgTracingHandler);
            else
                service.setAdvice(null);

            // Only a false answer changes the service; true keeps the service's default.
            if (!responseHandler.useGlobalTransaction())
                service.setShouldUseGlobalTransaction(false);

            String msgId = service.send(requestMsg);

            final boolean[] complete = new boolean[1];

            // Whether or not the message tracer should be configured
            if (msgTracingHandler != null && msgTracingHandler.traceReceivingMsg())
                configureMsgTracer(service, msgTracingHandler);
            else
                service.setAdvice(null);

            receiveMsg(
                msgId,
                service,
                responseHandler
            );
        } catch (Exception e) {
            // Every failure, including the IllegalArgumentException above, is rethrown as a plain
            // Exception. Its message holds the original's toString, and the original is not
            // chained as the cause.
            throw new Exception("Exception encountered in mqTransaction method. " + e);
        }
    }

    public static String formatWithTrailingSpaces(String data, int length) {
        // Null counts as empty, and the input is trimmed first. For " ab " and length 5 the result
        // is "ab" plus three spaces. Input longer than length is cut to its first length
        // characters.
        String inData = (data != null ? data.trim() : "") + SPACES_FILLER;

        while (inData.length() < length) inData += SPACES_FILLER;

        return inData.substring(0, length);
    }

    public static String formatWithLeadingSpaces(String data, int length) {
        String inData = SPACES_FILLER + (data != null ? data.trim() : "");

        while (inData.length() < length) inData = SPACES_FILLER + inData;

        // Keeps the last length characters, so the text is right-aligned; "12345" with length 3
        // gives "345".
        return inData.substring(inData.length() - length, inData.length());
    }

    public static String toDB2Format(Date aDate) {
        if (aDate == null) return "";

        String dateString = null;

        try {
            // Builds a new SimpleDateFormat per call, because that class is not thread-safe. The
            // result is null only if formatting throws.
            dateString = new SimpleDateFormat(DATE_FORMAT_DB2).format(aDate);
        } catch (Exception e) {
            // Nothing to do
        }

        return dateString;
    }

    public static String toDB2Format(String dateAsString, String sourceDateFormat) {
        // Null is returned as null, unlike the Date overload, which returns "".
        if (dateAsString == null) return dateAsString;

        String dateString = dateAsString.trim();
        try {
            // If parsing with sourceDateFormat fails, the trimmed input is returned unchanged.
            dateString = toDB2Format(
                new SimpleDateFormat(sourceDateFormat).parse(dateString)
            );
        } catch (Exception e) {
            // Nothing to do
        }

        return dateString;
    }
}
