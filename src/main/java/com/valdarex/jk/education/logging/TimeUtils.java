/*
 * Estimates server time by offsetting the current clock from two base readings: a server timestamp
 * and the local time when it was taken. Until serverTimeBase is positive, callers simply get
 * System.currentTimeMillis. scheduleResync clears any pending callbacks first, so at most one
 * resync is queued, 60 seconds out.
 */
package com.valdarex.jk.education.logging;

import android.content.Context;
import android.os.Handler;

public class TimeUtils {
    private static final String TAG = "ServerTimeManager";

    private static volatile TimeUtils instance;
    private long localTimeBase;
    private long serverTimeBase;
    /**
     * Handler() with no looper argument binds to the creating thread's looper. The first
     * getInstance call must therefore come from a looper thread, such as the main thread.
     */
    private Handler handler = new Handler();

    private TimeUtils() {
    }

    public static TimeUtils getInstance() {
        if (instance == null) {
            synchronized (TimeUtils.class) {
                if (instance == null) {
                    instance = new TimeUtils();
                }
            }
        }
        return instance;
    }

    private void scheduleResync(Context context) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncServerTime(context);
            }
        }, 60000);
    }

    public String getFormattedServerTime() {
        String formats = com.valdarex.baselibrary2.util.DateUtils.FORMAT_DATE_TIME_SECONDS;
        return formatServerTime(formats);
    }

    public String formatServerTime(String datePattern) {
        long time = this.getServerTime();
        String formatTime = com.valdarex.baselibrary2.util.DateUtils.formatMillis(time, datePattern);
        return formatTime;
    }

    public long getLocalTimeBase() {
        return localTimeBase;
    }

    /**
     * Adds the local time elapsed since the base readings to the server base. For example, with
     * server base 1000, local base 500 and now 800, the delta is 300 and the result is 1300.
     */
    public long getServerTime() {
        if (serverTimeBase <= 0) {
            return System.currentTimeMillis();
        }
        long delta = System.currentTimeMillis() - localTimeBase;
        return serverTimeBase + delta;
    }

    public void syncServerTime(Context context) {
    }
}
