package com.bytedance.news.common.settings.storage;

import java.util.Set;

/**
 * Read access to stored settings values by key.
 */
public interface SettingsReader {

    /**
     * Retrieve a boolean value.
     * @param key The name of the value to retrieve.
     */
    boolean getBoolean(String key);

    /**
     * Retrieve a long value.
     * @param key The name of the value to retrieve.
     */
    long getLong(String key);

    /**
     * Retrieve a set of String values.
     * @param key The name of the value to retrieve.
     */
    Set<String> getStringSet(String key);

    /**
     * Checks whether a value is stored under the key.
     * @param key The name of the value to check.
     */
    boolean contains(String key);

    /**
     * Retrieve an int value.
     * @param key The name of the value to retrieve.
     */
    int getInt(String key);

    /**
     * Retrieve a float value.
     * @param key The name of the value to retrieve.
     */
    float getFloat(String key);

    /**
     * Retrieve a String value.
     * @param key The name of the value to retrieve.
     */
    String getString(String key);
}
