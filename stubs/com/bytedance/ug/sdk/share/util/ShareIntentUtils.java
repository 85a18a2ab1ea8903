/*
 * Stands in for the share SDK's share helpers com.bytedance.ug.sdk.share.util.ShareIntentUtils, as far
 * as flow/ShareStarter uses them: prepareShareContent settles the content type when the caller gave
 * none; appendShareParams sets the link that goes out (the vendor's own link parameters are not
 * known, so the link goes as given); getShareExtra describes the content for tracking.
 */
package com.bytedance.ug.sdk.share.util;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.i;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareIntentUtils {

    private ShareIntentUtils() {
    }

    /**
     * Without a content type, a link makes a web page, a picture an image, anything else text.
     */
    public static void prepareShareContent(ShareContent content) {
        if (content == null || content.getShareContentType() != null) {
            return;
        }
        if (!TextUtils.isEmpty(content.getTargetUrl())) {
            content.setShareContentType(i.H5);
        } else if (content.getImageBitmap() != null || !TextUtils.isEmpty(content.getImageUrl())) {
            content.setShareContentType(i.IMAGE);
        } else {
            content.setShareContentType(i.TEXT);
        }
    }

    public static void appendShareParams(ShareContent content, String targetUrl) {
        if (content != null) {
            content.setTargetUrl(targetUrl);
        }
    }

    public static JSONObject getShareExtra(ShareContent content) {
        JSONObject extra = new JSONObject();
        if (content == null) {
            return extra;
        }
        try {
            if (content.getChannelGroup() != null) {
                extra.put("channel", content.getChannelGroup().getChannelName());
            }
            if (content.getShareContentType() != null) {
                extra.put("share_type", content.getShareContentType().name().toLowerCase());
            }
            extra.put("source", content.getSource());
            extra.put("scene", content.getScene());
            extra.put("panel_type", content.getPanelType());
            extra.put("share_status", content.getShareStatus());
        } catch (JSONException e) {
            ShareLogger2.error(e.toString());
        }
        return extra;
    }
}
