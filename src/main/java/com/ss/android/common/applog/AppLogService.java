/*
 * Declares what an event logging service offers the app: Context-based lifecycle hooks, event,
 * misc-log and image-metric recording, identity getters such as device, install and user ids, and
 * many setters for headers, callbacks, switches and app details. Several setters have a matching
 * getter (ab SDK version, extra info, user unique id, header custom callback, HTTP monitor port),
 * so an implementation holds those values as state between calls.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.network.AppInfoProvider;
import com.service.middleware.applog.MiddlewareAppLogConfig;
import com.ss.android.deviceregister.DeviceRegisterParams;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Contract for the event logging service behind AppLogManager's statics; ordering and threading
 * rules live in implementations.
 */
public interface AppLogService {
    /**
     * This is the only method that takes a UrlConfig, and the syncOnResume flag is given once here
     * rather than on each onResume call.
     */
    void init(Context context, boolean syncOnResume, UrlConfig config);

    void recordImageFailure();

    boolean isBadDeviceId(String deviceId);

    void setEventCallback(EventCallback callback);

    void setHeaderValueProvider(HeaderValueProvider provider);

    long getCurrentPageTime();

    void setExtraInfo(String info);

    void setAbSdkVersion(String version);

    void setAppTrack(JSONObject appTrack);

    void setLastCreateActivity(String name);

    void setHeaderProvider(AppLogManager.HeaderProvider provider);

    void setPushSdk2Enabled(boolean enabled);

    int getHttpMonitorPort();

    /**
     * Unlike clearWhenSwitchChildMode, which takes only the flag, this variant also receives a
     * Context, a long statRatio and DeviceRegisterParams.
     */
    public void resetWhenSwitchChildMode(Context context, boolean enabled, long statRatio, DeviceRegisterParams params);

    public void setAppName(String name);

    public String getInstallId();

    public void requestLoggerInfo(LoggerBridge.LoggerProvider provider);

    public void onImageSample(String url, int networkType, long time);

    /**
     * Returns an AppLogManager rather than this service, with the Context as its only input.
     */
    public AppLogManager getInstance(Context context);

    public void setPrivacyMode(boolean enabled);

    public void setPluginSender(LogErrorReporter.PluginSender sender);

    public void addSessionListener(AppLogManager.SessionListener listener);

    String getAbSdkVersion();

    String getOpenUdid();

    public void setAllowLog(boolean enabled);

    public void setCustomHeader(Bundle custom);

    /**
     * The enabled flag and the provider come in the same call, so turning the feature on or off
     * and supplying its provider cannot be done separately.
     */
    public void setPhotoInfoProvider(boolean enabled, AppLogManager.PhotoInfoProvider provider);

    void removeSessionListener(AppLogManager.SessionListener listener);

    public void setUidEnabled(boolean enabled);

    public void setHttpMonitorPort(int port);

    void registerHeaderCustomCallback(MiddlewareAppLogConfig callback);

    MiddlewareAppLogConfig getHeaderCustomCallback();

    public void setUserUniqueId(String uniqueId);

    public void clearWhenSwitchChildMode(boolean enabled);

    public String getClientUdid();

    public String getExtraInfo();

    void setConfigUpdateListener(AppLogManager.PageListener listener);

    String getVersionName(Context context);

    void putCommonParams(Map<String, String> params);

    void recordMiscLog(Context context, String logType, JSONObject data);

    void setAppInfoProvider(AppInfoProvider provider);

    void setUserIdEncoder(AppLogManager.UserIdEncoder encoder);

    String getRegisterInfo(Context context);

    String getDeviceId();

    void onPause(Context context);

    void startDeviceSync(Context context);

    void stop();

    void onActivityCreate(Context context);

    void setReportPhoneInfo(boolean enabled);

    void onResume(Context context);

    public JSONObject getHeader();

    /**
     * All four flags are required on every call, so a caller must pass the current values of the
     * ones it does not mean to change.
     */
    public void setPushSdkSwitches(boolean sdk1, boolean sdk7, boolean sdk8, boolean sdk9);

    void setAppLanguageAndRegion(String language, String region);

    void recordImageError(String url, int duration, int errorCode);

    public void setAppKey(String appKey);

    public void setSwitchPolicy(AppLogManager.SwitchPolicy policy);

    public void setUserId(long id);

    /**
     * Each call carries a category, tag and label string, two long values (value and extValue),
     * the instantOnly flag and a JSON object.
     */
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, boolean instantOnly, JSONObject extJson);

    JSONObject getServerTimeInfo();

    void recordImageSuccess();

    public void setTrackedEvents(List<String> events, boolean filter);

    public String getUserId();

    void setDatabaseName(String name);

    public void setDebugMode(boolean enabled);

    /**
     * Takes the same Context, name and hash parameters as onActivityPaused.
     */
    public void onActivityResumed(Context context, String name, int hash);

    public void increaseLaunchCount();

    public void resetDeviceSyncTime();

    public void setUserAgent(String userAgent);

    public String getUserUniqueId();

    public void setLogEnabled(boolean enabled);

    public void flush();

    /**
     * Returns an int for the given Throwable; the String[] argument is a mutable array, so an
     * implementation can write entries into it for the caller to read.
     */
    int checkHttpRequestException(Throwable throwable, String[] messages);

    public void setPushAllowed(int id, int value);

    public String getCurrentSessionId();

    public void onActivityPaused(Context context, String name, int hash);

    public void setBaseUrl(String url);

    public void setEventFilterLevel(@NonNull Context context, int level);

    public void setConfigCallback(AppLogManager.ConfigCallback callback);
}
