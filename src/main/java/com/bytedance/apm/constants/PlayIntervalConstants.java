/*
 * Two millisecond values: 1,200,000 (twenty minutes) and 150.
 */
package com.bytedance.apm.constants;

public interface PlayIntervalConstants {
    long twentyMinuteMillis = 20 * 60 * 1000;

    long hundredFiftyMillis = 150;
}
