package com.dallafen.shopping.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    /** A time the server sends in seconds since 1970 as "yyyy-MM-dd HH:mm"; other text as it is. */
    public static String formatTime(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The day before a "yyyy-MM-dd" date, in the same form. */
    public static String getPreviousDay(String date) {
        return addDays(date, -1);
    }

    /** The day after a "yyyy-MM-dd" date, in the same form. */
    public static String getNextDay(String date) {
        return addDays(date, 1);
    }

    private static String addDays(String date, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.format(new Date(format.parse(date).getTime() + days * 24L * 3600 * 1000));
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    /** Milliseconds from now until a time given as "yyyy-MM-dd HH:mm:ss" or in seconds since 1970. */
    public static long getMillisUntil(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() - System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            try {
                return Long.parseLong(time) * 1000 - System.currentTimeMillis();
            } catch (NumberFormatException notSeconds) {
                return 0;
            }
        }
    }
}
