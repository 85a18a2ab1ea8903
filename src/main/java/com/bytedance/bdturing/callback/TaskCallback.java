/*
 * Callback interface that hands a TaskResult to the caller through onResult.
 */
package com.bytedance.bdturing.callback;

public interface TaskCallback {
    void onResult(TaskResult result);
}
