/*
 * Stands in for the share SDK's thread pool com.bytedance.ug.sdk.share.impl.task.executor.ShareExecutors,
 * used by ShareConfigManager.execute when the host gave no TaskExecutor.
 */
package com.bytedance.ug.sdk.share.impl.task.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShareExecutors {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ShareExecutors() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
