/*
 * Stands in for the vendor com.ss.android.common.applog.EventCallback: told of every event the
 * app log handles.
 */
package com.ss.android.common.applog;

public interface EventCallback {

    void onEvent(String category, String tag, String label, long value, long extValue, boolean instantOnly,
            String extJson);
}
