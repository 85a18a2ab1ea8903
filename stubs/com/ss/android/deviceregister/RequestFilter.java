/*
 * Stands in for the vendor com.ss.android.deviceregister.RequestFilter: may hold back a register
 * request to a URL.
 */
package com.ss.android.deviceregister;

public interface RequestFilter {

    boolean shouldRequest(String url);
}
