/*
 * Stands in for the share SDK's dispatcher com.bytedance.ug.sdk.share.internal.action.ShareDispatcher
 * and the WeChat channel behind it (the vendor's channel modules are not in the app): flow/ShareStarter
 * calls dispatch with the content to send. WX and WX_TIMELINE contents become a WeChat OpenSDK
 * SendMessageToWX request (web page, picture or text, by the content type) sent with the WeChat
 * app id from ShareConfigManager.getWechatKey(). WeChat answers through the app's
 * wxapi.WXEntryActivity (BaseWXEntryActivity), which reads the channel and callback kept here in
 * ShareActivityVisibility. A share that cannot be sent is answered at once with status 10002.
 */
package com.bytedance.ug.sdk.share.internal.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.i;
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

public final class ShareDispatcher {

    private static final String TAG = "ShareDispatcher";
    /**
     * Longest side of the thumbnail sent with a message, in pixels.
     */
    private static final int THUMB_SIZE = 150;

    private ShareDispatcher() {
    }

    /**
     * True when the request went to WeChat (or, for a picture given by URL, once its loading has
     * started); the result then comes back through the content's event callback.
     */
    public static boolean dispatch(Activity activity, final ShareContent content) {
        if (activity == null || content == null) {
            return false;
        }
        final ShareChannelGroup group = content.getChannelGroup();
        if (group != ShareChannelGroup.WX && group != ShareChannelGroup.WX_TIMELINE) {
            ShareLogger2.warn(TAG, "no channel to send to: " + group);
            ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
            return false;
        }
        String appId = ShareConfigManager.getInstance().getWechatKey();
        if (TextUtils.isEmpty(appId)) {
            ShareLogger2.warn(TAG, "no WeChat app id configured");
            ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
            return false;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            ShareLogger2.warn(TAG, "WeChat is not installed");
            ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
            return false;
        }
        api.registerApp(appId);

        if (content.getShareContentType() == i.IMAGE && content.getImageBitmap() == null
                && !TextUtils.isEmpty(content.getImageUrl())) {
            // ShareConfigManager calls onLoading when the loaded picture is unusable.
            ShareConfigManager.getInstance().loadImage(content.getImageUrl(), new ShareImageCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    send(api, content, group, bitmap);
                }

                @Override
                public void onLoading() {
                    ShareLogger2.warn(TAG, "picture could not be loaded: " + content.getImageUrl());
                    ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
                }
            });
            return true;
        }
        return send(api, content, group, content.getImageBitmap());
    }

    private static boolean send(IWXAPI api, ShareContent content, ShareChannelGroup group, Bitmap bitmap) {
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
