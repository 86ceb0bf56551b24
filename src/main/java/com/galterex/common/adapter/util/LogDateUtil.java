/*
 * Formats the current time as a bracketed stamp for log lines.
 */
package com.galterex.common.adapter.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Formats the current time for log output.
 */
public class LogDateUtil
{
    public static String getLogDate()
    {

        // hh is the 12-hour clock with no AM/PM marker; a new formatter per call means none is
        // shared between threads.
        DateFormat dfNow = new SimpleDateFormat("[yy.MM.dd hh:mm:ss:SSS zzz]");
        return dfNow.format(Calendar.getInstance().getTime());

    }

}
