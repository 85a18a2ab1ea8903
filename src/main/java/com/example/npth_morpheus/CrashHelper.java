package com.example.npth_morpheus;

import com.bytedance.crash.plugin.c_2;

public class CrashHelper {

    /**
     * Single static entry point that just delegates to c_2.e().
     */
    public static void init() {
        c_2.e();
    }

}
