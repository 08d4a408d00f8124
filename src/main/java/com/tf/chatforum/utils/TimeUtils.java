/*
 * Time strings for requests and display.
 */
package com.tf.chatforum.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class TimeUtils {

    /** Current Unix time in seconds (10 digits), as sent in the "time" param. */
    public static String getTime10() {
        // Integer division drops the milliseconds, e.g. 12,345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** The date as yyyy-MM-dd. */
    public static String getTime(Date date) {
        // A new SimpleDateFormat on each call, since that class isn't thread-safe and no instance
        // is shared here.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
