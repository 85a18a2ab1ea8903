/*
 * Member-less marker; with no @Retention it has class-file retention.
 */
package com.bytedance.news.common.settings.api.annotation;

public @interface SettingsMarker {
}
