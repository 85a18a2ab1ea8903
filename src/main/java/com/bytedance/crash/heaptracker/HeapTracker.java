package com.bytedance.crash.heaptracker;

import android.content.Context;

import java.io.File;

/**
 * Its constructor takes dump timeouts, a restart flag, a service name, a file and a context; the
 * constructor, init and start all have empty bodies, so none has any effect.
 */
public class HeapTracker {

    public HeapTracker(
            final int activity_background_dump_timeout,
            final int activity_destory_dump_timeout,
            final int activity_activity_dump_timeout,
            final boolean restart_enabled,
            final String service_name,
            final File dup_file_path,
            final Context context_id) {

    }

    public static void init() {

    }

    public void start() {

    }
}
