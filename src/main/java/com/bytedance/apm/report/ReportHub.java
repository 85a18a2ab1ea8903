/*
 * Forwards report maps to one listener. setListener ignores null, so once set the listener can
 * only be replaced, and any throwable it raises is swallowed.
 */
package com.bytedance.apm.report;

import java.util.Map;

public class ReportHub {
    private static ReportListener listener;

    public static void setListener(ReportListener listener) {
        if(listener == null) return;
        ReportHub.listener = listener;
    }

    public static void report(Map<Object, Object> data) {
        if (listener != null) {
            try {
                listener.onReport(data);
            } catch (Throwable ignored) {

            }
        }
    }

    public interface ReportListener {
        void onReport(Map<Object, Object> data);
    }

}
