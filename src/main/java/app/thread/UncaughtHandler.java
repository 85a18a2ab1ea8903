/*
 * Defines a callback for a throwable that escaped a task. It comes with three ready policies:
 * discard it, log it, or rethrow it wrapped in a RuntimeException. DEFAULT points at the logging
 * policy.
 */
package app.thread;

import android.util.Log;

public interface UncaughtHandler {

    static final String logTag ="PlatformExecutor";
    static final UncaughtHandler IGNORE = new UncaughtHandler() {
        @Override
        public void handleUncaught(Throwable cause) {
        }
    };
    static final UncaughtHandler LOG_ONLY = new UncaughtHandler() {
        @Override
        public void handleUncaught(Throwable cause) {
            // Logs only when the cause is non-null and the tag is loggable at ERROR level. In
            // every other case nothing is written.
            if (cause != null && Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, "Request threw uncaught throwable", cause);
            }
        }
    };
    static final UncaughtHandler THROW = new UncaughtHandler() {
        @Override
        public void handleUncaught(Throwable cause) {
            if (cause != null) {
                // The wrapped exception propagates to whoever called handleUncaught. A null cause
                // returns quietly.
                throw new RuntimeException("Request threw uncaught throwable", cause);
            }
        }
    };

    /**
     * The default is {@code LOG_ONLY}. It makes attempts to log uncaught exceptions using
     * {@link android.util.Log}.
     */
    static final UncaughtHandler DEFAULT = LOG_ONLY;

    void handleUncaught(Throwable cause);




}
