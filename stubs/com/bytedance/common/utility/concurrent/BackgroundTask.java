/*
 * Stands in for the vendor com.bytedance.common.utility.concurrent.BackgroundTask: a task run on a
 * shared background thread pool; subclasses put their work in run().
 */
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundTask implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundTask");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void run() {
    }

    public void startTask() {
        EXECUTOR.execute(this);
    }
}
