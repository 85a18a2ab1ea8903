/*
 * Plain mutable holder for a setting's key, percentage and description; until the setters run,
 * percent is 0.0 and both strings are null.
 */
package com.bytedance.news.common.settings.storage.model;

public class SettingsInfo {
    private String key;

    private double percent;

    private String description;

    public String getKey() {
        return key;
    }

    public double getPercent() {
        return percent;
    }

    public String getDescription() {
        return description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
