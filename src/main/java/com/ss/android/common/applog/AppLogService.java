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
 * Contract for the event logging service; the shown code defines only signatures, so ordering and
 * threading rules live in implementations.
 */
public interface AppLogService {
    void init(Context context, boolean fromCache, InitOptions options);

    void setLogger(LoggerSupport.LoggerProvider logger);

    void recordEvent(String eventName, int params, long duration);

    void setEventCallback(EventCallback callback);

    void setHeaderValueProvider(HeaderValueProvider provider);

    void setConfigListener(AppLogManager.HeaderProvider provider);

    void setHeaderListener(AppLogManager.PageListener listener);

    void setSettingsListener(AppLogManager.SessionListener listener);

    /**
     * Counterpart of setSettingsListener, taking the same listener type.
     */
    void removeSettingsListener(AppLogManager.SessionListener listener);

    void setHttpClient(AppInfoProvider provider);

    void setRequestListener(AppLogManager.UserIdEncoder encoder);

    void setCrashListener(AppLogManager.SwitchPolicy listener);

    void setNetworkCallback(AppLogManager.ConfigCallback callback);

    public void setSampleRate(int rate);

    public void setAppName(String name);

    public void setChannel(String channel);

    public void setDebug(boolean debug);

    public void setSendEnabled(boolean enabled);

    public void setAutoStart(boolean autoStart);

    public void setPrivacyMode(boolean privacy);

    public void setPluginSender(AppLogPlugins.PluginSender sender);

    /**
     * Both values are plain ints; the shown contract gives no unit or range.
     */
    public void setNetworkRetry(int retry, int interval);

    void setKeyValue(String key, String value);

    void setDid(String id);

    public void setAllowLog(boolean allow);

    public void setCustomHeader(Map<String, String> header);

    public void setTag(String tag);

    /**
     * Takes a key plus a value and a separate unit int.
     */
    void setTimeout(String key, int value, int unit);

    public AppLogManager getSettings(Context context);

    public void syncState(Context context);

    void registerHeaderCustomCallback(MiddlewareAppLogConfig config);

    MiddlewareAppLogConfig getHeaderCustomCallback();

    public void setUserUniqueId(String uniqueId);

    public void activate(Context context);

    public void sendPendingEvents();

    public void reset();

    /**
     * Four independent flags in one call; argument order matters because all four share one type.
     */
    void setSwitches(boolean trackingEnabled, boolean uploadEnabled, boolean rawDataEnabled, boolean any);

    String getAppVersion();

    String getAppId();

    String getAppName();

    String getChannel();

    String getUdid(Context context);

    String getDeviceToken();

    String getDeviceId();

    void onPause(Context context);

    /**
     * The long argument is passed beside a boolean and the parameters object; its unit is not
     * fixed here.
     */
    void registerDevice(Context context, boolean allow, long ts, DeviceRegisterParams registerParams);

    void stop();

    String getImei(Context context);

    void resume();

    void onResume(Context context);

    public JSONObject getHeader();

    public void setHeader(JSONObject header);

    void setLaunchMode(@NonNull Context context, int mode);

    boolean hasKey(String key);

    public void saveEvent(Context context, String tag, int screenName);

    public void start3();

    public void logEvent(Context context, String eventName, int iconId);

    /**
     * Eight-argument overload; the two long values and the boolean sit next to each other and are
     * easy to swap.
     */
    void onEvent(Context context, String tag, String label, String eventName, long iconRes, long shortcutId, boolean allowBadge, JSONObject badgeOptions);

    /**
     * Overload taking a JSON object of parameters instead of separate fields.
     */
    void onEvent(Context context, String eventName, JSONObject params);

    /**
     * Pairs the enable flag with the provider in one call.
     */
    void setEventFilter(boolean enabled, AppLogManager.PhotoInfoProvider provider);

    public void setTrackedEvents(List<String> events, boolean enable);

    public String getUserId();

    String getAbVersion();

    public int getVersionCode();

    public void setUploadEnabled(boolean enable);

    public JSONObject getConfig();

    public long getLaunchTime();

    public void setUserAgent(String ua);

    public void setSessionId(String sessionId);

    public void setLogEnabled(boolean enable);

    public void flush();

    /**
     * Takes a caller-supplied array so the method can hand back text alongside the int it returns.
     */
    int checkHttpRequestException(Throwable throwable, String[] result);

    public void setSchema(String schema);

    public void setReportEnabled(boolean enable);

    public String getRegion();

    public void setBaseUrl(String url);

    public void setLastSessionTime(long time);

    public void restoreState(Bundle bundle);
}
