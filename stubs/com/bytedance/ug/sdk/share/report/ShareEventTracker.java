/*
 * Stands in for the share SDK's share tracker com.bytedance.ug.sdk.share.report.ShareEventTracker,
 * as far as flow/ShareStarter uses it: the content was shown ("exposed"), its channel was chosen,
 * and the share was sent. Each becomes an event (through ShareEventSender) carrying the content's
 * channel, type, source, scene and panel type; the event names are this stand-in's own.
 */
package com.bytedance.ug.sdk.share.report;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareEventTracker {

    private ShareEventTracker() {
    }

    public static void trackExposed(ShareContent content) {
        send("ug_sdk_share_exposed", content, null);
    }

    public static void trackChannelClick(ShareContent content, boolean direct) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("is_direct", direct ? 1 : 0);
        } catch (JSONException e) {
            ShareLogger2.error(e.toString());
        }
        send("ug_sdk_share_channel_click", content, extra);
    }

    public static void trackShareResult(ShareContent content, JSONObject extra) {
        send("ug_sdk_share_result", content, extra);
    }

    private static void send(String event, ShareContent content, JSONObject extra) {
        if (content == null) {
            return;
        }
        ShareEventSender.sendEvent(event, 0, null, ShareIntentUtils.getShareExtra(content), null, extra);
    }
}
