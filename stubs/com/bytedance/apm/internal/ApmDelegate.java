/*
 * Stands in for the vendor APM core com.bytedance.apm.internal.ApmDelegate (plain stand-in: the
 * APM SDK is not rebuilt): its state and its server-set switches. No APM settings server is
 * reached, so it is not started and every switch is off.
 */
package com.bytedance.apm.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApmDelegate {

    private static final ApmDelegate INSTANCE = new ApmDelegate();

    private final Map<String, Boolean> switches = new ConcurrentHashMap<>();
    private volatile boolean started;

    private ApmDelegate() {
    }

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    /** The switch named key of the APM settings. */
    public boolean getSwitch(String key) {
        Boolean on = switches.get(key);
        return on != null && on;
    }
}
