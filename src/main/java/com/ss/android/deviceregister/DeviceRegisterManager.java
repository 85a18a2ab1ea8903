/*
 * Static facade over a device-registration engine: nearly every public method forwards to the
 * current DeviceRegisterEngine, and where no context is given it passes the stored application
 * context. The engine starts as the legacy implementation, and setSwitchToBdtracker(true) swaps it
 * for the default one, after which all calls go there. init stores the application context,
 * creates the single instance under a lock and runs engine setup. tryRegister and
 * registerWithDelay check both the initialized flag and the instance before doing real work. A few
 * flags and the user unique id live only in this class, and several setters store fixed-key custom
 * params on the engine.
 */
package com.ss.android.deviceregister;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.bytedance.applog.monitor.MonitorCallback;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.AppLogHelper;
import com.ss.android.common.applog.AppLogManager;
import com.ss.android.deviceregister.base.DeviceInfoUtils;
import com.ss.android.deviceregister.core.AbVidListener;
import com.ss.android.deviceregister.core.DeviceSetListener;
import com.ss.android.deviceregister.core.DeviceUtils;

import app.network.AppInfoProvider;

import java.util.Map;

import org.json.JSONObject;

public class DeviceRegisterManager {

    private static final String TAG = "DeviceRegisterManager";
    /**
     * Volatile so that the double-checked creation in init publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DeviceRegisterManager instance;
    /**
     * Set true at the start of init, before the instance exists, so callers that need a ready
     * engine must check instance as well.
     */
    private static volatile boolean initialized = false;
    /**
     * Null until init or setContext runs; the getters that take no context pass it to the engine
     * as it is.
     */
    private static Context appContext;

    /**
     * Local copy of the last value given to setUserUniqueId; it starts as the empty string.
     */
    private static volatile String userUniqueId = "";
    // -1: not set, 0: off, 1: on
    private static volatile int switchToBdtrackerState = -1;
    private static volatile boolean debugFlag = false;
    private static volatile boolean sendEnabled = true;
    private static volatile boolean dataEnabled = false;
    /**
     * Never null, because it starts with a default provider and setConfigProvider ignores null.
     */
    private static volatile ConfigProvider configProvider = new ConfigProvider.DefaultConfigProvider();
    private static boolean customRegister = false;
    /**
     * Target of all forwarding; only setSwitchToBdtracker(true) reassigns it, pointing it at
     * defaultEngine, and nothing here points it back.
     */
    private static DeviceRegisterEngine engine = new LegacyDeviceRegisterEngine();
    private static DeviceRegisterEngine defaultEngine = new DefaultDeviceRegisterEngine();
    /**
     * Read only by the constructor, so it must be set through setLogEnabled before init if it is
     * to reach the engine's setup.
     */
    private static boolean logEnabled = false;

    /**
     * Any Throwable from engine setup is logged and swallowed, so init still completes and records
     * the instance.
     */
    private DeviceRegisterManager(boolean enableRegister, boolean enableDebug) {
        try {
            engine.initWithFlags(appContext, logEnabled, enableRegister, enableDebug);
        } catch (Throwable t) {
            Log.e("BDInstall", "error when init ", t);
            t.printStackTrace();
        }
    }

    public static Map<String, String> getExtraParams() {
        return engine.getCustomParams(appContext);
    }

    public static void forceSync() {
        engine.forceSync();
    }

    public static String getInstallId() {
        return engine.getInstallId();
    }

    public static void setCustomParam(Context ctx, String param) {
        engine.setUserInfo(ctx, param);
    }

    public static void setCustomHeaders(Map<String, String> headerMap) {
        engine.setCustomHeaders(headerMap, appContext);
    }

    /**
     * Answered by DeviceUtils directly rather than by the engine, so the result does not change
     * with setSwitchToBdtracker.
     */
    public static String getUdid(Context ctx) {
        return DeviceUtils.getUdid(ctx);
    }

    /**
     * Returns false both when the switch is off and when it was never set; the unset case also
     * logs an error with a stack trace that shows the caller.
     */
    public static boolean isSwitchToBdtracker() {
        if (switchToBdtrackerState < 0) {
            Logger.e(TAG, Log.getStackTraceString(new RuntimeException(
                    "SwitchToBdtracker has not been set!")));
        }
        return switchToBdtrackerState > 0;
    }

