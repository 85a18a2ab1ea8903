/*
 * Holds one process-wide instance that stores the share components supplied by the host and
 * answers the SDK's questions about settings, UI objects, networking, reporting and per-platform
 * keys. setComponents copies each component into a field. Most public methods then forward to one
 * of these fields and return nothing, null, false, 0 or -1 when it is absent. Settings are looked
 * up lazily, first in JSON from the custom share handler and then in JSON from the device info
 * provider, and several are also gated by a local flag. UI objects come from the instance factory
 * before ShareGlobalConfig's factory, but the channel dispatcher and the QR and video watermark
 * processors prefer ShareGlobalConfig's copy over the instance field.
 */
package com.bytedance.ug.sdk.share.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.bytedance.ug.sdk.share.api.entity.ShareBounds;
import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareEventInfo;
import com.bytedance.ug.sdk.share.listener.ShareBufferCallback;
import com.bytedance.ug.sdk.share.listener.ShareEventListener;
import com.bytedance.ug.sdk.share.listener.ShareImageCallback;
import com.bytedance.ug.sdk.share.listener.ShareSimpleCallback;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.core.depend.ActivityProvider;
import com.bytedance.ug.sdk.share.core.depend.BitmapLoader;
import com.bytedance.ug.sdk.share.core.depend.CustomShareHandler;
import com.bytedance.ug.sdk.share.core.depend.DeviceInfoProvider;
import com.bytedance.ug.sdk.share.core.depend.PreferenceProvider;
import com.bytedance.ug.sdk.share.core.depend.QrCodeProcessor;
import com.bytedance.ug.sdk.share.core.depend.ShareActionHandler;
import com.bytedance.ug.sdk.share.core.depend.ShareChannelDispatcher;
import com.bytedance.ug.sdk.share.core.depend.ShareComponents;
import com.bytedance.ug.sdk.share.core.depend.ShareConfigSource;
import com.bytedance.ug.sdk.share.core.depend.ShareEventReporter;
import com.bytedance.ug.sdk.share.core.depend.ShareHistory;
import com.bytedance.ug.sdk.share.core.depend.ShareHttpClient;
import com.bytedance.ug.sdk.share.core.depend.ShareImageSender;
import com.bytedance.ug.sdk.share.core.depend.ShareInterceptor;
import com.bytedance.ug.sdk.share.core.depend.ShareTokenHandler;
import com.bytedance.ug.sdk.share.core.depend.ShareUiFactory;
import com.bytedance.ug.sdk.share.core.depend.TaskExecutor;
import com.bytedance.ug.sdk.share.core.depend.VideoWatermarkProcessor;
import com.bytedance.ug.sdk.share.panel.FloatingPanel;
import com.bytedance.ug.sdk.share.panel.ImagePanel;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.panel.PanelFactory;
import com.bytedance.ug.sdk.share.panel.ResultPanel;
import com.bytedance.ug.sdk.share.panel.ShareDialog;
import com.bytedance.ug.sdk.share.panel.SharePanel;
import com.bytedance.ug.sdk.share.panel.SharePopup;
import com.bytedance.ug.sdk.share.panel.ShowableDialog;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.impl.init.ShareSdkInitializer;
import com.bytedance.ug.sdk.share.impl.manager.PanelFactoryRegistry;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.impl.manager.ShareGlobalConfig;
import com.bytedance.ug.sdk.share.impl.task.executor.ShareExecutors;
import com.bytedance.ug.sdk.share.impl.task.settings.ShareConfigLoader;
import com.bytedance.ug.sdk.share.util.ActivityTracker;
import com.bytedance.ug.sdk.share.util.ShareLogger2;
import com.bytedance.ug.sdk.share.util.ToastHelper;
import com.bytedance.ug.sdk.share.impl.view.panel.SharePanelDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config management for the Share SDK.
 */
public class ShareConfigManager {

    /**
     * Tag for the warnings logged when getQrDecodeStr or the video watermark methods find no
     * processor.
     */
    private static final String TAG = "ShareConfigManager";

    /**
     * Fallback color strings used when neither config source has an entry. They are parsed by
     * Color.parseColor each time a color getter is called, not once here.
     */
    private static final String DEFAULT_TOKEN_BG_COLOR = "#f85959";
    private static final String DEFAULT_TOKEN_TEXT_COLOR = "#ffffff";

    /**
     * Cache for per-platform keys. Each stays null or empty until its getter finds a non-empty
     * value, and after that the value is returned without another lookup. An empty or missing
     * value is never cached, so its getter reads the share-info JSON again on every call.
     */
    private String wechatKey;
    private String qqKey;
    private String douyinKey;
    private String tiktokKey;
    private String dingdingKey;
    private String messengerKey;
    private String weiboKey;
    private String zhifubaoKey;
    private String feiliaoKey;
    private String toutiaoKey;
    private String duoshanKey;
    private String twitterKey;
    private String twitterSecret;
    private String facebookKey;
    private String toutiaoSource;
    private String weiboDirectUrl;
    private String weiboScope;

    /**
     * References filled only by setComponents, and each stays null until then. Every forwarding
     * method below checks its reference for null before calling through, so calls made before
     * setup quietly do nothing.
     */
    private ShareConfigSource configSource;
    private ShareTokenHandler tokenHandler;
    private BitmapLoader bitmapLoader;
    private ShareHttpClient httpClient;
    private TaskExecutor executor;
    private ShareHistory shareHistory;
    private DeviceInfoProvider deviceInfoProvider;
    private ActivityProvider activityProvider;
    /**
     * Despite its name, this holds the action handler from the components. reportShare and doShare
     * forward to it.
     */
    private ShareActionHandler shareEventListener;
    private ShareInterceptor interceptor;
    private ShareEventReporter eventReporter;
    private VideoWatermarkProcessor watermarkProcessor;
    private QrCodeProcessor qrCodeProcessor;
    private PreferenceProvider preferenceProvider;
    private ShareUiFactory uiFactory;
    private ShareImageSender imageSender;
    private ShareChannelDispatcher channelDispatcher;
    /**
     * Only setComponents sets this, and only ever to true. A later call with local share off
     * leaves it true.
     */
    private boolean useLocalShare;
    /**
     * Set through setCustomShareHandler, not setComponents. getConfigValue, executeGet,
     * executePost and handleActivityResult all consult it before their other sources.
     */
    private CustomShareHandler customShareHandler;
    /**
     * Copied from the components on every setComponents call that gets non-null components,
     * whether true or false.
     */
    private boolean shareInfoEnabled;
    private boolean imageTokenShareEnabled;

