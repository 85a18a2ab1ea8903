/*
 * Brackets the launch evil-method scene in TraceReporter: start begins it and, on the first start
 * only, posts a stop ten seconds later; stop ends it. Class-locked static flags make repeated
 * start or stop calls no-ops.
 */
package com.bytedance.apm.launch.trace;

import android.os.Handler;

import com.bytedance.apm.trace.scene.TraceReporter;

public class EvilMethodTracer {

    private static final long EVIL_METHOD_DELAY_MS = 10000;

    private static boolean running = false;
    private static boolean stopScheduled = false;
    private static final String SCENE_NAME = "app_launch_evil_method_scene_apm_2";

    public synchronized static void prepare() {
    }

    synchronized public static void start() {
        if (running) {
            return;
        }
        running = true;
        if (!stopScheduled) {
            stopScheduled = true;
            // stop tracing automatically after the delay, once only
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, EVIL_METHOD_DELAY_MS);
        }
        TraceReporter.beginScene(SCENE_NAME);
    }

    synchronized public static void stop() {
        if (!running) {
            return;
        }
        running = false;
        TraceReporter.endScene(SCENE_NAME);
    }

}