    public static String getSessionIdByContext(Context ctx) {
        return engine.getSessionId(ctx);
    }

    /*
     * 获取当前的versionCode
     */
    public static int getVersionCode() {
        return engine.getVersionCode();
    }

    public static String getVersionName() {
        return engine.getVersionName();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Order matters: the application context is stored before the constructor runs, because the
     * constructor hands appContext to initWithFlags. Example: a first call with an Activity turns
     * engine debugging on, stores the Activity's application context, then runs initWithFlags and
     * initEngine(activity). A second call only refreshes appContext and skips setup.
     */
    public static void init(
            Context ctx,
            boolean enableRegister,
            boolean enableDebug) throws IllegalArgumentException {
        if (ctx == null) {
            throw new IllegalArgumentException("context = null");
        }
        Context appCtx;
        initialized = true;

        if (ctx instanceof Activity) {
            setDebugEnabled(true);
        }

        appCtx = ctx.getApplicationContext();

        appContext = appCtx;

        if (instance == null) {
            synchronized (DeviceRegisterManager.class) {
                if (instance == null) {
                    instance = new DeviceRegisterManager(enableRegister, enableDebug);
                    // The caller's context, not appContext, goes to initEngine.
                    instance.initEngine(ctx);
                }
            }
        }

        // Dereferences instance, which is non-null here because this thread either created it or
        // saw it already set.
        if (Logger.debug()) {
            Logger.d(TAG, "DeviceRegister init, DeviceRegister : " + instance.toString() + ", process : " + Process.myPid());
        }

    }

    /**
     * Maps to isLaunchEnabled, while hasRegistered below maps to isBdtrackerEnabled.
     */
    public static boolean isRegistered() {
        return engine.isLaunchEnabled();
    }

    public static boolean isDebugFlag() {
        return debugFlag;
    }

    public static boolean isNewDevice() {
        return engine.isNewUser();
    }

    public static boolean isSendEnabled() {
        return sendEnabled;
    }

    public static boolean hasRegistered(Context context) {
        return engine.isBdtrackerEnabled(context);
    }

    public static boolean isDataEnabled() {
        return dataEnabled;
    }

    private void initEngine(Context ctx) {
        engine.initEngine(ctx);
    }

    public static void registerDevice(Context ctx) {
        engine.registerDevice(ctx);
    }

    public static void syncDeviceId(Context context) {
        engine.syncDeviceId(context);
    }

    /**
     * Before init, the request is not queued; the inverse of enableRegister is stored as the
     * skip-register flag instead.
     */
    public static void registerWithDelay(boolean enableRegister, long delay, DeviceRegisterParams params) {
        DeviceRegisterManager delegate = instance;
        // Both checks are needed because initialized turns true before the instance is created.
        if (isInitialized() && delegate != null) {
            engine.registerWithDelay(enableRegister, delay, params);
        } else {
            engine.setSkipRegister(!enableRegister);
        }
    }

    public static void setHeaderInfo(Context ctx, JSONObject headerInfo) {
        engine.applyHeaderInfo(ctx, headerInfo);
    }

    public static void setAccount(Context ctx, Account account) {
        engine.setAccount(ctx, account);
    }

    public static void setConfigProvider(ConfigProvider provider) {
        if (provider == null) {
            return;
        }
        DeviceRegisterManager.configProvider = provider;
    }

    public static void setEnableDeviceTrack(boolean enable) {
        engine.setEnableDeviceTrack(enable);
    }

    public static void setRegisterEnabled(boolean enable) {
        engine.setRegisterEnabled(enable);
    }

    /**
     * The seeder goes both to the engine and to AppLogHelper.register, so both sides use the same
     * provider.
     */
    public static void setEventCallback(AppInfoProvider seeder) {
        engine.setEventCallback(seeder);
        AppLogHelper.register(seeder);
    }

    public static void putSessionParam(Context ctx, String key, String value) {
        engine.putSessionParam(ctx, key, value);
    }

    public static void setUpdateVersionCode(int updateVersionCode) {
        engine.setUpdateVersionCode(updateVersionCode);
    }

    public static void putCustomParam(String key, Object value) {
        engine.putCustomParam(key, value);
    }
    public static void setAbClient(String abClient) {
        engine.setAbClient(abClient);
    }


    public static void setBundleParams(Bundle bundle) {
        engine.setBundleParams(bundle);
    }

    /**
     * Forwarded as the engine's custom tag.
     */
    public static void setAbVersion(String abversion) {
        engine.setCustomTag(abversion);
    }

    public static void setRegisterListener(RegisterListener callback) {
        engine.setRegisterListener(callback);
    }

    /**
     * Kept here as well, so getUserUniqueId answers from this copy rather than from the engine.
     */
    public static void setUserUniqueId(String userUniqueId) {
        DeviceRegisterManager.userUniqueId = userUniqueId;
        engine.setUserUniqueId(userUniqueId);
    }

    public static void setCustomRegister(boolean customRegister) {
        DeviceRegisterManager.customRegister = customRegister;
    }

    /**
     * Passes the value to the engine as a udid override.
     */
    public static void setSecretKey(String udid) {
        engine.setUdidOverride(udid);
    }

    public static boolean isCustomRegister() {
        return customRegister;
    }

    public static void setSkipRegister(boolean skip) {
        engine.setSkipRegister(skip);
    }

    public static void setNetworkTag(Context context, String tag) {
        engine.setNetworkTag(context, tag);
    }

    /**
     * Takes the application context of the argument; a null context throws NullPointerException.
     */
    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Try to trigger register request.
     */
    public static boolean tryRegister(boolean force) {
        // Before init, false is returned without a request.
        DeviceRegisterManager delegate = instance;
        // Example: while another thread is still inside init, initialized may already be true with
        // instance still null, so this returns false.
        if (isInitialized() && delegate != null) {
            return engine.tryRegister(force);
        } else {
            return false;
        }
    }

    @Deprecated
    public static void setLegacyMode(boolean enable) {
    }

    public static void setMonitor(Context ctx, MonitorCallback monitor) {
        engine.setMonitor(ctx, monitor);
    }

    public static void setExtraConfig(JSONObject extraConfig) {
        engine.setExtraConfig(extraConfig);
    }

    public static void setDeviceSetListener(DeviceSetListener listener) {
        engine.setDeviceSetListener(listener);
    }

    public interface RegisterListener {

        void onDeviceIdUpdate(String deviceId, String installId);

        void onDeviceRegisterResult(boolean success, boolean reInit);

        void onDeviceIdLoaded(boolean loaded);
    }

    public static ConfigProvider getConfigProvider() {
        return configProvider;
    }

    public static void setProviderUrl(String providerUrl) {
        engine.setProviderUrl(providerUrl);
    }

    public static int getAppId() {
        return engine.getAppId();
    }

    public static void setEventHeaders(String[] tag, String value) {
        engine.setEventHeaders(tag, value);
    }

    public static String getUserUniqueId() {
        return userUniqueId;
    }

    public static void setTrackUrl(String trackUrl) {
        engine.setTrackUrl(trackUrl);
    }

    public static DeviceRegisterEngine getDefaultEngine() {
        return defaultEngine;
    }

    public static void setEnableUdidCollect(boolean enable) {
        engine.setEnableUdidCollect(enable);
    }

    static String getUdidFromCache(Context context) {
        return engine.getUdidFromCache(context);
    }

    public static void setAbAbVidListener(AbVidListener abVidListener) {
        engine.setAbVidListener(abVidListener);
    }

    public static String getChannel(Context context) {
        return engine.getChannel(context);
    }

    public static void setDebugEnabled(boolean enable) {
        engine.setDebugEnabled(enable);
    }

    public static String getRegisterInfo() {
        return engine.getRegisterInfo();
    }

    /**
     * Also forwards to a static setter on DefaultDeviceRegisterEngine, so that class sees the flag
     * even while the legacy engine is active.
     */
    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
        DefaultDeviceRegisterEngine.setLogEnabled(enable);
    }

