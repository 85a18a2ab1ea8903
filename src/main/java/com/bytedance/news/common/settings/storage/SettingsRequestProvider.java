/*
 * Performs a settings request and returns its outcome as a SettingsResponse.
 */
package com.bytedance.news.common.settings.storage;

public interface SettingsRequestProvider {

    SettingsResponse request();
}
