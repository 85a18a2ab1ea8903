package com.bytedance.crash.upload;

/**
 * Receives a task id, status, uploaded and total sizes, log type and timestamp.
 */
public interface ProgressListener {

    void onProgress(int taskId, int status, int uploadSize, int totalSize, int logType, long timestamp);

}