    public static String getServerUrl() {
        return engine.getServerUrl(appContext);
    }

    public static void setNewUserMode(boolean isNewUserMode) {
        engine.setNewUserMode(isNewUserMode);
    }

    /**
     * Returns the engine's getDeviceIdValue, not getSessionId; the context-taking variant above is
     * the one that uses getSessionId.
     */
    public static String getSessionId() {
        return engine.getDeviceIdValue();
    }

    public static void setGaidEnabled(Context context, boolean enabled) {
        engine.setGaidEnabled(context, enabled);
    }

    public static String getDeviceId() {
        return engine.getDeviceId();
    }

    public static void setRequestFilter(RequestFilter filter) {
        engine.setRequestFilter(filter);
    }

    public static String getUserAgent() {
        return engine.getUserAgent(appContext);
    }

    public static void setHostUrl(String hostUrl) {
        engine.setHostUrl(hostUrl);
    }

    public static String getAbFlags() {
        return engine.getAbFlags();
    }

    public static void setRegisterUrl(String registerUrl) {
        engine.setRegisterUrl(registerUrl);
    }

    public static boolean registerWithInfo(Context context, JSONObject userInfo, boolean synchronously) {
        return engine.registerWithInfo(context, userInfo, synchronously);
    }

    /**
     * Sets two flags kept only in this class; the engine is not told about either.
     */
    public static void setSendEnabledAndDebug(boolean sendEnabled, boolean debugFlag) {
        DeviceRegisterManager.sendEnabled = sendEnabled;
        DeviceRegisterManager.debugFlag = debugFlag;
    }

