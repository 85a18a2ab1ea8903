/*
 * Finishes the given activity after five minutes without an onActivity call. Each call restarts
 * the countdown on the main looper, and shutdown cancels it.
 */
package com.valdarex.jk.education.modules.qrcode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without activity, so the camera is not left on.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        onActivity();
    }

    public void onActivity() {
        // Removing first keeps one pending finish at most, so the timeout counts from the latest
        // call.
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Without this call when the screen closes, the pending finish still runs later.
        handler.removeCallbacks(finish);
    }
}
