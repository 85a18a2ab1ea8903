/*
 * Registers a plugin with the core under one name, then records version 0.0.1 for that same name.
 */
package com.bytedance.crash.logcat;

import com.bytedance.crash.NpthCore;

public class LogcatInit {

    public static void enableLogcat() {
        final String pluginName = "npth_logcat";
        NpthCore.registerPlugin(pluginName);
        NpthCore.setPluginVersion(pluginName, "0.0.1");
    }
}
