package com.tellania.mobile.tellania.mvp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Minutes of the day and dates in the device's time zone.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * For example "31.07.2016 22:59".
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date);
    }

    /**
     * 10:05 gives 605.
     */
    public static int getMinuteOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * The given minute of the day of date, e.g. minute 605 of 31.07.2016 is 31.07.2016 10:05.
     */
    public static Date getDateOfMinute(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDateStartTime(date));
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * Midnight at the start of the day of date.
     */
    public static Date getDateStartTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
