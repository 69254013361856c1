package com.example.applibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a pattern, or as milliseconds cut to a pattern.
 */
public class DateUtils {

    public static String getNowDateTime(String pattern) {
        return getLongToStringDate(new Date().getTime(), pattern);
    }

    /**
     * Now cut to the pattern, in milliseconds: "yyyy-MM-dd" gives today's midnight.
     */
    public static long getToday(String pattern) {
        // Formatting and parsing again drops what the pattern lacks. With "yyyy-MM-dd", 15:42
        // becomes 00:00 of the same day.
        return getDateToLong(getNowDateTime(pattern), pattern);
    }

    /**
     * The milliseconds of a date text, 0 when it doesn't fit the pattern.
     */
    public static long getDateToLong(String date, String pattern) {
        try {
            // Each call builds its own SimpleDateFormat, because one instance is not thread-safe.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getLongToStringDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * The day that lies days before time, as text in the pattern.
     */
    public static String getBeforeToday(long time, int days, String pattern) {
        return getLongToStringDate(addDays(time, -days), pattern);
    }

    /**
     * The day that lies days after time, in milliseconds cut to the pattern.
     */
    public static long getAfterToday(long time, int days, String pattern) {
        // The time is cut after the days are added, so with "yyyy-MM-dd" the result is the start
        // of that day.
        return getDateToLong(getLongToStringDate(addDays(time, days), pattern), pattern);
    }

    /**
     * The weekday of date ("yyyy-MM-dd HH:mm:ss"), or of now when date is empty: with isSundayFirst
     * Sunday 1 to Saturday 7, as Calendar counts, else Monday 1 to Sunday 7.
     */
    public static int getTodayByWeek(boolean isSundayFirst, String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null && date.length() > 0) {
            // A date that doesn't parse gives 0, the epoch, not now.
            calendar.setTimeInMillis(getDateToLong(date, "yyyy-MM-dd HH:mm:ss"));
        }
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Monday as 2, so (2 + 5) % 7 + 1 = 1. Sunday is 1, so (1 + 5) % 7 + 1 =
        // 7.
        return isSundayFirst ? day : (day + 5) % 7 + 1;
    }

    private static long addDays(long time, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Adding days keeps the clock time and rolls over month and year ends: Dec 31 plus 1 day
        // is Jan 1.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }
}
