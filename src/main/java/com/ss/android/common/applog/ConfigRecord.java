/*
 * Extends BaseRecord with one public ConfigStore.ConfigData field that stays null until assigned.
 */
package com.ss.android.common.applog;

class ConfigRecord extends BaseRecord {
    public ConfigStore.ConfigData config;
}
