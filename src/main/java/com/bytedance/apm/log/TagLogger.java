/*
 * Printer contract for TagLog: each level takes a tag and message fragments, and the error variant
 * may also carry a throwable.
 */
package com.bytedance.apm.log;

public interface TagLogger {
    void debug(String tag, String...msg);
    void error(String tag, String...msg);
    void errorWithThrowable(String tag, Throwable throwable, String...msg);
    void info(String tag, String...msg);
    void warn(String tag, String...msg);
    void verbose(String tag, String...msg);
}
