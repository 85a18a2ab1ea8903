/*
 * Source names declared as fields of an annotation type. They are implicitly public static final,
 * so MonitorSourceKeys.fpsSource works as a plain constant even though SOURCE retention drops the
 * annotation itself.
 */
package com.bytedance.apm.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MonitorSourceKeys {
    String fpsSource = "fps";
    String fpsDropSource = "fps_drop";
    String blockMonitorSource = "block_monitor";
    String dropFrameStackSource = "drop_frame_stack";
    String memorySource = "memory";
    String cpuSource = "cpu";
}
