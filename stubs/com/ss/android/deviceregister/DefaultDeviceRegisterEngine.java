/*
 * Stands in for the vendor register engine com.ss.android.deviceregister.DefaultDeviceRegisterEngine
 * (bdinstall based in the vendor SDK): asks the register URL for this device's device id and
 * install id and keeps them (prefs "device_register"). The request posts
 * {"magic_tag":"ss_app_log","header":{aid, app and device fields, openudid, clientudid, custom
 * params},"_gen_time"} and reads "device_id", "install_id" and "new_user" from the answer; a failed
 * request is retried after the config provider's interval, three times at most. The register
 * listener hears when stored ids are loaded, when new ids arrive and how a request ended.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.applog.monitor.Monitor;
import com.bytedance.applog.monitor.MonitorCallback;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLogMonitor;
import com.ss.android.common.applog.NetUtils;
import com.ss.android.deviceregister.base.DeviceInfoUtils;
import com.ss.android.deviceregister.core.AbVidListener;
import com.ss.android.deviceregister.core.DeviceSetListener;
import com.ss.android.deviceregister.core.DeviceUtils;
import com.ss.android.deviceregister.network.DeviceRegisterRequest;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.AppInfoProvider;

public class DefaultDeviceRegisterEngine implements DeviceRegisterEngine {

    private static final String TAG = "DeviceRegister";
    private static final String PREFS = "device_register";
    private static final int MAX_ATTEMPTS = 3;
    private static final long THROTTLE_MS = 60000L;
    private static volatile boolean logEnabled;

    private volatile Context context;
    private volatile Handler handler;
    private volatile String registerUrl;
    private volatile String hostUrl;
    private volatile String providerUrl;
    private volatile String trackUrl;
    private volatile String deviceId;
    private volatile String installId;
    private volatile String udidOverride;
    private volatile boolean newUser;
    private volatile boolean registerEnabled = true;
    private volatile boolean skipRegister;
    private volatile boolean debugEnabled;
    private volatile boolean newUserMode;
    private volatile boolean enableDeviceTrack = true;
    private volatile boolean enableUdidCollect = true;
    private volatile boolean gaidEnabled;
    private volatile boolean requestRunning;
    private volatile long lastRequestTime;
    private volatile int updateVersionCode;
    private volatile String abClient;
    private volatile String abVersion;
    private volatile String userUniqueId;
    private volatile AppInfoProvider appInfoProvider;
    private volatile DeviceRegisterManager.RegisterListener registerListener;
    private volatile DeviceSetListener deviceSetListener;
    private volatile AbVidListener abVidListener;
    private volatile RequestFilter requestFilter;
    private volatile MonitorCallback monitorCallback;
    private volatile JSONObject extraConfig;
    private final Map<String, Object> customParams = new ConcurrentHashMap<>();
    private final Map<String, String> customHeaders = new ConcurrentHashMap<>();
    private final Map<String, String> sessionParams = new ConcurrentHashMap<>();

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    public void initWithFlags(Context ctx, boolean log, boolean enableRegister, boolean enableDebug) {
        context = ctx;
        registerEnabled = enableRegister;
        debugEnabled = enableDebug;
        logEnabled = logEnabled || log;
    }

    /** Loads the stored ids and, where there are none yet, registers in the background. */
    @Override
    public void initEngine(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences prefs = prefs();
        deviceId = prefs.getString("device_id", null);
        installId = prefs.getString("install_id", null);
        newUser = prefs.getBoolean("new_user", true);
        HandlerThread thread = new HandlerThread("DeviceRegister");
        thread.start();
        handler = new Handler(thread.getLooper());
        DeviceRegisterManager.RegisterListener listener = registerListener;
        if (listener != null) {
            listener.onDeviceIdLoaded(true);
        }
        if (!hasIds()) {
            tryRegister(false);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, 0);
    }

    private boolean hasIds() {
        return !NetUtils.isBadDeviceId(deviceId) && !StringUtils.isEmpty(installId);
    }

    @Override
    public boolean tryRegister(boolean force) {
        Handler h = handler;
        if (h == null || !registerEnabled || skipRegister || !DeviceRegisterManager.getConfigProvider().isEnabled()) {
            return false;
        }
        if (!force && hasIds()) {
            return false;
        }
        if (requestRunning || DeviceRegisterRequest.throttleEnabled
                && System.currentTimeMillis() - lastRequestTime < THROTTLE_MS) {
            return false;
        }
        requestRunning = true;
        h.post(() -> register(1));
        return true;
    }

    private void register(int attempt) {
        lastRequestTime = System.currentTimeMillis();
        boolean hadIds = hasIds();
        boolean success = false;
        String url = registerUrl;
        RequestFilter filter = requestFilter;
        try {
            if (url != null && (filter == null || filter.shouldRequest(url))) {
                JSONObject body = new JSONObject();
                body.put("magic_tag", "ss_app_log");
                body.put("header", registerHeader());
                body.put("_gen_time", System.currentTimeMillis());
                String answer = NetUtils.post(NetUtils.addCommonParams(url, true),
                        body.toString().getBytes(StandardCharsets.UTF_8), true, "application/json; charset=utf-8",
                        false, false, false);
                success = readAnswer(new JSONObject(answer));
            }
        } catch (Exception e) {
            if (logEnabled) {
                Logger.w(TAG, "register failed: " + e);
            }
        }
        AppLogMonitor.recordCount(Monitor.MonitorType.register,
                success ? Monitor.ReportStage.success : Monitor.ReportStage.f_net);
        if (!success && attempt < MAX_ATTEMPTS && url != null) {
            handler.postDelayed(() -> register(attempt + 1),
                    DeviceRegisterManager.getConfigProvider().getRetryInterval());
            return;
        }
        requestRunning = false;
        try {
            DeviceRegisterInitializer.report("device_register_result",
                    new JSONObject().put("success", success ? 1 : 0).put("attempt", attempt));
        } catch (JSONException ignored) {
        }
        DeviceRegisterManager.RegisterListener listener = registerListener;
        if (listener != null) {
            listener.onDeviceRegisterResult(success, !hadIds);
        }
    }

    private JSONObject registerHeader() throws JSONException {
        JSONObject header = new JSONObject();
        DeviceInfoUtils.updateHeader(context, header, newUserMode);
        applyHeaderInfo(context, header);
        AppInfoProvider provider = appInfoProvider;
        if (provider != null) {
            header.put("app_name", provider.getAppName());
        }
        if (updateVersionCode > 0) {
            header.put("update_version_code", updateVersionCode);
        }
        putIfSet(header, "ab_client", abClient);
        putIfSet(header, "ab_version", abVersion);
        putIfSet(header, "user_unique_id", userUniqueId);
        for (Map.Entry<String, Object> param : customParams.entrySet()) {
            header.put(param.getKey(), param.getValue());
        }
        if (!customHeaders.isEmpty() || !sessionParams.isEmpty()) {
            JSONObject custom = new JSONObject();
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                custom.put(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : sessionParams.entrySet()) {
                custom.put(entry.getKey(), entry.getValue());
            }
            header.put("custom", custom);
        }
        return header;
    }

    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        if (!StringUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }

    private boolean readAnswer(JSONObject answer) {
        String did = answer.optString("device_id", null);
        String iid = answer.optString("install_id", null);
        if (NetUtils.isBadDeviceId(did) || StringUtils.isEmpty(iid)) {
            return false;
        }
        boolean changed = !did.equals(deviceId) || !iid.equals(installId);
        deviceId = did;
        installId = iid;
        newUser = answer.optInt("new_user", 0) != 0;
        prefs().edit().putString("device_id", did).putString("install_id", iid).putBoolean("new_user", newUser)
                .apply();
        if (changed) {
            DeviceRegisterManager.RegisterListener listener = registerListener;
            if (listener != null) {
                listener.onDeviceIdUpdate(did, iid);
            }
            DeviceSetListener setListener = deviceSetListener;
            if (setListener != null) {
                setListener.onDeviceSet(did, iid);
            }
        }
        return true;
    }

    @Override
    public void registerDevice(Context ctx) {
        tryRegister(true);
    }

    @Override
    public void setUdidOverride(String udid) {
        udidOverride = udid;
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }

    /** Reads the stored ids again and tells the listener of any change. */
    @Override
    public void syncDeviceId(Context ctx) {
        SharedPreferences prefs = prefs();
        String did = prefs.getString("device_id", null);
        String iid = prefs.getString("install_id", null);
        if (did != null && iid != null && (!did.equals(deviceId) || !iid.equals(installId))) {
            deviceId = did;
            installId = iid;
            DeviceRegisterManager.RegisterListener listener = registerListener;
            if (listener != null) {
                listener.onDeviceIdUpdate(did, iid);
            }
        }
    }

    @Override
    public void setMonitor(Context ctx, MonitorCallback monitor) {
        monitorCallback = monitor;
    }

    @Override
    public void setUserInfo(Context ctx, String userInfo) {
        putCustomParam("user_info", userInfo);
    }

    @Override
    public void setUserUniqueId(String id) {
        userUniqueId = id;
    }

    @Override
    public void setBundleParams(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                customHeaders.put(key, String.valueOf(value));
            }
        }
    }

    @Override
    public void setUpdateVersionCode(int code) {
        updateVersionCode = code;
    }

    @Override
    public void setSkipRegister(boolean skip) {
        skipRegister = skip;
    }

    @Override
    public void setNetworkTag(Context ctx, String tag) {
        putCustomParam("network_tag", tag);
    }

    @Override
    public void forceSync() {
        tryRegister(true);
    }

    @Override
    public void setAbClient(String client) {
        abClient = client;
    }

    /** The app id, set as the custom param "aid" (DeviceRegisterManager.setDeviceRegisterUrls). */
    @Override
    public String getAid(Context ctx) {
        Object aid = customParams.get("aid");
        return aid != null ? aid.toString() : null;
    }

    /** The A/B version sent with the next request. */
    @Override
    public void setCustomTag(String tag) {
        if (tag != null && !tag.equals(abVersion)) {
            abVersion = tag;
            AbVidListener listener = abVidListener;
            if (listener != null) {
                listener.onAbVidChanged(tag);
            }
        }
    }

    /** A listener set after the ids were loaded hears of them at once. */
    @Override
    public void setRegisterListener(DeviceRegisterManager.RegisterListener listener) {
        registerListener = listener;
        if (listener != null && handler != null) {
            listener.onDeviceIdLoaded(true);
        }
    }

    @Override
    public void putCustomParam(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            customParams.remove(key);
        } else {
            customParams.put(key, value);
        }
    }

    @Override
    public int getVersionCode() {
        AppInfoProvider provider = appInfoProvider;
        return provider != null ? provider.getVersionCode() : 0;
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    @Override
    public boolean isLaunchEnabled() {
        return registerEnabled;
    }

    /** The ids and identifiers the app log header carries. */
    @Override
    public void applyHeaderInfo(Context ctx, JSONObject header) {
        try {
            putIfSet(header, "aid", getAid(ctx));
            putIfSet(header, "device_id", deviceId);
            putIfSet(header, "install_id", installId);
            Context c = ctx != null ? ctx : context;
            if (c != null && enableUdidCollect) {
                String udid = udidOverride != null ? udidOverride : DeviceUtils.getUdid(c);
                header.put("clientudid", udid);
                header.put("openudid", udid.replace("-", ""));
            }
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void setDeviceSetListener(DeviceSetListener listener) {
        deviceSetListener = listener;
    }

    @Override
    public void setGaidEnabled(Context ctx, boolean enabled) {
        gaidEnabled = enabled;
    }

    @Override
    public void setProviderUrl(String url) {
        providerUrl = url;
    }

    @Override
    public void clearDeviceInfo(Context ctx) {
        deviceId = null;
        installId = null;
        if (context != null) {
            prefs().edit().clear().apply();
        }
    }

    @Override
    public boolean isDataEnabled() {
        return DeviceRegisterManager.isDataEnabled();
    }

    @Override
    public String getInstallId() {
        return installId;
    }

    @Override
    public void setEventHeaders(String[] keys, String value) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (key != null && value != null) {
                customHeaders.put(key, value);
            }
        }
    }

    @Override
    public void setRegisterUrl(String url) {
        registerUrl = url;
    }

    @Override
    public void setEnableUdidCollect(boolean enabled) {
        enableUdidCollect = enabled;
    }

    @Override
    public String getUdidFromCache(Context ctx) {
        return DeviceUtils.getUdid(ctx != null ? ctx : context);
    }

    @Override
    public String getRegisterInfo() {
        JSONObject info = new JSONObject();
        try {
            putIfSet(info, "device_id", deviceId);
            putIfSet(info, "install_id", installId);
            info.put("new_user", newUser ? 1 : 0);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    @Override
    public void setTrackUrl(String url) {
        trackUrl = url;
    }

    @Override
    public void setAbVidListener(AbVidListener listener) {
        abVidListener = listener;
    }

    @Override
    public void setCustomHeaders(Map<String, String> headers, Context ctx) {
        if (headers != null) {
            customHeaders.putAll(headers);
        }
    }

    @Override
    public void setAccount(Context ctx, Account account) {
        putCustomParam("account_type", account != null ? account.type : null);
    }

    @Override
    public void setRequestFilter(RequestFilter filter) {
        requestFilter = filter;
    }

    @Override
    public String getServerUrl(Context ctx) {
        return registerUrl;
    }

    @Override
    public void setNewUserMode(boolean mode) {
        newUserMode = mode;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setHostUrl(String url) {
        hostUrl = url;
    }

    @Override
    public String getAppKey() {
        AppInfoProvider provider = appInfoProvider;
        return provider != null ? provider.getAppKey() : null;
    }

    @Override
    public String getCachedDeviceId(Context ctx) {
        Context c = ctx != null ? ctx : context;
        return c != null ? c.getSharedPreferences(PREFS, 0).getString("device_id", null) : null;
    }

    /** Registers again with the user info as custom params; force sends even with ids at hand. */
    @Override
    public boolean registerWithInfo(Context ctx, JSONObject userInfo, boolean force) {
        if (userInfo != null) {
            for (java.util.Iterator<String> keys = userInfo.keys(); keys.hasNext(); ) {
                String key = keys.next();
                putCustomParam(key, userInfo.opt(key));
            }
        }
        return tryRegister(force);
    }

    @Override
    public String getUserAgent(Context ctx) {
        Object agent = customParams.get("user_agent");
        return agent != null ? agent.toString() : DeviceInfoUtils.getUserAgent(ctx);
    }

    @Override
    public boolean isRegisteredFor(Context ctx) {
        return hasIds();
    }

    @Override
    public int getAppId() {
        String aid = getAid(context);
        try {
            return aid != null ? Integer.parseInt(aid) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getVersionName() {
        AppInfoProvider provider = appInfoProvider;
        return provider != null ? provider.getVersion() : null;
    }

    @Override
    public void setRegisterEnabled(boolean enable) {
        registerEnabled = enable;
        if (enable && !hasIds()) {
            tryRegister(false);
        }
    }

    @Override
    public void setExtraConfig(JSONObject config) {
        extraConfig = config;
    }

    @Override
    public String getOpenId() {
        Context c = context;
        return c != null ? DeviceUtils.getUdid(c).replace("-", "") : null;
    }

    @Override
    public boolean isBdtrackerEnabled(Context ctx) {
        return hasIds();
    }

    @Override
    public void registerWithDelay(boolean enableRegister, long delay, DeviceRegisterParams params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.getParams().entrySet()) {
                putCustomParam(param.getKey(), param.getValue());
            }
        }
        Handler h = handler;
        if (enableRegister && h != null) {
            h.postDelayed(() -> tryRegister(true), Math.max(0L, delay));
        }
    }

    @Override
    public String getSessionId(Context ctx) {
        return sessionParams.get("session_id");
    }

    @Override
    public String getAbFlags() {
        return abVersion;
    }

    @Override
    public Map<String, String> getCustomParams(Context ctx) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> param : customParams.entrySet()) {
            params.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return params;
    }

    @Override
    public String getDeviceIdValue() {
        return deviceId;
    }

    @Override
    public String getChannel(Context ctx) {
        AppInfoProvider provider = appInfoProvider;
        return provider != null ? provider.getChannel() : null;
    }

    @Override
    public void setEnableDeviceTrack(boolean enable) {
        enableDeviceTrack = enable;
    }

    @Override
    public void setEventCallback(AppInfoProvider seeder) {
        appInfoProvider = seeder;
    }

    @Override
    public boolean hasRegistered() {
        return hasIds();
    }

    @Override
    public void putSessionParam(Context ctx, String key, String value) {
        if (key != null && value != null) {
            sessionParams.put(key, value);
        }
    }

}
