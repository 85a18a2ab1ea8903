/*
 * Stands in for the vendor com.ss.android.deviceregister.core.AbVidListener: told when the A/B
 * version the register engine sends changes.
 */
package com.ss.android.deviceregister.core;

public interface AbVidListener {

    void onAbVidChanged(String abVersion);
}
