/*
 * Holds no members; its private constructor stops the class from being instantiated.
 */
package com.bytedance.crash.plugin;

public final class PluginHelper {

    private PluginHelper() {
    }
}
