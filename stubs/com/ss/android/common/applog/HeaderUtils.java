/*
 * Stands in for the vendor com.ss.android.common.applog.HeaderUtils: the header fields copied when
 * AppLogManager hands its header to the uploader.
 */
package com.ss.android.common.applog;

public final class HeaderUtils {

    public static final String[] COPY_KEYS = AppLogManager.HEADER_KEYS;

    private HeaderUtils() {
    }
}
