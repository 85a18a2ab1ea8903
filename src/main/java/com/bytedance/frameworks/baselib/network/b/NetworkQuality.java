package com.bytedance.frameworks.baselib.network.b;

/**
 * Lists network quality grades from POOR up to EXCELLENT, followed by UNKNOWN.
 */
public enum NetworkQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
