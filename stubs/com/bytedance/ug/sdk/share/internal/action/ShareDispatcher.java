/*
 * Stands in for the share SDK's dispatcher com.bytedance.ug.sdk.share.internal.action.ShareDispatcher
 * (the vendor's channel registry is not in the app): flow/ShareStarter calls dispatch with the
 * content to send, and the content's channel group picks the channel entry the SDK keeps for it,
 * keep/impl/WXShareImpl (WeChat chat) or WXTimelineShareImpl (WeChat timeline), which sends it
 * (channel/wechat/provider/WeChatChannel). A group without a channel is answered at once with
 * status 10002.
 */
package com.bytedance.ug.sdk.share.internal.action;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.keep.impl.WXShareImpl;
import com.bytedance.ug.sdk.share.keep.impl.WXTimelineShareImpl;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

public final class ShareDispatcher {

    private static final String TAG = "ShareDispatcher";

    private ShareDispatcher() {
    }

    /**
     * True when the request went to WeChat (or, for a picture given by URL, once its loading has
     * started); the result then comes back through the content's event callback.
     */
    public static boolean dispatch(Activity activity, ShareContent content) {
        if (activity == null || content == null) {
            return false;
        }
        ShareChannelGroup group = content.getChannelGroup();
        if (group == ShareChannelGroup.WX) {
            return new WXShareImpl(activity).share(content);
        }
        if (group == ShareChannelGroup.WX_TIMELINE) {
            return new WXTimelineShareImpl(activity).share(content);
        }
        ShareLogger2.warn(TAG, "no channel to send to: " + group);
        ShareResponse.notifyShareResult(ShareResponse.STATUS_FAILED, content);
        return false;
    }
}
