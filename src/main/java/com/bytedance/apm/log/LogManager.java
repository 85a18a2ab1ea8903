/*
 * Static switchboard holding one LogSink. debug reaches the sink only while logging is enabled and
 * a sink is set. Installing a non-null sink turns enabled back on, so setEnabled(false) lasts only
 * until the next such call.
 */
package com.bytedance.apm.log;

public class LogManager {
    private static boolean verbose = false;
    private static LogSink logger = null;
    private static boolean enabled = true;

    public static void debug(String tag, String msg){
        if (enabled && logger != null) {
            logger.debug(tag, msg);
        }
    }

    public static void error(String tag, String msg){
    }

    public static void info(String tag, String msg){
    }

    public static LogSink getLogger() {
        return logger;
    }

    public static void setLogger(LogSink logger) {
        LogManager.logger = logger;
        if(logger != null){
            enabled = true;
        }
    }

    public static void setEnabled(boolean enabled) {
        LogManager.enabled = enabled;
    }

    public static void setVerbose(boolean verbose) {
        LogManager.verbose = verbose;
    }
}
