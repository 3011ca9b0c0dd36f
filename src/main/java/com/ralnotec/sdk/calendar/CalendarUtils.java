package com.ralnotec.sdk.calendar;

import com.ralnotec.sdk.calendar.fragment.TimePickerFragment.TimePickerData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers of the calendar and the time picker. Offsets and slot intervals are in minutes.
 */
public final class CalendarUtils {

    public static final String FARE_CALENDAR_FORMAT = "yyyy-MM-dd";
    public static final String TIME_SLOT_FORMAT = "hh:mm a";

    private CalendarUtils() {
    }

    /**
     * @return today at 00:00:00.000
     */
    public static Date getToday() {
        return cleanUpDate(new Date());
    }

    public static Date addOneDay(Date date) {
        return addField(date, Calendar.DAY_OF_MONTH, 1);
    }

    public static Date removeOneDay(Date date) {
        return addField(date, Calendar.DAY_OF_MONTH, -1);
    }

    public static Date addTimeIntervalToDate(Date date, int minutes) {
        return addField(date, Calendar.MINUTE, minutes);
    }

    /**
     * @return the same day at hour:00:00.000
     */
    public static Date initDateWithTime(Date date, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cleanUpDate(date));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @return the day of date at 00:00:00.000
     */
    public static Date cleanUpDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return date with its seconds and milliseconds cleared
     */
    public static Date cleanUpDateSecondsNMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return every day from start to end, both included, at the time of day of start
     */
    public static List<Date> getDatesBetween(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        Date day = start;
        Date last = cleanUpDate(end);
        while (!cleanUpDate(day).after(last)) {
            dates.add(day);
            day = addOneDay(day);
        }
        return dates;
    }

    /**
     * @param startDate "yyyy-MM-dd"
     * @param endDate   "yyyy-MM-dd"
     * @return "dd MMM", or "dd MMM - dd MMM" for an event of more than one day
     */
    public static String convertEventDatesToDisplayStrings(String startDate, String endDate) {
        SimpleDateFormat in = new SimpleDateFormat(FARE_CALENDAR_FORMAT, Locale.getDefault());
        SimpleDateFormat out = new SimpleDateFormat("dd MMM", Locale.getDefault());
        try {
            Date start = in.parse(startDate);
            Date end = in.parse(endDate);
            if (isSameDay(start, end)) {
                return out.format(start);
            }
            return out.format(start) + " - " + out.format(end);
        } catch (ParseException | NullPointerException e) {
            return startDate;
        }
    }

    /**
     * @return the fare calendar's key of the day, "yyyy-MM-dd"
     */
    public static String getDateForFareCalendar(com.common.proto.messages.Date date) {
        return String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
    }

    public static String getDateFromMilli(long millis) {
        return dateToString(new Date(millis), "dd MMM yyyy HH:mm:ss");
    }

    public static String trimStringWithEllipsis(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * @return minutes as "1 hr 30 mins", "2 hrs", "45 mins"
     */
    public static String getHoursMinutesString(int minutes) {
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long mins = minutes - TimeUnit.HOURS.toMinutes(hours);
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(hours == 1 ? " hr" : " hrs");
        }
        if (mins > 0 || hours == 0) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(mins).append(mins == 1 ? " min" : " mins");
        }
        return text.toString();
    }

    /**
     * @return the day's time slots, from 00:00 every slotInterval minutes
     */
    public static List<TimePickerData> getTimePickerData(Date date, int slotInterval) {
        List<TimePickerData> slots = new ArrayList<>();
        int interval = slotInterval > 0 ? slotInterval : 30;
        Date slot = cleanUpDate(date);
        while (isSameDay(slot, date)) {
            TimePickerData data = new TimePickerData();
            data.startTime = slot;
            data.title = dateToString(slot, TIME_SLOT_FORMAT);
            data.interval = interval;
            slots.add(data);
            slot = addTimeIntervalToDate(slot, interval);
        }
        return slots;
    }

    /**
     * @return true when date is at least offset minutes from now
     */
    public static boolean checkIfSelectedDateTimeIsValid(Date date, int offset) {
        return !date.before(addTimeIntervalToDate(new Date(), offset));
    }

    /**
     * @return the first slot of the list at least offset minutes from now, or null
     */
    public static TimePickerData getNextValidTimeSlotOrNull(List<TimePickerData> slots, Date date, int offset) {
        for (TimePickerData slot : slots) {
            if (isSameDay(slot.startTime, date) && checkIfSelectedDateTimeIsValid(slot.startTime, offset)) {
                return slot;
            }
        }
        return null;
    }

    private static Date addField(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
