/*
 * Supplies a SettingsEditor for the given non-null owner name.
 */
package com.bytedance.news.common.settings.storage;

import androidx.annotation.NonNull;

public interface SettingsEditorProvider {
    SettingsEditor getEditor(@NonNull String owner);
}
