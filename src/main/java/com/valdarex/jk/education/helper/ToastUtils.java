/*
 * Shows one shared, centered Toast and hides it with a Handler-posted Runnable on its own timer,
 * not the system duration. Each new message reuses the existing toast by setting its text and
 * restarts that timer. cancel() removes the pending runnable before hiding the toast.
 */
package com.valdarex.jk.education.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created by the first showMessage call that has a context and message, then reused for all
     * later messages, even those passed a different context.
     */
    private static Toast toast;

    private static final String TAG = "ToastUtilsExt";
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * loads this class.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
        }
    };

    public static void cancel() {
        handler.removeCallbacks(runnable);
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showToast(Context context, int id) {
        showToastWithDuration(context, id, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, int id, int duration) {

        // Zero is treated as no resource; the log text names only the context even when the id is
        // the cause.
        if (context == null || id == 0) {
            Log.i(TAG, "makeText: context is null");
            return;
        }
        showMessage(context, context.getResources().getString(id), duration);
    }

    public static void showText(Context context, String text) {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            Log.i(TAG, "makeText: context is null");
            return;
        }
        // Removing the pending cancel first stops an earlier timer from hiding the new text early.
        handler.removeCallbacks(runnable);
        if (toast != null) {
            toast.setText(msg);
        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        // LENGTH_LONG maps to 2000 ms and LENGTH_SHORT to 1000 ms. Any other value is used
        // directly as milliseconds, so 3500 schedules the cancel after 3.5 seconds.
        if (duration == Toast.LENGTH_LONG) {
            duration = 2000;
        } else if (duration == Toast.LENGTH_SHORT) {
            duration = 1000;
        }
        handler.postDelayed(runnable, duration);
        toast.show();
    }
}
