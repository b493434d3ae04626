/*
 * Static date helpers: formatting a second count as a clock time in GMT, checking whether a
 * timestamp plus a validity window has passed, and checking whether a date falls on the current
 * local calendar day.
 */
package app.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static final SimpleDateFormat timeFormat;

    static {
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
    }

    public static String formatTime(int seconds) {
        // Multiplying by 1000L widens to long first, so large counts don't overflow int; e.g. 3725
        // gives 01:02:05, and a day or more wraps because only the time of day prints.
        Date date = new Date(seconds * 1000L);
        return timeFormat.format(date);
    }

    public static boolean isExpired(long lastTime, long valid) {
        // A lastTime of zero or less always counts as expired, and valid must use lastTime's
        // milliseconds since the sum is compared with currentTimeMillis.
        return lastTime <= 0 || lastTime + valid < System.currentTimeMillis();
    }

    public static boolean isToday(Date date) {
        Date now = new Date();
        return date.getDate() == now.getDate() &&
                date.getMonth() == now.getMonth() &&
                date.getYear() == now.getYear();
    }
}
