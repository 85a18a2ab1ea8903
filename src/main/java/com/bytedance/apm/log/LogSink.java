/*
 * Destination contract for tagged debug and error messages, plus a flush hook.
 */
package com.bytedance.apm.log;

public interface LogSink {
    void debug(String tag, String msg);
    void error(String tag, String msg);
    void flush();
}
