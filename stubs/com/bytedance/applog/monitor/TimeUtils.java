/*
 * Stands in for the vendor com.bytedance.applog.monitor.TimeUtils: whether a time falls on
 * today's date in the device's time zone.
 */
package com.bytedance.applog.monitor;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static boolean isToday(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
