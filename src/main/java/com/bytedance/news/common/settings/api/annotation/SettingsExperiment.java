/*
 * Experiment marker: percent must be given, each result value defaults to false, zero or an empty
 * string, and with no @Retention it is kept in class files only.
 */
package com.bytedance.news.common.settings.api.annotation;

public @interface SettingsExperiment {
    String vid() default "";

    double percent();

    boolean resultBoolean() default false;
    int resultInt() default 0;
    float resultFloat() default .0f;
    long resultLong() default 0L;
    double resultDouble() default .0d;
    String resultString() default "";
}