    public static String getAppKey() {
        return engine.getAppKey();
    }

    /**
     * Setting false records the state but keeps the current engine. Setting true swaps only the
     * reference, so values given to the earlier engine are not replayed onto defaultEngine.
     */
    public static void setSwitchToBdtracker(boolean switchToBdtracker) {
        switchToBdtrackerState = switchToBdtracker ? 1 : 0;
        if (switchToBdtracker) {
            engine = defaultEngine;
        }
    }

    public static String getAid() {
        return engine.getAid(appContext);
    }

    public static void setDataEnabled(boolean sendDataEnabled) {
        dataEnabled = sendDataEnabled;
    }

    public static String getCachedDeviceId() {
        return engine.getCachedDeviceId(appContext);
    }

    public static String getOpenId() {
        return engine.getOpenId();
    }

    public static void clearDeviceInfo() {
        engine.clearDeviceInfo(appContext);
    }

    /**
     * The register URL (the first of urls) and the app id it registers for, sent as the custom
     * param aid.
     */
    public static void setDeviceRegisterUrls(String[] urls, String aid) {
        // Only urls[0] is used; null or empty urls leave the register URL unchanged, but aid is
        // still stored. Example: {"a","b"} with aid "1" sets the register URL to "a" and the
        // custom param aid to "1".
        if (urls != null && urls.length > 0) {
            engine.setRegisterUrl(urls[0]);
        }
        engine.putCustomParam("aid", aid);
    }

