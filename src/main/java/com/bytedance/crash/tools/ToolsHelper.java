package com.bytedance.crash.tools;

/**
 * Only a private constructor; this class cannot be instantiated.
 */
public final class ToolsHelper {

    private ToolsHelper() {
    }
}
