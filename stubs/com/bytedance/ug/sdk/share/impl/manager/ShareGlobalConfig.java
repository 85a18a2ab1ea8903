/*
 * Stands in for the share SDK's process-wide overrides com.bytedance.ug.sdk.share.impl.manager.ShareGlobalConfig,
 * which ShareConfigManager prefers (or falls back to) over the components the host gave. Channel
 * and UI modules of the vendor SDK register them; the app has none of those modules, so nothing
 * is registered and every getter answers null.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.core.depend.QrCodeProcessor;
import com.bytedance.ug.sdk.share.core.depend.ShareChannelDispatcher;
import com.bytedance.ug.sdk.share.core.depend.ShareUiFactory;
import com.bytedance.ug.sdk.share.core.depend.VideoWatermarkProcessor;

public final class ShareGlobalConfig {

    private static ShareUiFactory uiFactory;
    private static VideoWatermarkProcessor videoWatermarkProcessor;
    private static QrCodeProcessor qrCodeProcessor;
    private static ShareChannelDispatcher channelDispatcher;

    private ShareGlobalConfig() {
    }

    public static ShareUiFactory getUiFactory() {
        return uiFactory;
    }

    public static VideoWatermarkProcessor getVideoWatermarkProcessor() {
        return videoWatermarkProcessor;
    }

    public static QrCodeProcessor getQrCodeProcessor() {
        return qrCodeProcessor;
    }

    public static ShareChannelDispatcher getChannelDispatcher() {
        return channelDispatcher;
    }
}
