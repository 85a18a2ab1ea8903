/*
 * Implements AppLogDelegate by passing each call, with its arguments unchanged, to the matching
 * static method of AppLogUtil. AppLogEventTracker picks this delegate when
 * AppLogManager.isSwitchToBdtracker() is true at construction.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.util.AppLogDelegate;
import com.bytedance.applog.util.AppLogUtil;

import java.util.List;

import org.json.JSONArray;

/**
 * Holds no fields, so any instance behaves the same as any other.
 */
public class AppLogUtilDelegate implements AppLogDelegate {

    @Override
    public void init(String appId, Context applicationContext) {
        AppLogUtil.init(appId, applicationContext);
    }

    @Override
    public void setSessionInterval(long interval) {
        AppLogUtil.setSessionInterval(interval);
    }

    @Override
    public void setAbVersion(String abVersion) {
        AppLogUtil.setAbVersion(abVersion);
    }

    @Override
    public void setAbVersions(List<String> versions) {
        AppLogUtil.setAbVersions(versions);
    }

    @Override
    public void sendLogs(String logType, JSONArray logs) {
        AppLogUtil.sendLogs(logType, logs);
    }

    @Override
    public boolean isEnabled() {
        return AppLogUtil.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled, Context applicationContext) {
        AppLogUtil.setEnabled(enabled, applicationContext);
    }
}
