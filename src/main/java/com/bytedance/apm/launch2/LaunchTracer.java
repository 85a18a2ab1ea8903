/*
 * Records an app-launch trace. start2 creates and starts a trace with an opening span and stamps
 * the start time. Spans and markers may then be added from the main thread, and one finish call
 * tags the launch mode, closes the span and ends the trace. The started flag gates these calls:
 * cancel or any finish outcome clears it, and further calls then do nothing until start2 runs
 * again. Finishing drops the trace when launch tracing is disabled in config or when the elapsed
 * time exceeds the given limit.
 */
package com.bytedance.apm.launch2;

import android.os.Looper;

import com.bytedance.apm.tracing.core.Span;
import com.bytedance.apm.tracing.core.TraceType;
import com.bytedance.apm.tracing.core.trace.TraceFactory;
import com.bytedance.apm.tracing.core.trace.Trace;
import com.bytedance.apm.tracing.core.trace.TraceThreadMode;
import com.bytedance.apm.ApmConfig;
import com.bytedance.apm.launch.LaunchAnalyzer;

import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchTracer {
    private AtomicBoolean started = new AtomicBoolean(false);
    private long startTimeMillis;

    private Span launchSpan;

    private Trace trace;

    /**
     * True when no trace is running or the caller is off the main looper's thread, so spans,
     * markers and span ends from other threads are ignored.
     */
    private boolean shouldSkip() {
        return !started.get() || Thread.currentThread() != Looper.getMainLooper().getThread();
    }

    public void cancel() {
        if (!started.get()) return;
        started.set(false);

        trace.cancel();
    }

    public void addSpan(String name, long start, long end){
        if (shouldSkip()) return;

        trace.addSpan(name, start, end);
    }

    public void addMarker(String markName){
        if (shouldSkip()) return;

        trace.addMarker(markName);
    }

    public void finishWithLaunchMode(int launchMode, long processStartMillis) {
        finishLaunch(launchMode, "", processStartMillis);
    }

    public void finishWithCustomMode(String customLaunchMode, long processStartMillis){
        finishLaunch(-1, customLaunchMode, processStartMillis);
    }

    /**
     * Opens a span under the given name and ends it at once.
     */
    public void endSpan(String spanName) {
        if (shouldSkip()) return;

        Span targetSpan = trace.startSpan(spanName);
        targetSpan.end();
    }

    private void finishLaunch(int launchMode, String customLaunchMode, long processStartMillis) {
        if (!started.get()) return;

        if (!LaunchAnalyzer.getInstance().getConfig().isLaunchTraceEnabled()) {
            launchSpan = null;
            trace.cancel();
            started.set(false);
            return;
        }
        // drop the trace when more time than allowed has passed since start
        if (System.currentTimeMillis() - startTimeMillis > processStartMillis) {
            launchSpan = null;
            trace.cancel();
            started.set(false);
            return;
        }
        // In debug mode, a finish with neither a numeric mode (-1) nor a custom mode clears the
        // flag and throws, leaving the trace unended. Outside debug mode it proceeds with no mode
        // tag.
        if (launchMode == -1 && customLaunchMode.isEmpty() && ApmConfig.isDebugMode()) {
            started.set(false);
            throw new IllegalArgumentException("Launch mode is both none");
        }
        if (launchMode != -1) {
            trace.addTag("launch_mode", "" + launchMode);
        }
        if (!customLaunchMode.isEmpty()) {
            trace.addTag("custom_launch_mode", customLaunchMode);
        }
        launchSpan.finish();
        trace.end();

        started.set(false);
    }


    public void start2() {
        trace = TraceFactory.createTrace("app_launch_trace",
            TraceType.BATCH, TraceThreadMode.SERIAL_WRAPPER_MODE, true);
        trace.start();
        launchSpan = trace.startSpan("app_trace_start");
        // The start time is stamped after the trace and span exist, and the flag is set last, so
        // gated calls never see a half-built trace.
        startTimeMillis = System.currentTimeMillis();
        started.set(true);
    }
}
