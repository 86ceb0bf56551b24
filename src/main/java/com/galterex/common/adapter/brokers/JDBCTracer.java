/*
 * Times how long a database connection is held during a broker call and logs a report when the
 * call is slow or leaves the connection open. JDBCBroker's createTracer switches tracing on for
 * pool names containing "JdbcDb2" and records the caller's class, method and pool. getObject and
 * getObjects then set the SQL text and call markConnOpen after acquiring the connection. In their
 * finally blocks they call markConnClosed and then dumpReport. Tracing is off by default, and
 * until traceOn is called most setters and markers do nothing.
 */
package com.galterex.common.adapter.brokers;

import com.galterex.common.configuration.EMDCSPropertiesManager;
import com.galterex.common.log.EMDCSLogger;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class is used by JDBCBroker to trace down all the database connections,
 * to measure for each of these the following: a) elapsed time with the
 * connection held. b) if the connection is closed or not at the end of the JDBC
 * broker call. c) the SQL query issued to prod uce the ResultSet
 */

public class JDBCTracer {

    private static String NEW_LINE = System.getProperty("line.separator");

    private String callerClassName;

    private String callerMethodName;

    private boolean connOpened;

    private boolean connClosed;

    private long startTime;

    private long endTime;

    private boolean traceIsOn;

    private String sqlQuery;

    private String threadName;

    private Date openDate;

    private Date closeDate;

    private Object originalCriteria;

    private Object targetBroker;

    private String poolName;

    private boolean reportDone = false;

    /*
     * The number of milli seconds to emit a logging trap for any connection
     * held too long. Default to -1, meaning every traced call is reported
     */
    private static int DEFAULT_THREADHOLD_IN_MILLI_SECS = -1;

    private static Logger log = EMDCSLogger.getLogger(JDBCTracer.class);

    /**
     * The thread name is taken when the tracer is built, so the report names the thread that
     * created it, which in JDBCBroker is the thread making the call.
     */
    public JDBCTracer() {
        super();
        callerClassName = "";
        callerMethodName = "";
        sqlQuery = "";
        poolName = "";
        threadName = Thread.currentThread().getName();

    }

    public String getCallerClassName() {
        return callerClassName;
    }

    /**
     * Sets the caller class name, only while tracing is on.
     * @param newCallerClassName java.lang.String
     */
    public void setCallerClassName( String newCallerClassName) {
        // The value is dropped unless traceOn was called first, which is why createTracer turns
        // tracing on before setting the caller details.
        if (traceIsOn) {
            callerClassName = newCallerClassName;
        }
    }

    public String getCallerMethodName() {
        return callerMethodName;
    }

    /**
     * Sets the caller method name, only while tracing is on.
     * @param newCallerMethodName java.lang.String
     */
    public void setCallerMethodName( String newCallerMethodName) {
        if (traceIsOn) {
            callerMethodName = newCallerMethodName;
        }
    }

    public boolean isConnClosed() {
        return connClosed;
    }

    public void markConnClosed() {
        if (traceIsOn) {
            connClosed = true;
            // The end time and close date are set together, so once the connection is closed the
            // holding time stops growing.
            markEndTime();
            closeDate = new Date();
        }
    }

    public boolean isConnOpened() {
        return connOpened;
    }

    public void markConnOpen() {
        if (traceIsOn) {
            connOpened = true;
            // The start time read by getConnHoldingTime is set here, so a traced tracer that was
            // never opened measures from a start time of zero.
            markStartTime();
            openDate = new Date();
        }
    }

    public long getEndTime() {
        return endTime;
    }

