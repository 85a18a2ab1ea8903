/*
 * Stands in for the share SDK's component set com.bytedance.ug.sdk.share.core.depend.ShareComponents
 * and its Builder (obfuscated in the app as com.bytedance.ug.sdk.share.c.b.s / s.b_2): the host
 * parts and switches ShareConfigManager.setComponents takes over. The Builder sets the parts the
 * app supplies; the others stay null, which ShareConfigManager reads as "not supplied".
 */
package com.bytedance.ug.sdk.share.core.depend;

public class ShareComponents {

    private BitmapLoader bitmapLoader;
    private ShareTokenHandler tokenHandler;
    private ShareConfigSource configSource;
    private ShareHttpClient httpClient;
    private TaskExecutor executor;
    private ShareHistory shareHistory;
    private DeviceInfoProvider deviceInfoProvider;
    private ActivityProvider activityProvider;
    private ShareActionHandler actionHandler;
    private QrCodeProcessor qrCodeProcessor;
    private VideoWatermarkProcessor watermarkProcessor;
    private ShareImageSender imageSender;
    private ShareChannelDispatcher channelDispatcher;
    private ShareEventReporter eventReporter;
    private ShareUiFactory uiFactory;
    private ShareInterceptor interceptor;
    private PreferenceProvider preferenceProvider;
    private boolean useLocalShare;
    private boolean shareInfoEnabled;
    private boolean imageTokenShareEnabled;

    private ShareComponents() {
    }

    public BitmapLoader getBitmapLoader() {
        return bitmapLoader;
    }

    public ShareTokenHandler getTokenHandler() {
        return tokenHandler;
    }

    public ShareConfigSource getConfigSource() {
        return configSource;
    }

    public ShareHttpClient getHttpClient() {
        return httpClient;
    }

    public TaskExecutor getExecutor() {
        return executor;
    }

    public ShareHistory getShareHistory() {
        return shareHistory;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public ActivityProvider getActivityProvider() {
        return activityProvider;
    }

    public ShareActionHandler getActionHandler() {
        return actionHandler;
    }

    public QrCodeProcessor getQrCodeProcessor() {
        return qrCodeProcessor;
    }

    public VideoWatermarkProcessor getWatermarkProcessor() {
        return watermarkProcessor;
    }

    public ShareImageSender getImageSender() {
        return imageSender;
    }

    public ShareChannelDispatcher getChannelDispatcher() {
        return channelDispatcher;
    }

    public ShareEventReporter getEventReporter() {
        return eventReporter;
    }

    public ShareUiFactory getUiFactory() {
        return uiFactory;
    }

    public ShareInterceptor getInterceptor() {
        return interceptor;
    }

    public PreferenceProvider getPreferenceProvider() {
        return preferenceProvider;
    }

    /**
     * Local share mode: ShareConfigManager then logs verbosely and shows the SDK's toasts.
     */
    public boolean isUseLocalShare() {
        return useLocalShare;
    }

    public boolean isShareInfoEnabled() {
        return shareInfoEnabled;
    }

    public boolean isImageTokenShareEnabled() {
        return imageTokenShareEnabled;
    }

    public static class Builder {

        private final ShareComponents components = new ShareComponents();

        public Builder setDeviceInfoProvider(DeviceInfoProvider deviceInfoProvider) {
            components.deviceInfoProvider = deviceInfoProvider;
            return this;
        }

        public Builder setConfigSource(ShareConfigSource configSource) {
            components.configSource = configSource;
            return this;
        }

        public Builder setHttpClient(ShareHttpClient httpClient) {
            components.httpClient = httpClient;
            return this;
        }

        public Builder setBitmapLoader(BitmapLoader bitmapLoader) {
            components.bitmapLoader = bitmapLoader;
            return this;
        }

        public Builder setUseLocalShare(boolean useLocalShare) {
            components.useLocalShare = useLocalShare;
            return this;
        }

        public Builder setShareInfoEnabled(boolean shareInfoEnabled) {
            components.shareInfoEnabled = shareInfoEnabled;
            return this;
        }

        public Builder setImageTokenShareEnabled(boolean imageTokenShareEnabled) {
            components.imageTokenShareEnabled = imageTokenShareEnabled;
            return this;
        }

        public ShareComponents build() {
            return components;
        }
    }
}
