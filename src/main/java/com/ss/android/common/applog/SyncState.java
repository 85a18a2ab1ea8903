/*
 * Extends BaseRecord with public fields: dirty and enabled flags, two ValueHolder slots and a
 * lastUpdated long, defaulting to false, null and 0.
 */
package com.ss.android.common.applog;

class SyncState extends BaseRecord {
    public boolean dirty;
    public ValueHolder primary;
    public ValueHolder secondary;
    public long lastUpdated;
    public boolean enabled;
}
