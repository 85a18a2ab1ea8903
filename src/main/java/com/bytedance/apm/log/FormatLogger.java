/*
 * Provides the default Printer2, which writes each level to the matching android.util.Log method.
 * A message goes through String.format only when arguments are given. With none, the format string
 * is logged unchanged, so a lone % in it is not treated as a specifier.
 */
package com.bytedance.apm.log;

import android.util.Log;

public class FormatLogger {

    public static Printer2 defaultLogger = new Printer2() {
        @Override
        public void verbose(String tag, String format, Object... varArgs) {
            // Example: ("start") logs start, while ("took %d ms", 12) logs took 12 ms.
            if (varArgs == null || varArgs.length == 0) {
                Log.v(tag, format);
                return;
            }
            Log.v(tag, String.format(format, varArgs));
        }

        @Override
        public void debug(String tag, String format, Object... varArgs) {
            if (varArgs == null || varArgs.length == 0) {
                Log.d(tag, format);
                return;
            }
            Log.d(tag, String.format(format, varArgs));
        }

        @Override
        public void info(String tag, String format, Object... varArgs) {
            if (varArgs == null || varArgs.length == 0) {
                Log.i(tag, format);
                return;
            }
            Log.i(tag, String.format(format, varArgs));
        }

        @Override
        public void warn(String tag, String format, Object... varArgs) {
            if (varArgs == null || varArgs.length == 0) {
                Log.w(tag, format);
                return;
            }
            Log.w(tag, String.format(format, varArgs));
        }

        @Override
        public void error(String tag, String format, Object... varArgs) {
            if (varArgs == null || varArgs.length == 0) {
                Log.e(tag, format);
                return;
            }
            Log.e(tag, String.format(format, varArgs));
        }

        // Formats the message as the other levels do, but a null format becomes an empty string
        // when there are no arguments. It then appends two spaces and the throwable's stack trace
        // and logs the result at error level. Example: format "fail %d" with argument 3 logs "fail
        // 3  " followed by the trace.
        @Override
        public void errorWithThrowable(String tag, Throwable throwable, String format, Object... varArgs) {
            if (varArgs == null || varArgs.length == 0) {
                format = format == null ? "" : format;
            }else {
                format = String.format(format, varArgs);
            }
            format += "  " + Log.getStackTraceString(throwable);

            Log.e(tag, format);
        }
    };

    public interface Printer2 {

        void verbose(String tag, String format, Object... args);

        void debug(String tag, String format, Object... args);

        void info(String tag, String format, Object... args);

        void warn(String tag, String format, Object... args);

        void error(String tag, String format, Object... args);

        void errorWithThrowable(String tag, Throwable throwable, String format, Object... args);
    }



}
