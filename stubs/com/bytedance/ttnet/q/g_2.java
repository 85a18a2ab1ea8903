/*
 * Stands in for the vendor TTNet exception helper (obfuscated com.bytedance.ttnet.q.g_2; TTNet is
 * not rebuilt): an exception as report text, its class and message with those of its causes.
 */
package com.bytedance.ttnet.q;

public final class g_2 {

    private g_2() {
    }

    public static String d(Throwable throwable) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (text.length() > 0) {
                text.append(" <- ");
            }
            text.append(t.getClass().getName()).append(": ").append(t.getMessage());
        }
        return text.toString();
    }
}
