/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.TaskExecutor: the
 * host's executor for the SDK's background work.
 */
package com.bytedance.ug.sdk.share.core.depend;

public interface TaskExecutor {

    void execute(Runnable runnable);
}