    // Config items supplied by the custom share handler
    private JSONObject remoteConfig;
    // Config items supplied by the device info provider
    private JSONObject localConfig;

    // Config items for each platform
    private JSONObject shareInfoConfig;

    /**
     * Local switches, all true at start and changed only by their setters. Each one is ANDed with
     * a config entry by its getter, so either side alone can turn the feature off.
     */
    private boolean albumParseEnabled = true;
    private boolean qrcodeParseEnabled = true;
    private boolean hiddenWatermarkEnabled = true;
    private boolean textTokenEnabled = true;
    private boolean videoHiddenWatermarkEnabled = true;
    private boolean videoQrcodeParseEnabled = true;


    /**
     * The JVM initialises this holder class the first time getInstance touches it, so the single
     * instance is created lazily and only once.
     */
    private static class SingletonHolder {
        private static ShareConfigManager INSTANCE = new ShareConfigManager();
    }

    /**
     * Returns the one shared instance. Its state is whatever earlier setComponents and setter
     * calls left, and fields set by those calls are read and written here without any locking.
     */
    public static ShareConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to reach an instance. It sets no state; all fields
     * keep their defaults until setComponents runs.
     */
    private ShareConfigManager() {

    }

    /**
     * ShareSdkInitializer receives the components first, even when they are null. With null
     * components no field here changes. With non-null ones every reference field is overwritten by
     * its getter's result, including nulls, so calling this again can clear a component that an
     * earlier call had set.
     */
    public void setComponents(ShareComponents components) {
        ShareSdkInitializer.getInstance().init(components);

        if (components != null) {
            bitmapLoader = components.getBitmapLoader();
            tokenHandler = components.getTokenHandler();
            configSource = components.getConfigSource();
            httpClient = components.getHttpClient();
            executor = components.getExecutor();
            shareHistory = components.getShareHistory();
            deviceInfoProvider = components.getDeviceInfoProvider();
            activityProvider = components.getActivityProvider();
            shareEventListener = components.getActionHandler();
            qrCodeProcessor = components.getQrCodeProcessor();
            watermarkProcessor = components.getWatermarkProcessor();
            imageSender = components.getImageSender();
            channelDispatcher = components.getChannelDispatcher();
            eventReporter = components.getEventReporter();
            uiFactory = components.getUiFactory();
            interceptor = components.getInterceptor();
            preferenceProvider = components.getPreferenceProvider();

            // Local-share mode also raises the shared logger to VERBOSE and turns toasts on. These
            // are static settings, so they outlast this call and apply SDK-wide.
            if (components.isUseLocalShare()) {
                useLocalShare = true;
                ShareLogger2.setLogLevel(Log.VERBOSE);
                ToastHelper.enabled = true;
            }

            // Unlike useLocalShare, these two flags are assigned as given, so they can be turned
            // off again by a later call.
            shareInfoEnabled = components.isShareInfoEnabled();
            imageTokenShareEnabled = components.isImageTokenShareEnabled();
        }
    }

    /** A line of util/ShareLogger: written through the SDK's logger, which drops it below its level. */
    public void log(int priority, String tag, String msg) {
        ShareLogger2.log(priority, tag, msg);
    }

