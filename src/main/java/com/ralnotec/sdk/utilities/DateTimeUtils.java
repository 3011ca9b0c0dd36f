package com.ralnotec.sdk.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the traveller forms: shown as dd MMM yyyy, sent as yyyy-MM-dd.
 */
public final class DateTimeUtils {

    /** Patterns for SimpleDateFormat. */
    public static final class TimeFormats {
        public static final String YYYY_MM_DD = "yyyy-MM-dd";
        public static final String ddMMMyyyy = "dd MMM yyyy";

        private TimeFormats() {
        }
    }

    private DateTimeUtils() {
    }

    public static String getDate(long millis, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(millis));
    }

    /** null when text is empty or does not match format. */
    public static Date getDateFromString(String format, String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
            parser.setLenient(false);
            return parser.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** month counts from 0, as DatePicker gives it. */
    public static Date getDateObject(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static long calculateNumOfdays(Date start, Date end) {
        return Math.round((startOfDay(end) - startOfDay(start)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
