package app.thread;

import android.os.Looper;
import android.text.TextUtils;

public class ThreadNames {


    /**
     * Per-thread copy of the name seen on first tagging, so repeated tags replace the suffix
     * instead of stacking onto it.
     */
    private static ThreadLocal<String> baseThreadName = new ThreadLocal<>();

    /**
     * Returns the last path segment, or the whole path without "com/" and "cn/"
     * when that segment is at most two characters long.
     */
    public static String simplifyName(String name) {
        // With no slash, lastIndexOf gives -1 and the whole name is kept.
        String sn = name.substring(name.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(sn) && sn.length() <= 2) {
            sn = name.replace("com/", "").replace("cn/", "");
        }
        return sn;
    }

    // Tags generically named worker threads with the simplified task name.
    public static void tagThreadName(String name) {
        // The main thread is never renamed.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            if (baseThreadName.get() == null) {
                baseThreadName.set(Thread.currentThread().getName());
            }
            String baseName = baseThreadName.get();
            // Only default executor or Thread names are tagged, leaving deliberately named threads
            // alone.
            if (baseName != null && (baseName.startsWith("pool-") || baseName.startsWith("Thread-"))) {
                String sn = name.substring(name.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(sn)) {
                    if (sn.length() <= 2) {
                        sn = name.replace("com/", "").replace("cn/", "");
                    }
                    // Example: base "pool-3-thread-1" and task "com/app/Sync" gives
                    // "pool-3-thread-1#Sync".
                    Thread.currentThread().setName(baseName + "#" + sn);
                } else {
                    // An empty last segment, as when the name ends in a slash, restores the base
                    // name.
                    Thread.currentThread().setName(baseName);
                }
            }
        }
    }


}