    /**
     * Without a bitmap loader nothing happens and the callback is never invoked. The start time is
     * taken before loading, so each report carries the milliseconds since this call; for example,
     * a start at 1000 and a result at 1250 reports 250.
     */
    public void loadImage(final String url, final ShareImageCallback callback) {
        if (bitmapLoader != null){
            final long startTime = System.currentTimeMillis();
            bitmapLoader.load(url, new ShareImageCallback() {
                @Override
                public void onLoading() {
                    if (callback != null) {
                        callback.onLoading();
                    }
                    ShareReport.reportImageDownload(false, url, System.currentTimeMillis() - startTime);
                }

                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // A null or recycled bitmap is not passed on to the caller and is reported
                    // with a false result. Only a usable bitmap reaches onImageLoaded and is
                    // reported as a success.
                    if ( bitmap == null || bitmap.isRecycled()) {
                        if (callback != null) {
                            callback.onLoading();
                        }
                        ShareReport.reportImageDownload(false, url, System.currentTimeMillis() - startTime);
                    } else {
                        if (callback != null) {
                            callback.onImageLoaded(bitmap);
                        }
                        ShareReport.reportImageDownload(true, url, System.currentTimeMillis() - startTime);
                    }
                }
            });
        }

    }

    // Looks the key up in the handler's config first, then in the provider's config.
    private Object getConfigValue(String key, Object defaultValue) {
        // remoteConfig and localConfig are fetched on first need and then kept. A source that
        // returns null leaves its field null, so the next call asks that source again. Once
        // cached, remoteConfig is not replaced when a new handler is set. Example: remote
        // {"enable_token":false} and local {"enable_token":true} give false; a key found in
        // neither gives defaultValue.
        try {
            if (remoteConfig == null && customShareHandler != null) {
                remoteConfig = customShareHandler.getRemoteConfigJson();
            }
            // has() decides precedence, so a key present in the remote JSON wins even when the
            // local JSON also holds it. opt returns the raw JSON value without conversion, so a
            // caller's cast only works when the stored value already has the matching type.
            if (remoteConfig != null && remoteConfig.has(key)) {
                return remoteConfig.opt(key);
            }
            if (localConfig == null && deviceInfoProvider != null) {
                localConfig = deviceInfoProvider.getLocalConfigJson();
            }
            if (localConfig != null && localConfig.has(key)) {
                return localConfig.opt(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Shares the lazily loaded shareInfoConfig with getPlatformValue, so whichever runs first
     * loads it for both. Returns null when the key is missing, when its value is not a JSON
     * object, or when no config source exists.
     */
    public JSONObject getPlatformConfig(String key) {
        try {
            if (shareInfoConfig == null && configSource != null) {
                shareInfoConfig = configSource.getShareInfoJson();
            }
            if (shareInfoConfig != null) {
                return shareInfoConfig.optJSONObject(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For flat entries of the share-info JSON. optString gives "" for a missing key, and that case
     * is turned into null, so callers never see an empty string from here.
     */
    public String getPlatformValue(String key) {
        try {
            if (shareInfoConfig == null && configSource != null) {
                shareInfoConfig = configSource.getShareInfoJson();
            }
            if (shareInfoConfig != null) {
                String value = shareInfoConfig.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the registered factories in registry order and returns true at the first one that
     * accepts the activity and content. A null or empty registry gives false.
     */
    public boolean canHandlePanel(Activity activity,ShareContent2 shareContent2 ){
        ArrayList<PanelFactory> panelFactories = PanelFactoryRegistry.getInstance().getPanelFactories();
        if (panelFactories != null && panelFactories.size() > 0){
            for (PanelFactory panelFactory:panelFactories){
                if (panelFactory.canHandle(activity,shareContent2)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries each factory's createPanel in registry order and returns the first non-null panel.
     * canHandle is not consulted here, so a factory may decline only by returning null. Returns
     * null when none produce a panel.
     */
    public ResultPanel createPanel(Activity activity, ShareContent2 shareContent2){
        ArrayList<PanelFactory> panelFactories = PanelFactoryRegistry.getInstance().getPanelFactories();
        if (panelFactories != null && panelFactories.size() > 0){
            for (PanelFactory panelFactory:panelFactories){
                ResultPanel resultPanel = panelFactory.createPanel(activity,shareContent2);
                if (resultPanel != null){
                    return resultPanel;
                }
            }
        }

        return null;
    }

    /**
     * When the local flag is off, this returns false without reading any config. Otherwise the
     * config entry decides, with true as its default.
     */
    public boolean isHiddenWatermarkEnabled() {
        if (!hiddenWatermarkEnabled){
            return false;
        }
        return (boolean) getConfigValue("enable_hidden_watermark", true);
    }

    /**
     * Shares the hiddenWatermarkEnabled flag with isHiddenWatermarkEnabled, but its config entry
     * defaults to false, so it is off unless a source turns it on.
     */
    public boolean isLongImageHiddenWatermarkEnabled() {
        if (!hiddenWatermarkEnabled){
            return false;
        }
        return (boolean) getConfigValue("enable_long_image_hidden_watermark", false);
    }

    /**
     * The long-image check runs only when the plain hidden-watermark check returned false.
     */
    public boolean isAnyWatermarkEnabled() {
        return isHiddenWatermarkEnabled() || isLongImageHiddenWatermarkEnabled();
    }

    public void setHiddenWatermarkEnabled(boolean hiddenWatermarkEnabled) {
        this.hiddenWatermarkEnabled = hiddenWatermarkEnabled;
    }

    /**
     * Config half of the album switch, default true. Callers use isAlbumParseAllowed, which adds
     * the local flag.
     */
    private boolean isAlbumParseEnabled(){
        return (boolean) getConfigValue("enable_album_parse", true);
    }

    /**
     * The local flag is tested first, so the config is not read while the flag is off.
     */
    public boolean isAlbumParseAllowed() {
        return albumParseEnabled && isAlbumParseEnabled();
    }

    public void setAlbumParseEnabled(boolean albumParseEnabled) {
        this.albumParseEnabled = albumParseEnabled;
    }

    private boolean isQrcodeParseEnabled(){
        return (boolean) getConfigValue("enable_qrcode_parse", true);
    }

    /**
     * Both the local flag and the config entry must be true. Either one set to false disables QR
     * parsing.
     */
    public boolean isQrcodeParseAllowed() {
        return qrcodeParseEnabled && isQrcodeParseEnabled();
    }

    public void setQrcodeParseEnabled(boolean qrcodeParseEnabled) {
        this.qrcodeParseEnabled = qrcodeParseEnabled;
    }

    private boolean isTextTokenEnabled(){
        return (boolean) getConfigValue("enable_text_token", true);
    }

    /**
     * Same AND rule as the other allowed checks: the setter and the config entry can each switch
     * text tokens off.
     */
    public boolean isTextTokenAllowed() {
        return textTokenEnabled && isTextTokenEnabled();
    }

    public void setTextTokenEnabled(boolean textTokenEnabled) {
        this.textTokenEnabled = textTokenEnabled;
    }

    /**
     * No local flag gates this one; only the config sources decide, with true as the default.
     */
    public boolean isTokenEnabled(){
        return (boolean) getConfigValue("enable_token", true);
    }

    public boolean isEnableGetShareInfo(){
        return (boolean) getConfigValue("enable_get_share_info", true);
    }

    /**
     * Config-only switch that defaults to false, so it needs an explicit true in one of the
     * sources.
     */
    public boolean isOptImageTokenShare(){
        return (boolean) getConfigValue("opt_image_token_share", false);
    }

    public boolean isNeedShortUrl(){
        return (boolean) getConfigValue("need_short_url", false);
    }

    /**
     * Config-only switch that defaults to true.
     */
    public boolean isUseHostClipboard(){
        return (boolean) getConfigValue("use_host_clipboard", true);
    }

    public boolean isHideSaveImagePreviewDialog(){
        return (boolean) getConfigValue("hide_save_image_preview_dialog", false);
    }

    public boolean isEnableDownloadDialogCancelTouchOutside(){
        return (boolean) getConfigValue("enable_download_dialog_cancel_touch_outside", false);
    }

    /**
     * The two download-dialog cancel switches default differently: cancelling by a touch outside
     * is off unless configured, while plain cancel is on unless configured.
     */
    public boolean isEnableDownloadDialogCancel(){
        return (boolean) getConfigValue("enable_download_dialog_cancel", true);
    }

    /**
     * The (int) cast unboxes an Integer, so the stored JSON value must come back as an Integer.
     * With no entry the result is 0.
     */
    public int getDownloadSuccessShareDelay(){
        return (int) getConfigValue("download_success_share_delay", 0);
    }

    /**
     * String settings default to "" and need a JSON string in the source, since the cast performs
     * no conversion.
     */
    public String getDefaultTokenActReg(){
        return (String) getConfigValue("default_token_act_reg", "");
    }

    public String getDefaultTokenPicReg(){
        return (String) getConfigValue("default_token_pic_reg", "");
    }

    public String getDefaultTokenVideoReg(){
        return (String) getConfigValue("default_token_video_reg", "");
    }

    public String getDefaultActShareInfoUrl(){
        return (String) getConfigValue("default_act_share_info_url", "");
    }

    public String getDefaultPanelList(){
        return (String) getConfigValue("default_panel_list", "");
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. It is not
     * caught here, so a bad config value reaches the caller.
     */
    public int getTokenButtonBgColor(){
        String colorStr = (String) getConfigValue("token_button_bg_color",DEFAULT_TOKEN_BG_COLOR);
        return Color.parseColor(colorStr);
    }

    public int getTokenButtonTextColor(){
        String colorStr = (String) getConfigValue("token_button_text_color",DEFAULT_TOKEN_TEXT_COLOR);
        return Color.parseColor(colorStr);
    }

    /**
     * Returns 3 when neither source defines the entry.
     */
    public int getSaveVideoShareDialogTimes(){
        return (int) getConfigValue("save_video_share_dialog_times", 3);
    }

    /**
     * Returns -1 when neither source defines the entry; the value is passed through unchanged.
     */
    public int getSaveVideoContinueShareDialogTimes(){
        return (int) getConfigValue("save_video_continue_share_dialog_times", -1);
    }

    /**
     * The check and cache counts each default to 5 and are read independently, so they can be
     * configured to differ.
     */
    public int getCheckAlbumImageNum(){
        return (int) getConfigValue("check_album_image_num",5);
    }

    public int getCacheAlbumImageNum(){
        return (int) getConfigValue("cache_album_image_num",5);
    }

    /**
     * Video hidden watermarking has its own local flag, separate from hiddenWatermarkEnabled. The
     * config entry defaults to true.
     */
    public boolean isVideoHiddenWatermarkEnabled() {
        if (!videoHiddenWatermarkEnabled){
            return false;
        }
        return (boolean) getConfigValue("enable_video_hidden_watermark", true);
    }

    public void setVideoHiddenWatermarkEnabled(boolean videoHiddenWatermarkEnabled) {
        this.videoHiddenWatermarkEnabled = videoHiddenWatermarkEnabled;
    }

    /**
     * Start and end both default to 0 and are returned exactly as configured, with no check that
     * the end comes after the start.
     */
    public int getVideoHiddenWatermarkStartTime(){
        return (int) getConfigValue("video_hidden_watermark_start_time", 0);
    }

    public int getVideoHiddenWatermarkEndTime(){
        return (int) getConfigValue("video_hidden_watermark_end_time", 0);
    }

    private boolean isVideoQrcodeParseEnabled(){
        return (boolean) getConfigValue("enable_video_qrcode_parse", true);
    }

    /**
     * Both the local flag and the video QR config entry must be true.
     */
    public boolean isVideoQrcodeAllowed() {
        return videoQrcodeParseEnabled && isVideoQrcodeParseEnabled();
    }

    public void setVideoQrcodeParseEnabled(boolean videoQrcodeParseEnabled) {
        this.videoQrcodeParseEnabled = videoQrcodeParseEnabled;
    }

    /**
     * Converts a configured dp offset to pixels using the current context's display metrics. For
     * example, 12 dp at density 2.0 gives 24.0f. A value of 0 skips the conversion, so no context
     * is needed when the entry is absent.
     */
    @Deprecated
    public float getLongImageOffsetY(){
        float resultY = 0;
        int longImageOffsetY = (int) getConfigValue("image_token_long_image_offset_y", 0);
        if (longImageOffsetY != 0){
            resultY = (float) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                longImageOffsetY, ShareActivityVisibility.getInstance().getContext().getResources().getDisplayMetrics());
        }
        return resultY;
    }

    /**
     * Returns 150 when neither source defines the entry.
     */
    public int getImageDownloadLoadingDelay(){
        return (int) getConfigValue("image_download_loading_delay", 150);
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive. With entry ["a.B"], "a.B"
     * gives true and "a.b" gives false. An empty or null name gives false before the config is
     * read.
     */
    public boolean isDisabledTokenActivity(String activityName){
        if (TextUtils.isEmpty(activityName)){
            return false;
        }
        // The value must be a JSON array for this cast. A missing entry yields null, and that case
        // and an empty array both give false.
        JSONArray jsonArray = (JSONArray) getConfigValue("disable_token_activities", null);
        if (jsonArray == null || jsonArray.length() == 0){
            return false;
        }
        for (int i =0; i< jsonArray.length();i++){
            try {
                if (activityName.equals(jsonArray.getString(i))){
                    return true;
                }
            } catch (JSONException e) {
                ShareLogger2.error(e.toString());
            }
        }
        return false;
    }

    /**
     * Returns -1 when no HTTP client is set, so callers get a code even before setup.
     */
    public int getErrorCode(Throwable e) {
        if (httpClient != null) {
            return httpClient.getErrorCode(e);
        }
        return -1;
    }

    /**
     * The custom handler takes the request only if it claims the URL through canHandleUrl;
     * otherwise the HTTP client runs it. Exceptions from either propagate to the caller. Returns
     * null when neither can run the request.
     */
    public String executeGet(int timeout, String url) throws Exception {
        if (customShareHandler != null && customShareHandler.canHandleUrl(url)){
            return customShareHandler.executeGet(timeout, url);
        }

        if (httpClient != null) {
            return httpClient.executeGet(timeout, url);
        }
        return null;
    }

    /**
     * Follows the same routing as executeGet and passes the JSON body through unchanged to
     * whichever side handles the URL.
     */
    public String executePost(int timeout, String url, JSONObject jsonObject) throws Exception {
        if (customShareHandler != null && customShareHandler.canHandleUrl(url)){
            return customShareHandler.executePost(timeout, url, jsonObject);
        }

        if (httpClient != null) {
            return httpClient.executePost(timeout, url, jsonObject);
        }
        return null;
    }

    public String getHttpBaseUrl() {
        if (httpClient != null) {
            return httpClient.getHttpBaseUrl();
        }
        return null;
    }

    /**
     * The device id, app id and updateDeviceInfo all go to the same device info provider. Without
     * one, the getters return null and the update does nothing.
     */
    public String getDeviceId() {
        if (deviceInfoProvider != null) {
            return deviceInfoProvider.getDeviceId();
        }
        return null;
    }

    public String getAppId() {
        if (deviceInfoProvider != null) {
            return deviceInfoProvider.getAppId();
        }
        return null;
    }

    public void updateDeviceInfo(Context context, String deviceId) {
        if (deviceInfoProvider != null) {
            deviceInfoProvider.updateDeviceInfo(context, deviceId);
        }
    }

    /**
     * Returns null without a preference provider, so callers must handle a missing
     * SharedPreferences.
     */
    public SharedPreferences getSharedPreferences(String name) {
        if (preferenceProvider != null) {
            return preferenceProvider.getSharedPreferences(name);
        }

        return null;
    }

    /**
     * Takes the package name from the current activity found by getCurrentActivity. Returns null
     * when no activity is tracked and the provider has none.
     */
    public String getPackageName() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity.getPackageName();
        }

        return null;
    }

    /**
     * Without a token handler the request is dropped and the callback is never invoked.
     */
    public void shareToken(Activity activity, String[] channelArray, ShareContent content, ShareSimpleCallback shareSimpleCallback) {
        if (tokenHandler != null) {
            tokenHandler.shareToken(activity, channelArray, content, shareSimpleCallback);
        }
    }

    public boolean handleToken(Context context, String token) {
        if (tokenHandler != null) {
            return tokenHandler.handleToken(context, token);
        }
        return false;
    }

    /**
     * The top activity from ActivityTracker is preferred. The provider is asked only when the
     * tracker has none.
     */
    public Activity getCurrentActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity != null) {
            return activity;
        }

        if (activityProvider != null) {
            return activityProvider.getActivity();
        }
        return null;
    }

    /**
     * Asks the instance factory first, and a null from it falls through to the global factory. The
     * global factory's result is returned as is, even if it is null.
     */
    public LoadingDialog2 getLoadingDialog(Activity activity) {
        if (uiFactory != null) {
            LoadingDialog2 loadingDialog = uiFactory.createLoadingDialog(activity);
            if (loadingDialog != null) {
                return loadingDialog;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            return uiFactory2.createLoadingDialog(activity);
        }

        return null;
    }

    /**
     * Same order as getLoadingDialog: the instance factory first, then ShareGlobalConfig's
     * factory, and null if neither yields a panel.
     */
    public SharePanel getSharePanel(Activity activity) {
        if (uiFactory != null) {
            SharePanel sharePanel = uiFactory.createSharePanel(activity);
            if (sharePanel != null) {
                return sharePanel;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            SharePanel sharePanel = uiFactory2.createSharePanel(activity);
            if (sharePanel != null) {
                return sharePanel;
            }
        }
        return null;
    }


    /**
     * Also records on shareContent where the panel came from: "undefined" when the instance
     * factory supplied it, otherwise "default". "default" is set before the global factory is
     * tried, so it stays even when that factory also returns null. shareContent must not be null
     * on either path.
     */
    public SharePanelDialog createSimplePanel(Activity activity, ShareContent shareContent) {
        if (uiFactory != null) {
            SharePanelDialog sharePanel = uiFactory.createSimplePanel(activity);
            if (sharePanel != null) {
                shareContent.setPanelType("undefined");
                return sharePanel;
            }
        }

        shareContent.setPanelType("default");

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            SharePanelDialog sharePanel = uiFactory2.createSimplePanel(activity);
            if (sharePanel != null) {
                return sharePanel;
            }
        }

        return null;
    }

    /**
     * Same source order and panel-type marking as createSimplePanel, but uses the factories'
     * createNewPanel.
     */
    public SharePanelDialog createNewPanel(Activity activity, ShareContent shareContent) {
        if (uiFactory != null) {
            SharePanelDialog sharePanel = uiFactory.createNewPanel(activity);
            if (sharePanel != null) {
                shareContent.setPanelType("undefined");
                return sharePanel;
            }
        }

        shareContent.setPanelType("default");

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            SharePanelDialog sharePanel = uiFactory2.createNewPanel(activity);
            if (sharePanel != null) {
                return sharePanel;
            }
        }

        return null;
    }
    

    /**
     * The dialog and popup creators below all follow the same order: instance factory first, then
     * global factory, then null.
     */
    public ShowableDialog createShowableDialog(Activity activity) {
        if (uiFactory != null) {
            ShowableDialog showableDialog = uiFactory.createShowableDialog(activity);
            if (showableDialog != null) {
                return showableDialog;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            ShowableDialog showableDialog = uiFactory2.createShowableDialog(activity);
            if (showableDialog != null) {
                return showableDialog;
            }
        }

        return null;
    }

    public ShareDialog createShareDialog(Activity activity) {
        if (uiFactory != null) {
            ShareDialog shareDialog = uiFactory.createShareDialog(activity);
            if (shareDialog != null) {
                return shareDialog;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            ShareDialog shareDialog = uiFactory2.createShareDialog(activity);
            if (shareDialog != null) {
                return shareDialog;
            }
        }

        return null;
    }

    public SharePopup createSharePopup(Activity activity) {
        if (uiFactory != null) {
            SharePopup sharePopup = uiFactory.createSharePopup(activity);
            if (sharePopup != null) {
                return sharePopup;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            SharePopup sharePopup = uiFactory2.createSharePopup(activity);
            if (sharePopup != null) {
                return sharePopup;
            }
        }

        return null;
    }

    /**
     * The dispatcher is resolved on every call, with the global one ahead of the instance one.
     * Without either, the channel is ignored.
     */
    public void handleChannel(String channel) {
        ShareChannelDispatcher channelDispatcher = getChannelDispatcher();
        if (channelDispatcher != null) {
            channelDispatcher.handleChannel(channel);
        }
    }

    /**
     * Initialises whichever dispatcher getChannelDispatcher resolves at this moment. A dispatcher
     * set globally later is not initialised by an earlier call.
     */
    public void init() {
        ShareChannelDispatcher channelDispatcher = getChannelDispatcher();
        if (channelDispatcher != null) {
            channelDispatcher.init();
        }
    }

    /**
     * Returns false when no dispatcher exists, the same result as a dispatcher that declines the
     * share.
     */
    public boolean dispatchShare(Context context, ShareContent shareContent) {
        ShareChannelDispatcher channelDispatcher = getChannelDispatcher();
        if (channelDispatcher != null) {
            return channelDispatcher.dispatchShare(context, shareContent);
        }
        return false;
    }

    /**
     * Unlike the UI factory lookups, ShareGlobalConfig's dispatcher overrides the instance field,
     * and the field is only a fallback. Resolving on every call lets a global dispatcher set after
     * setup take effect at once.
     */
    private ShareChannelDispatcher getChannelDispatcher() {
        ShareChannelDispatcher channelDispatcher = ShareGlobalConfig.getChannelDispatcher();
        if (channelDispatcher == null) {
            channelDispatcher = this.channelDispatcher;
        }
        return channelDispatcher;
    }

    /**
     * All interceptor queries below answer false without an interceptor, and the panel callbacks
     * become no-ops.
     */
    public boolean isActivityBlocked(Activity activity) {
        if (interceptor != null) {
            return interceptor.isActivityBlocked(activity);
        }
        return false;
    }

    public boolean interceptResultPanel(ResultPanel panel) {
        if (interceptor != null) {
            return interceptor.interceptResultPanel(panel);
        }
        return false;
    }

    public boolean shouldShowDialog(Activity activity) {
        if (interceptor != null) {
            return interceptor.shouldShowDialog(activity);
        }
        return false;
    }

    public boolean shouldIntercept(Activity activity, ShareContent2 shareContent) {
        if (interceptor != null) {
            return interceptor.shouldIntercept(activity, shareContent);
        }
        return false;
    }

    public void onPanelDismiss(ResultPanel panel, ShareContent2 shareContent) {
        if (interceptor != null) {
            interceptor.onPanelDismiss(panel, shareContent);
        }
    }

    public void onPanelShow(ResultPanel panel, ShareContent2 shareContent) {
        if (interceptor != null) {
            interceptor.onPanelShow(panel, shareContent);
        }
    }

    public void onPanelClick(ResultPanel panel, ShareClickType clickType, ShareContent2 shareContent) {
        if (interceptor != null) {
            interceptor.onPanelClick(panel, clickType, shareContent);
        }
    }

    /**
     * Forwards a success flag, type and message to the interceptor. Without one, the notice is
     * dropped.
     */
    public void notifyInterceptor(boolean success, String type, String message) {
        if (interceptor != null) {
            interceptor.notifyInterceptor(success, type, message);
        }
    }

    /**
     * Instance factory first, then the global factory. Null only when neither builds a result
     * panel for this content.
     */
    public ResultPanel createResultPanel(Activity activity, ShareContent2 shareContent) {
        if (uiFactory != null) {
            ResultPanel resultPanel = uiFactory.createResultPanel(activity, shareContent);
            if (resultPanel != null) {
                return resultPanel;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            ResultPanel resultPanel = uiFactory2.createResultPanel(activity, shareContent);
            if (resultPanel != null) {
                return resultPanel;
            }
        }

        return null;
    }

    /**
     * The image and floating panel creators follow the same two-factory order and return null when
     * both factories are absent or yield nothing.
     */
    public ImagePanel createImagePanel(Activity activity) {
        if (uiFactory != null) {
            ImagePanel imagePanel = uiFactory.createImagePanel(activity);
            if (imagePanel != null) {
                return imagePanel;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            ImagePanel imagePanel = uiFactory2.createImagePanel(activity);
            if (imagePanel != null) {
                return imagePanel;
            }
        }

        return null;
    }

    public FloatingPanel createFloatingPanel(Activity activity) {
        if (uiFactory != null) {
            FloatingPanel floatingPanel = uiFactory.createFloatingPanel(activity);
            if (floatingPanel != null) {
                return floatingPanel;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            FloatingPanel floatingPanel = uiFactory2.createFloatingPanel(activity);
            if (floatingPanel != null) {
                return floatingPanel;
            }
        }

        return null;
    }

    /**
     * The instance factory's boolean tells whether it handled the size. The global factory is
     * called only when there is no instance factory or it returned false, and the global result is
     * ignored.
     */
    public void handleSurfaceSize(Context context, int width, int height) {
        if (uiFactory == null || !uiFactory.handleSurfaceSize(context, width, height)) {
            ShareUiFactory uiFactory = ShareGlobalConfig.getUiFactory();
            if (uiFactory != null) {
                uiFactory.handleSurfaceSize(context, width, height);
            }
        }
    }

    /**
     * Same handled-or-fall-through rule as handleSurfaceSize, with the rotation passed through to
     * both factories.
     */
    public void handleSurfaceSizeWithRotation(Context context, int width, int height,
                                                          int rotation) {
        if (uiFactory == null || !uiFactory.handleSurfaceSizeWithRotation(context, width, height, rotation)) {
            ShareUiFactory uiFactory = ShareGlobalConfig.getUiFactory();
            if (uiFactory != null) {
                uiFactory.handleSurfaceSizeWithRotation(context, width, height, rotation);
            }
        }
    }

    /**
     * 0 means no id. A non-zero id from the instance factory wins; otherwise the global factory's
     * non-zero id is used, and 0 is returned when neither gives one.
     */
    public int getChannelGroupId(ShareChannelGroup group) {
        if (uiFactory != null) {
            int id = uiFactory.getChannelGroupId(group);
            if (id != 0) {
                return id;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            int id = uiFactory2.getChannelGroupId(group);
            if (id != 0) {
                return id;
            }
        }

        return 0;
    }

    /**
     * The instance factory's name counts only when it is non-empty. The global factory's answer is
     * returned as is, even if empty or null, and "" comes back only when no global factory exists.
     */
    public String getChannelGroupName(ShareChannelGroup group) {
        if (uiFactory != null) {
            String name = uiFactory.getChannelGroupName(group);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }

        ShareUiFactory uiFactory2 = ShareGlobalConfig.getUiFactory();
        if (uiFactory2 != null) {
            return uiFactory2.getChannelGroupName(group);
        }

        return "";
    }

    /**
     * Both reportShare and doShare go to the action handler from the components, and nothing
     * happens when it is absent.
     */
    public void reportShare(ShareContent shareContent, String packageName, String activityName, String optionInfo) {
        if (shareEventListener != null) {
            shareEventListener.reportShare(shareContent, packageName, activityName, optionInfo);
        }
    }

    /**
     * doShare hands the caller's listener to the action handler. Without a handler the listener is
     * never called.
     */
    public void doShare(ShareContent shareContent, String packageName, String activityName, String optionInfo, ShareEventListener listener) {
        if (shareEventListener != null) {
            shareEventListener.doShare(shareContent, packageName, activityName, optionInfo, listener);
        }
    }

    /**
     * The four reporting methods forward to the event reporter and drop the event when none is
     * set.
     */
    public void reportEvent(String event, JSONObject params) {
        if (eventReporter != null) {
            eventReporter.reportEvent(event, params);
        }
    }

    public void reportCustom(Context context, String eventName, JSONObject extras, List<String> tagList, List<String> labelList) {
        if (eventReporter != null) {
            eventReporter.reportCustom(context, eventName, extras, tagList, labelList);
        }
    }

    public void reportEventInfo(String event, ShareEventInfo eventInfo) {
        if (eventReporter != null) {
            eventReporter.reportEventInfo(event, eventInfo);
        }
    }

    public void reportFailure(int errorLevel, String errorMsg, String stack) {
        if (eventReporter != null) {
            eventReporter.reportFailure(errorLevel, errorMsg, stack);
        }
    }

    /**
     * Without an image sender the callback is never invoked.
     */
    public void sendImage(String imagePath, ShareBounds bounds, ShareBufferCallback callback) {
        if (imageSender != null) {
            imageSender.sendImage(imagePath, bounds, callback);
        }
    }

    /**
     * Falls back to ShareExecutors when no executor was supplied, so the runnable is always handed
     * to some executor.
     */
    public void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            ShareExecutors.execute(runnable);
        }
    }

    /**
     * Returns null until setComponents supplies a share history.
     */
    public ShareHistory getShareHistory() {
        return shareHistory;
    }

    /**
     * Uses the global QR processor if one is set, otherwise the instance one. With neither, a
     * warning is logged and null is returned.
     */
    public String getQrDecodeStr(String qrCodePath) {
        if (getQrCodeProcessor() != null) {
            return getQrCodeProcessor().decode(qrCodePath);
        }
        ShareLogger2.warn(TAG, "getQrDecodeStr() is null");
        return null;
    }

    /**
     * The custom handler gets first claim on the result, and a true return ends handling.
     * Otherwise the result goes to the instance qrCodeProcessor field directly, not the
     * global-first lookup used by getQrDecodeStr.
     */
    public void handleActivityResult(Activity activityResult, String activityResultCode) {
        if (customShareHandler != null) {
            boolean result = customShareHandler.handleActivity(activityResult, activityResultCode);
            if (result) {
                return;
            }
        }
        if (qrCodeProcessor != null) {
            qrCodeProcessor.processActivity(activityResult, activityResultCode);
        }
    }

    /**
     * Passes the buffer with its offset and limit to the resolved watermark processor's
     * processFrame. With no processor, a warning is logged and null is returned.
     */
    public String getVideoWatermark(ByteBuffer resultByteBuffer, int offset, int limit) {
        if (getVideoWatermarkProcessor() != null) {
            return getVideoWatermarkProcessor().processFrame(resultByteBuffer, offset, limit);
        }
        ShareLogger2.warn(TAG, "getVideoWatermarkConfig() is null");
        return null;
    }

    /**
     * Uses the same global-first processor lookup as getVideoWatermark. Returns null and logs a
     * warning when no processor is available.
     */
    public String getVideoWatermarkConfig(String configureText) {
        if (getVideoWatermarkProcessor() != null) {
            return getVideoWatermarkProcessor().getConfig(configureText);
        }
        ShareLogger2.warn(TAG, "getVideoWatermarkConfig() is null");
        return null;
    }


    /**
     * ShareGlobalConfig's processor overrides the instance field, which is only a fallback. It is
     * resolved anew on each call.
     */
    private VideoWatermarkProcessor getVideoWatermarkProcessor() {
        VideoWatermarkProcessor videoWatermarkProcessor = ShareGlobalConfig.getVideoWatermarkProcessor();
        if (videoWatermarkProcessor == null) {
            videoWatermarkProcessor = watermarkProcessor;
        }
        return videoWatermarkProcessor;
    }

    /**
     * Same global-first rule as the watermark processor. The result is not stored, so a global
     * processor set later is picked up.
     */
    private QrCodeProcessor getQrCodeProcessor() {
        QrCodeProcessor qrCodeProcessor = ShareGlobalConfig.getQrCodeProcessor();
        if (qrCodeProcessor == null) {
            qrCodeProcessor = this.qrCodeProcessor;
        }
        return qrCodeProcessor;
    }

    /**
     * Returns the cached key when non-empty; otherwise it reads the flat share-info entry and
     * stores the result. A missing entry leaves null, so the lookup repeats on the next call.
     */
    public String getWechatKey() {
        if (!TextUtils.isEmpty(wechatKey)) {
            return wechatKey;
        }

        wechatKey = getPlatformValue("wechat");

        return wechatKey;
    }

    public String getQqKey() {
        if (!TextUtils.isEmpty(qqKey)) {
            return qqKey;
        }

        qqKey = getPlatformValue("qq");

        return qqKey;
    }

    /**
     * The flat-key getters below share this pattern: cache when non-empty, re-read the share-info
     * JSON otherwise.
     */
    public String getDouyinKey() {
        if (!TextUtils.isEmpty(douyinKey)) {
            return douyinKey;
        }

        douyinKey = getPlatformValue("douyin");
        return douyinKey;
    }

    public String getTiktokKey() {
        if (!TextUtils.isEmpty(tiktokKey)) {
            return tiktokKey;
        }

        tiktokKey = getPlatformValue("tiktok");
        return tiktokKey;
    }

    public String getDingdingKey() {
        if (!TextUtils.isEmpty(dingdingKey)) {
            return dingdingKey;
        }

        dingdingKey = getPlatformValue("dingding");
        return dingdingKey;
    }

    public String getMessengerKey() {
        if (!TextUtils.isEmpty(messengerKey)) {
            return messengerKey;
        }

        messengerKey = getPlatformValue("messenger");
        return messengerKey;
    }

    /**
     * Reads the "key" field of a nested platform object rather than a flat entry. For example, a
     * nested object {"key":"k1"} yields "k1", which is then cached. An empty value is stored in
     * the field but reported as null.
     */
    public String getWeiboKey() {
        if (!TextUtils.isEmpty(weiboKey)) {
            return weiboKey;
        }

        JSONObject jsonObject = getPlatformConfig("weibo");
        if (jsonObject != null) {
            weiboKey = jsonObject.optString("key");
            if (!TextUtils.isEmpty(weiboKey)) {
                return weiboKey;
            }
        }
        return null;
    }

    /**
     * Reads "direct_url" from the same nested object as getWeiboKey. Each field is cached on its
     * own, so one may be cached while another still re-reads.
     */
    public String getWeiboDirectUrl() {
        if (!TextUtils.isEmpty(weiboDirectUrl)) {
            return weiboDirectUrl;
        }

        JSONObject jsonObject = getPlatformConfig("weibo");
        if (jsonObject != null) {
            weiboDirectUrl = jsonObject.optString("direct_url");
            if (!TextUtils.isEmpty(weiboDirectUrl)) {
                return weiboDirectUrl;
            }
        }
        return null;
    }

    /**
     * Reads "scope" from the same nested object, with the same cache and null rules.
     */
    public String getWeiboScope() {
        if (!TextUtils.isEmpty(weiboScope)) {
            return weiboScope;
        }

        JSONObject jsonObject = getPlatformConfig("weibo");
        if (jsonObject != null) {
            weiboScope = jsonObject.optString("scope");
            if (!TextUtils.isEmpty(weiboScope)) {
                return weiboScope;
            }
        }
        return null;
    }

    public String getZhifubaoKey() {
        if (!TextUtils.isEmpty(zhifubaoKey)) {
            return zhifubaoKey;
        }

        zhifubaoKey = getPlatformValue("zhifubao");
        return zhifubaoKey;
    }

    public String getFeiliaoKey() {
        if (!TextUtils.isEmpty(feiliaoKey)) {
            return feiliaoKey;
        }

        feiliaoKey = getPlatformValue("feiliao");
        return feiliaoKey;
    }

    /**
     * Reads "key" from a nested platform object. getTwitterSecret reads "secret" from the same
     * object, and each caches independently.
     */
    public String getTwitterKey() {
        if (!TextUtils.isEmpty(twitterKey)) {
            return twitterKey;
        }

        JSONObject jsonObject = getPlatformConfig("twitter");
        if (jsonObject != null) {
            twitterKey = jsonObject.optString("key");
            if (!TextUtils.isEmpty(twitterKey)) {
                return twitterKey;
            }
        }
        return null;
    }

    /**
     * Returns null when the nested object is missing or its "secret" field is empty.
     */
    public String getTwitterSecret() {
        if (!TextUtils.isEmpty(twitterSecret)) {
            return twitterSecret;
        }

        JSONObject jsonObject = getPlatformConfig("twitter");
        if (jsonObject != null) {
            twitterSecret = jsonObject.optString("secret");
            if (!TextUtils.isEmpty(twitterSecret)) {
                return twitterSecret;
            }
        }
        return null;
    }

    public String getDuoshanKey() {
        if (!TextUtils.isEmpty(duoshanKey)) {
            return duoshanKey;
        }

        duoshanKey = getPlatformValue("duoshan");
        return duoshanKey;
    }

    /**
     * Reads "key" from a nested platform object. getToutiaoSource reads "source" from the same
     * object.
     */
    public String getToutiaoKey() {
        if (!TextUtils.isEmpty(toutiaoKey)) {
            return toutiaoKey;
        }

        JSONObject jsonObject = getPlatformConfig("toutiao");
        if (jsonObject != null) {
            toutiaoKey = jsonObject.optString("key");
            if (!TextUtils.isEmpty(toutiaoKey)) {
                return toutiaoKey;
            }
        }
        return null;
    }

    /**
     * Returns null when the nested object is missing or its "source" field is empty.
     */
    public String getToutiaoSource() {
        if (!TextUtils.isEmpty(toutiaoSource)) {
            return toutiaoSource;
        }

        JSONObject jsonObject = getPlatformConfig("toutiao");
        if (jsonObject != null) {
            toutiaoSource = jsonObject.optString("source");
            if (!TextUtils.isEmpty(toutiaoSource)) {
                return toutiaoSource;
            }
        }
        return null;
    }

    /**
     * Flat entry read, like the other getPlatformValue-based getters.
     */
    public String getFacebookKey() {
        if (!TextUtils.isEmpty(facebookKey)) {
            return facebookKey;
        }

        facebookKey = getPlatformValue("facebook");
        return facebookKey;
    }

    public CustomShareHandler getCustomShareHandler() {
        return customShareHandler;
    }

    /**
     * A non-null handler starts ShareConfigLoader's init. Passing null clears the handler without
     * that call. A remoteConfig already cached by getConfigValue is kept either way.
     */
    public void setCustomShareHandler(CustomShareHandler customShareHandler) {
        this.customShareHandler = customShareHandler;
        if (this.customShareHandler != null) {
            ShareConfigLoader.getInstance().init();
        }
    }

    /**
     * Reflects only setComponents, which can turn local share on but never off.
     */
    public boolean isUseLocalShare() {
        return useLocalShare;
    }

    /**
     * This is the flag copied from the components. It is distinct from the "enable_get_share_info"
     * config entry read by isEnableGetShareInfo.
     */
    public boolean isShareInfoEnabled() {
        return shareInfoEnabled;
    }

    public boolean isImageTokenShareEnabled() {
        return imageTokenShareEnabled;
    }
}