    /**
     * Fills the app-log header with the device fields and the ids; privacyMode leaves the phone
     * details out.
     */
    public static boolean initHeader(Context context, JSONObject header, boolean privacyMode) {
        // Device fields go in first, then the engine adds its ids to the same object. An Exception
        // from either step is logged and reported as false, while Errors propagate.
        try {
            DeviceInfoUtils.updateHeader(context, header, privacyMode);
            engine.applyHeaderInfo(context, header);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "initHeader", e);
            return false;
        }
    }

    /**
     * Same engine call as the package-private getUdidFromCache, using the stored application
     * context.
     */
    public static String getClientUdid() {
        return engine.getUdidFromCache(appContext);
    }

    /**
     * Same value as getDeviceId.
     */
    public static String getRegisterId() {
        return engine.getDeviceId();
    }

    /**
     * params must be non-null and mutable. Each of device_id, iid and aid is written only when the
     * engine returns a non-null value, and it overwrites any entry already under that key.
     */
    public static void putCommonParams(Map<String, String> params) {
        String deviceId = engine.getDeviceId();
        String installId = engine.getInstallId();
        String aid = engine.getAid(appContext);
        if (deviceId != null) {
            params.put("device_id", deviceId);
        }
        if (installId != null) {
            params.put("iid", installId);
        }
        if (aid != null) {
            params.put("aid", aid);
        }
    }

    /** Registers again even with ids at hand. */
    public static void refreshRegister() {
        // Calls the engine directly, so unlike tryRegister there is no init check here.
        engine.tryRegister(true);
    }

    /** Registers again when the app language or region changed. */
    public static void updateDeviceInfo() {
        engine.registerDevice(appContext);
    }

    public static void updateUserAgent(Context context, String userAgent) {
        engine.putCustomParam("user_agent", userAgent);
    }

    /** A page came back: registers if there are still no ids. */
    public static void onResume(Context context) {
        // A non-forced attempt made directly on the engine, without the init check that
        // tryRegister applies.
        engine.tryRegister(false);
    }

    /** Nothing of registration waits on a page pause. */
    public static void onPause(Context context) {
    }

    /**
     * Clearing happens only when clear is true; false does nothing.
     */
    public static void clearWhenSwitchChildMode(boolean clear) {
        if (clear) {
            engine.clearDeviceInfo(appContext);
        }
    }

    /** Registers afresh, as a new-user device while child mode is on. */
    public static void resetWhenSwitchChildMode(boolean childMode, long statRatio, DeviceRegisterParams params) {
        // Sets new-user mode first, then asks for a registration with no delay; the engine is
        // called directly, with no init check.
        engine.setNewUserMode(childMode);
        engine.registerWithDelay(true, 0L, params);
    }

    public static void setDeviceRegisterConfig(DeviceRegisterConfig config) {
        // A null config is ignored; otherwise its JSON form is passed to setExtraConfig.
        if (config != null) {
            engine.setExtraConfig(config.toJson());
        }
    }

    /** In privacy mode no client udid is collected. */
    public static void setPrivacyMode(boolean privacyMode) {
        engine.setEnableUdidCollect(!privacyMode);
    }

    public static void setForbidPhoneDetail(boolean forbid) {
        DeviceInfoUtils.setForbidPhoneDetail(forbid);
    }

    /**
     * Both setters write the same DeviceInfoUtils flag with opposite sense, so
     * setReportPhoneInfo(true) equals setForbidPhoneDetail(false).
     */
    public static void setReportPhoneInfo(boolean report) {
        DeviceInfoUtils.setForbidPhoneDetail(!report);
    }

    /** The provider's header fields are sent with the register request. */
    public static void setHeaderProvider(AppLogManager.HeaderProvider provider) {
        // A null provider or a null header leaves the engine untouched.
        JSONObject header = provider != null ? provider.getHeader() : null;
        if (header == null) {
            return;
        }
        // Each top-level key is passed as its own custom param, with nested objects passed whole
        // rather than flattened.
        for (java.util.Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            engine.putCustomParam(key, header.opt(key));
        }
    }

    /**
     * The setters from here down each store one value under a fixed custom-param key on the
     * current engine.
     */
    public static void setSdkVersion(String sdkVersion) {
        engine.putCustomParam("sdk_version", sdkVersion);
    }

    public static void setSdkTag(String sdkTag) {
        engine.putCustomParam("sdk_tag", sdkTag);
    }

    public static void setAppName(String appName) {
        engine.putCustomParam("app_name", appName);
    }

    public static void setChannelExtra(String channelExtra) {
        engine.putCustomParam("channel_extra", channelExtra);
    }

    public static void setInstallSource(String installSource) {
        engine.putCustomParam("install_source", installSource);
    }

    public static void setRegisterType(int registerType) {
        // The int is autoboxed to Integer for putCustomParam.
        engine.putCustomParam("register_type", registerType);
    }

    public static void setPresetDeviceId(String deviceId) {
        engine.putCustomParam("preset_device_id", deviceId);
    }

    public static void setAppTrack(Context context, JSONObject appTrack) {
        engine.putCustomParam("app_track", appTrack);
    }
}
