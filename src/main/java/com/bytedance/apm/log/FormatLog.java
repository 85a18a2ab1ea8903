/*
 * Static logging facade that takes printf-style messages and hands them to a Printer2, by default
 * FormatLogger's Android Log printer. Each level checks the printer for null and does nothing
 * while it is missing.
 */
package com.bytedance.apm.log;

public class FormatLog {

    private FormatLog(){}

    /**
     * Initialised from FormatLogger.defaultLogger, and no method here replaces it.
     */
    private static FormatLogger.Printer2 printer = FormatLogger.defaultLogger;


    public static void debug(String tag, String format, Object... msg){
        if (null != printer) {
            printer.debug(tag, format, msg);
        }
    }

    public static void error(String tag, String format, Object... msg){
        if (null != printer) {
            printer.error(tag, format, msg);
        }
    }

    public static void info(String tag, String format, Object... msg){
        if (null != printer) {
            printer.info(tag, format, msg);
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String format, Object...msg){
        if (null != printer) {
            printer.errorWithThrowable(tag, throwable, format, msg);
        }
    }

    public static void verbose(String tag, String format, Object... msg){
        if (null != printer) {
            printer.verbose(tag, format, msg);
        }
    }

    public static void warn(String tag, String format, Object... msg){
        if (null != printer) {
            printer.warn(tag, format, msg);
        }
    }

}
