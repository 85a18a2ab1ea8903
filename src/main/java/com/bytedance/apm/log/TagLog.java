/*
 * Static logging facade that concatenates string fragments without separators and passes them to a
 * TagLogger, by default one writing to android.util.Log. setPrinter can swap the printer or set it
 * to null, and each level does nothing while it is null. json builds a JSON object from
 * alternating key and value arguments and logs it at info level.
 */
package com.bytedance.apm.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class TagLog {
    private TagLog(){}

    private static TagLogger defaultPrinter = new TagLogger() {

        @Override
        public void errorWithThrowable(String tag, Throwable throwable, String...msg) {
            String logMsg =join(msg);
            if (null == logMsg){
                logMsg = "";
            }
            // Two spaces separate the joined message from the stack trace, which goes out in the
            // same single error entry.
            logMsg += "  " + Log.getStackTraceString(throwable);
            Log.e(tag, logMsg);
        }

        @Override
        public void info(String tag, String...msg) {
            Log.i(tag, join(msg));
        }

        @Override
        public void debug(String tag, String...msg) {
            Log.d(tag, join(msg));
        }

        @Override
        public void warn(String tag, String...msg) {
            Log.w(tag, join(msg));
        }

        @Override
        public void error(String tag, String...msg) {
            Log.e(tag, join(msg));
        }

        @Override
        public void verbose(String tag, String...msg) {
            Log.v(tag, join(msg));
        }
    };

    private static TagLogger printer = defaultPrinter;

    public static void debug(String tag, String...msg){
        if (null != printer) {
            printer.debug(tag, msg);
        }
    }

    public static void error(String tag, String...msg){
        if (null != printer) {
            printer.error(tag, msg);
        }
    }

    public static TagLogger getPrinter() {
        return printer;
    }

    public static void info(String tag, String...msg){
        if (null != printer) {
            printer.info(tag, msg);
        }
    }

    public static void json(String tag, Object...msg){
        if (null != printer) {
            JSONObject jsonObject = new JSONObject();
            // Arguments must pair up, and an odd count throws before anything is logged. Example:
            // ("a", 1, "b", true) logs an object mapping a to "1" and b to "true", since keys and
            // values both pass through String.valueOf.
            if (msg.length % 2 != 0){
                throw new IllegalArgumentException();
            }
            try {
                for (int i = 0; i < msg.length; i += 2) {
                    // A repeated key overwrites its earlier value, and a null key or value becomes
                    // the text "null".
                    jsonObject.put(String.valueOf(msg[i]), String.valueOf(msg[i + 1]));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
            printer.info(tag, jsonObject.toString());
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String...msg){
        if (null != printer) {
            printer.errorWithThrowable(tag, throwable, msg);
        }
    }

    public static void setPrinter(TagLogger tagLogger){
        printer = tagLogger;
    }

    public static void verbose(String tag, String...msg){
        if (null != printer) {
            printer.verbose(tag, msg);
        }
    }

    public static void warn(String tag, String...msg){
        if (null != printer) {
            printer.warn(tag, msg);
        }
    }

    /**
     * Appends fragments in order with no separator, and a null fragment is appended as the text
     * null.
     */
    private static String join(String...strings){
        StringBuilder result = new StringBuilder(400);
        for (String str : strings) {
            result.append(str);
        }
        return result.toString();
    }
}
