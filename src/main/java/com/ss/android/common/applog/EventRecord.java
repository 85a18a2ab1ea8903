/*
 * Plain mutable holder for one event: a name, an int type, and duration and timestamp longs that
 * default to zero.
 */
package com.ss.android.common.applog;

class EventRecord {
    public String name;
    public int type;
    public long duration;
    public long timestamp;
}
