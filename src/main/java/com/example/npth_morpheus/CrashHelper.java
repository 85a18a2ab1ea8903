package com.example.npth_morpheus;

import com.bytedance.crash.plugin.PluginInit;

public class CrashHelper {

    /**
     * Single static entry point that just delegates to PluginInit.init().
     */
    public static void init() {
        PluginInit.init();
    }

}
