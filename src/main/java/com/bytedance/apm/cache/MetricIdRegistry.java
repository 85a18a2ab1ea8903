/*
 * Keeps one static map from metric name to id, filled by the static initializer when the class
 * loads. getRegistry returns the live map rather than a copy, so changes made through it show up
 * in get.
 */
package com.bytedance.apm.cache;

import java.util.HashMap;

public final class MetricIdRegistry {
    private static HashMap<String, Integer> registry = new HashMap<>();

    static {
        initDefaults();
    }

    public static HashMap<String, Integer> getRegistry() {
        return registry;
    }

    public static void put(String name, int id) {
        registry.put(name, id);
    }

    public static Integer get(String name) {
        return registry.get(name);
    }

    private static void initDefaults() {
        MetricIdRegistry.put("xx", 12334);
    }
}
