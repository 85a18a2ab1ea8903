/*
 * Declares the operations a device-registration backend offers: setup, register triggers, id and
 * header queries, and setters for URLs, params, listeners and flags. DeviceRegisterManager holds
 * one implementation at a time and forwards almost every static call to it, so these methods are
 * reached through that facade. During init the manager calls initWithFlags first and initEngine
 * second.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.applog.monitor.MonitorCallback;
import com.ss.android.deviceregister.core.AbVidListener;
import com.ss.android.deviceregister.core.DeviceSetListener;

import app.network.AppInfoProvider;

import java.util.Map;

import org.json.JSONObject;

public interface DeviceRegisterEngine {

    /**
     * Called by DeviceRegisterManager.init right after initWithFlags, with the context the caller
     * passed rather than its application context.
     */
    void initEngine(Context context);

    void registerDevice(Context context);

    void setUdidOverride(String udid);

    boolean isNewUser();

    void syncDeviceId(Context context);

    void setMonitor(Context context, MonitorCallback monitor);

    void setUserInfo(Context context, String userInfo);

    void setUserUniqueId(String userUniqueId);

    void setBundleParams(Bundle bundle);

    void setUpdateVersionCode(int updateVersionCode);

    /**
     * DeviceRegisterManager.registerWithDelay passes the negation of enableRegister here when init
     * has not completed.
     */
    void setSkipRegister(boolean skipRegister);

    void setNetworkTag(Context context, String tag);

    void forceSync();

    void setAbClient(String abClient);

    String getAid(Context context);

    void setCustomTag(String tag);

    void setRegisterListener(DeviceRegisterManager.RegisterListener registerListener);

    /**
     * Values arrive as Strings, an Integer for register_type, a JSONObject for app_track, and
     * whatever JSON values a header provider supplies.
     */
    void putCustomParam(String key, Object value);

    int getVersionCode();

    /**
     * The manager's tryRegister reaches this only after init, while refreshRegister passes true
     * and onResume passes false without that check.
     */
    boolean tryRegister(boolean force);

    void setDebugEnabled(boolean debugEnabled);

    boolean isLaunchEnabled();

    void applyHeaderInfo(Context context, JSONObject header);

    void setDeviceSetListener(DeviceSetListener deviceSetListener);

    void setGaidEnabled(Context context, boolean enabled);

    void setProviderUrl(String content);

    void clearDeviceInfo(Context context);

    boolean isDataEnabled();

    String getInstallId();

    void setEventHeaders(String[] keys, String value);

    void setRegisterUrl(String url);

    void setEnableUdidCollect(boolean enabled);

    String getUdidFromCache(Context context);

    String getRegisterInfo();

    void setTrackUrl(String url);

    void setAbVidListener(AbVidListener abVidListener);

    void setCustomHeaders(Map<String, String> headers, Context context);

    void setAccount(Context context, Account account);

    void setRequestFilter(RequestFilter filter);

    String getServerUrl(Context context);

    void setNewUserMode(boolean newUserMode);

    String getDeviceId();

    void setHostUrl(String url);

    String getAppKey();

    String getCachedDeviceId(Context context);

    boolean registerWithInfo(Context context, JSONObject userInfo, boolean force);

    String getUserAgent(Context context);

    boolean isRegisteredFor(Context context);

    int getAppId();

    String getVersionName();

    void setRegisterEnabled(boolean enable);

    void setExtraConfig(JSONObject extraConfig);

    String getOpenId();

    boolean isBdtrackerEnabled(Context context);

    void registerWithDelay(boolean enableRegister, long delay, DeviceRegisterParams params);

    String getSessionId(Context context);

    String getAbFlags();

    Map<String, String> getCustomParams(Context context);

    /**
     * Receives the application context stored by init and the log flag last set through
     * setLogEnabled.
     */
    void initWithFlags(Context context, boolean logEnabled, boolean enableRegister, boolean enableDebug);

    /**
     * DeviceRegisterManager exposes this value as getSessionId.
     */
    String getDeviceIdValue();

    String getChannel(Context context);

    void setEnableDeviceTrack(boolean enable);

    void setEventCallback(AppInfoProvider seeder);

    boolean hasRegistered();

    void putSessionParam(Context ctx, String key, String value);
}