    public void markEndTime() {
        if (traceIsOn) {
            endTime = System.currentTimeMillis();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void markStartTime() {
        if (traceIsOn) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Milliseconds the connection was held; measured up to now while it is not yet closed.
     */
    public long getConnHoldingTime() {
        // An endTime of zero means the connection is not closed yet, so the time runs up to now;
        // for example, a start at 1000 with the clock at 1250 gives 250 ms.
        if (traceIsOn) {
            if (endTime == 0) {
                return System.currentTimeMillis() - startTime;
            }
            return endTime - startTime;
        }
        return 0;
    }

    public void traceOn() {
        traceIsOn = true;
    }

    public void traceOff() {
        traceIsOn = false;
    }

    public String getSqlQuery() {
        return sqlQuery;
    }

    public void setSqlQuery( String sqlQuery) {
        if (traceIsOn) {
            this.sqlQuery = sqlQuery;
        }
    }

    /**
     * get the trap timed amount from properties
     */
    public int getQueryDurationTrapThreshHold() {
        // The value stays -1 when the property is missing or is not a number, because parseInt's
        // NumberFormatException is caught below; a value of "500" reports only calls held longer
        // than 500 ms.
        int value = DEFAULT_THREADHOLD_IN_MILLI_SECS;

        try {
            EMDCSPropertiesManager pm = EMDCSPropertiesManager.getInstance();
            String valueInString = pm.getProperty("COMMON",
                    "QUERY_DURATION_TRAP_IN_MILLIS");
            if (valueInString != null) {
                value = Integer.parseInt(valueInString);
            }

        } catch (Exception e) {

        }

        return value;
    }

    /**
     * Returns an empty string when tracing is off or when neither condition below holds; the
     * STARTS header is written once, by whichever condition matches first.
     */
    public String report() {
        StringBuffer msg = new StringBuffer();
        if (traceIsOn) {
            if (connOpened && !connClosed) {
                if (msg.length() == 0) {
                    msg.append(NEW_LINE).append(
                            ">>>> JDBC Tracer STARTS >>>>>>").append(NEW_LINE);
                }
                msg.append("Connection opened but not closed.").append(NEW_LINE);
            }

            // With the default threshold of -1, any holding time of zero or more passes this test,
            // so every traced call produces a report.
            if (getConnHoldingTime() > getQueryDurationTrapThreshHold()) {
                if (msg.length() == 0) {
                    msg.append(NEW_LINE).append(
                            ">>>> JDBC Tracer STARTS >>>>>>").append(NEW_LINE);
                }
                msg.append("Backend transaction took ").append(
                        getConnHoldingTime()).append(" msec.");
            }

            if (msg.length() > 0) {
                if (connOpened) {
                    msg.append("Connection opened at: ").append(openDate);
                }
                if (connClosed) {
                    msg.append("Connection closed at: ").append(closeDate);
                }

                msg.append(NEW_LINE).append(" Associated query for tracking:")
                        .append(getSqlQuery()).append(NEW_LINE);

                msg.append("The broker is call from class: ").append(
                        getCallerClassName()).append(NEW_LINE);
                msg.append("The broker is call from method: ").append(
                        getCallerMethodName()).append(NEW_LINE);

                msg.append("Pool name: ").append(getPoolName())
                        .append(NEW_LINE);

                msg.append(">>>> JDBC Tracer ENDS >>>>>>").append(
                        " [thread name: ").append(threadName).append("]")
                        .append(NEW_LINE);
            }
        }
        return msg.toString();
    }

    public void dumpReport() {
        // Empty reports are not logged; any report that is produced is logged at error level.
        String msg = report();
        if ((msg != null) && (msg.length() > 0)) {
            log.error(msg);
        }
        reportDone = true;
    }

    public void finalize() {
        if (reportDone) {
            return;
        }
    }

    public Object getOriginalCriteria() {
        return originalCriteria;
    }

    public void setOriginalCriteria( Object originalCriteria) {
        this.originalCriteria = originalCriteria;
    }

    public Object getTargetBroker() {
        return targetBroker;
    }

    public void setTargetBroker( Object targetBroker) {
        this.targetBroker = targetBroker;
    }

    public String getPoolName() {
        return poolName;
    }

    /**
     * Unlike the caller and query setters, this one stores the value whether or not tracing is on.
     */
    public void setPoolName( String newPoolName) {
        poolName = newPoolName;
    }

}
