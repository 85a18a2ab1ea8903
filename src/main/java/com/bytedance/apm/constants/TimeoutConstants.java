/*
 * A single millisecond timeout of 30000, equal to ReportConstants.thirtySecondsIntervalMillis.
 */
package com.bytedance.apm.constants;

public interface TimeoutConstants {
    long thirtySecondsMillis = 30000;
}
