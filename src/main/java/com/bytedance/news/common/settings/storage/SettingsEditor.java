/*
 * Typed key-value store: each put has a matching read, alongside remove, clear and apply, and a
 * second family of getters takes an explicit fallback value.
 */
package com.bytedance.news.common.settings.storage;

import java.util.Set;

/**
 * Read and write access to stored settings values.
 */
public interface SettingsEditor {
    void putString(String key, String value);
    String readString(String key);

    void putStringSet(String key, Set<String> values);
    Set<String> readStringSet(String key);

    void putInt(String key, int value);
    int readInt(String key);

    void putLong(String key, long value);
    long readLong(String key);

    void putFloat(String key, float value);
    float readFloat(String key);

    void putBoolean(String key, boolean value);
    boolean readBoolean(String key);

    void remove(String key);
    void clear();

    void apply();

    /**
     * Unlike the read methods, these take a default value as a second parameter.
     */
    boolean getBoolean(String key, boolean defValue);
    float getFloat(String key, float defValue);
    int getInt(String key, int defValue);
    long getLong(String key, long defValue);
    String getString(String key, String defValue);
    Set<String> getStringSet(String key, Set<String> defValues);
    boolean contains(String key);
}
