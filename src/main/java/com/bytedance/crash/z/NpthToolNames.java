/*
 * Names the npth native libraries; each *_LIB file name has the form lib<name>.so.
 */
package com.bytedance.crash.z;

public class NpthToolNames {
    // npth 库
    public static final String NPTH_NAME = "npth";
    // 工具库
    public static final String TOOLS_NAME ="npth_tools";
    /**
     * This file name matches NPTH_NAME, not TOOLS_NAME above it.
     */
    public static final String NPTH_LIB = "libnpth.so";
    // dumper 库
    public static final String DUMPER_NAME = "npth_dumper";
    public static final String DUMPER_LIB = "libnpth_dumper.so";
    // logcat 库
    public static final String LOGCAT_NAME = "npth_logcat";
    public static final String LOGCAT_LIB = "libnpth_logcat.so";
}
