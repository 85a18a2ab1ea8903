/*
 * Stands in for the share SDK's WeChat channel com.bytedance.ug.sdk.share.channel.wechat.provider.WeChatChannel
 * (obfuscated in the tree as provider.b_2 and its timeline twin provider.c_2, the parents of
 * keep/impl/WXShareImpl and WXTimelineShareImpl; WeChatChannelProvider.getChannel makes one): the
 * content becomes a WeChat OpenSDK SendMessageToWX request (web page, picture or text, by the
 * content type) to the chat or the timeline, by the content's channel group, sent with the WeChat
 * app id from ShareConfigManager.getWechatKey(). WeChat answers through the app's
 * wxapi.WXEntryActivity (BaseWXEntryActivity), which reads the channel and callback kept here in
 * ShareActivityVisibility. A share that cannot be sent is answered at once with status 10002.
 */
package com.bytedance.ug.sdk.share.channel.wechat.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.i;
import com.bytedance.ug.sdk.share.channel.ShareChannel;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.listener.ShareImageCallback;
import com.bytedance.ug.sdk.share.util.ShareLogger2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatChannel implements ShareChannel {

    private static final String TAG = "WeChatChannel";
    /**
     * Longest side of the thumbnail sent with a message, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    private final String appId = ShareConfigManager.getInstance().getWechatKey();
    private final IWXAPI api;

    public WeChatChannel(Context context) {
        api = TextUtils.isEmpty(appId) ? null : WXAPIFactory.createWXAPI(context, appId, true);
    }

    @Override
    public boolean isSupported(ShareContent content) {
        ShareChannelGroup group = content.getChannelGroup();
        return group == ShareChannelGroup.WX || group == ShareChannelGroup.WX_TIMELINE;
    }

    @Override
    public boolean canHandle(ShareContent content) {
        return isSupported(content) && isInstalled();
    }

    @Override
    public boolean isInstalled() {
        return api != null && api.isWXAppInstalled();
    }

    @Override
    public String getPackageName() {
        return WeChatChannelProvider.PACKAGE_NAME;
    }

    /**
     * True when the request went to WeChat (or, for a picture given by URL, once its loading has
     * started); the result then comes back through the content's event callback.
     */
    public boolean share(final ShareContent content) {
        if (!canHandle(content)) {
            ShareLogger2.warn(TAG, api == null ? "no WeChat app id configured"
                    : "WeChat is not installed or takes no " + content.getChannelGroup());
            ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
            return false;
        }
        api.registerApp(appId);
        final ShareChannelGroup group = content.getChannelGroup();
        if (content.getShareContentType() == i.IMAGE && content.getImageBitmap() == null
                && !TextUtils.isEmpty(content.getImageUrl())) {
            // ShareConfigManager calls onLoading when the loaded picture is unusable.
            ShareConfigManager.getInstance().loadImage(content.getImageUrl(), new ShareImageCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    send(content, group, bitmap);
                }

                @Override
                public void onLoading() {
                    ShareLogger2.warn(TAG, "picture could not be loaded: " + content.getImageUrl());
                    ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
                }
            });
            return true;
        }
        return send(content, group, content.getImageBitmap());
    }

    private boolean send(ShareContent content, ShareChannelGroup group, Bitmap bitmap) {
        WXMediaMessage message = new WXMediaMessage();
        i type = content.getShareContentType();
        if (type == i.H5) {
            message.mediaObject = new WXWebpageObject(content.getTargetUrl());
            message.title = content.getTitle();
            message.description = content.getText();
            if (bitmap != null) {
                message.thumbData = thumbData(bitmap);
            }
        } else if (type == i.IMAGE) {
            if (bitmap == null) {
                ShareLogger2.warn(TAG, "picture share without a picture");
                ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
                return false;
            }
            message.mediaObject = new WXImageObject(bitmap);
            message.thumbData = thumbData(bitmap);
        } else {
            // A text share may carry its words as title only.
            String text = TextUtils.isEmpty(content.getText()) ? content.getTitle() : content.getText();
            message.mediaObject = new WXTextObject(text);
            message.description = text;
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(type).toLowerCase() + System.currentTimeMillis();
        request.message = message;
        request.scene = group == ShareChannelGroup.WX_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // The WeChat entry activity answers the share in flight.
        ShareActivityVisibility state = ShareActivityVisibility.getInstance();
        state.setCurrentChannel(group);
        state.setEventCallback(content.getEventCallback());
        boolean sent = api.sendReq(request);
        if (!sent) {
            ShareLogger2.warn(TAG, "WeChat refused the request");
            state.reset();
            ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
        }
        return sent;
    }

    /**
     * The picture scaled to fit THUMB_SIZE and compressed as JPEG until it is within WeChat's
     * thumbnail limit.
     */
    private static byte[] thumbData(Bitmap bitmap) {
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap,
                Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > WXMediaMessage.THUMB_LENGTH_LIMIT && quality > 0);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        return data;
    }
}
