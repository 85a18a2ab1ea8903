/*
 * Collector that drives atrace through native methods: it enables trace tags when started,
 * restores them when stopped, and returns the trace data as a string keyed by its monitor name.
 * Every native call is gated on CollectorManager.initialized, so nothing native runs unless the
 * library loaded. The native side is initialized once per process through a static flag. After
 * each enable or restore, TraceTagSync copies the native tag mask into android.os.Trace by
 * reflection so that Java-side tracing follows the same tags.
 */
package com.bytedance.perf.collector.atrace;

import android.os.Build;
import android.os.Trace;
import android.util.Pair;

import androidx.annotation.Keep;

import com.bytedance.perf.collector.CollectorManager;
import com.bytedance.perf.collector.MonitorType;
import com.bytedance.perf.collector.PerfCollector;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Atrace extends PerfCollector {
    private static final String TAG = "Atrace";

    /**
     * Shared by all instances; once it is true, initializeAtraceNative is not called again.
     */
    private static boolean initialized = false;

    public Atrace() {
        super(MonitorType.ATRACE_EVENT);

        initialize();
    }

    /**
     * Returns false while the library is not loaded, and retries the native initialization on each
     * call until it succeeds.
     */
    public synchronized boolean initialize() {
        if (!CollectorManager.initialized) {
            return false;
        }

        if (!initialized) {
            initialized = initializeAtraceNative(0);
        }

        return initialized;
    }

    String collectAllData() {
        return collectAllNative();
    }

    String collectDurationData(long startUptimeMs, long endUptimeMs) {
        return collectDurationNative(startUptimeMs, endUptimeMs);
    }

    void enableTags() {
        if (!initialize()) {
            return;
        }

        enableAtraceNative();
        TraceTagSync.syncEnabledTags();
    }

    void restoreTags() {
        if (!initialize()) {
            return;
        }

        restoreAtraceNative();
        TraceTagSync.syncEnabledTags();
    }

    private static final class TraceTagSync {
        private static final Field enabledTagsField;
        private static final Method enabledTagsMethod;

        static {
            // Looks up Trace's hidden nativeGetEnabledTags and sEnabledTags once. Below API 18 the
            // Trace class is unavailable, so both handles stay null.
            Method method;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) throw new NoSuchMethodException();
                method = Trace.class.getDeclaredMethod("nativeGetEnabledTags");
                method.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
                method = null;
            }
            enabledTagsMethod = method;

            Field field;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) throw new NoSuchFieldException();
                field = Trace.class.getDeclaredField("sEnabledTags");
                field.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
                field = null;
            }
            enabledTagsField = field;
        }

        public static final void syncEnabledTags() {
            // Runs only if both reflective handles were found; access or invocation failures are
            // ignored, leaving the cached tags as they were.
            if (enabledTagsField != null && enabledTagsMethod != null) {
                try {
                    enabledTagsField.set(null, enabledTagsMethod.invoke(null));
                } catch (IllegalAccessException ignored) {
                } catch (InvocationTargetException e) {
                }
            }
        }
    }

    @Keep
    public static void logBinder(long requestTime,
                                 long responseTime,
                                 long requestCode) {
        BinderTracer.logBinder(requestTime, responseTime, requestCode);
    }

    @Override
    protected Pair<String, ?> collectAll() {

        // Returns null instead of a pair when the library is not loaded or when any Throwable,
        // such as a missing native method, is raised.
        try {
            if (!CollectorManager.initialized) {
                return null;
            }

            return new Pair<>(name, collectAllData());
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    protected Pair<String, ?> collectDuration(long startUptimeMs, long endUptimeMs) {

        try {
            if (!CollectorManager.initialized) {
                return null;
            }

            return new Pair<>(name, collectDurationData(startUptimeMs, endUptimeMs));
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        /* enable atrace */
        enableTags();
    }

    @Override
    protected void onStop() {
        super.onStop();

        /* restore default status */
        restoreTags();
    }

    @Override
    protected void applyLevel(int level) {
        try {
            if (!CollectorManager.initialized) {
                return;
            }

            // Tracing is always stopped first, and levels 1 to 3 start it again. So level 2 gives
            // onStop then onStart, while level 0 or any other value leaves it stopped.
            onStop();
            switch (level) {
                case 1:
                case 2:
                case 3:
                    onStart();
                    break;
            }
        } catch (Throwable throwable) {

        }
    }

    private native static boolean initializeAtraceNative(int pid);

    private native static String collectAllNative();

    private native static String collectDurationNative(long startUptimeMs, long endUptimeMs);

    private native static void enableAtraceNative();

    private native static void restoreAtraceNative();
}
