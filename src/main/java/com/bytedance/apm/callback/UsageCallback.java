/*
 * Callback contract receiving CPU frequency and usage figures plus three optional string lists,
 * any of which may be null.
 */
package com.bytedance.apm.callback;

import androidx.annotation.Nullable;

import java.util.List;

public interface UsageCallback {

    void onUsageCollected(long cpuFreq, long cpuUsage,
                          @Nullable List<String> applictionStats, @Nullable List<String> processStats,
                          @Nullable List<String> totalStats);
}
