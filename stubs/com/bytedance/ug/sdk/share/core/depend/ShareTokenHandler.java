/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareTokenHandler:
 * the host's share-token (text password) sharing and recognition.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareSimpleCallback;

public interface ShareTokenHandler {

    void shareToken(Activity activity, String[] channelArray, ShareContent content, ShareSimpleCallback callback);

    boolean handleToken(Context context, String token);
}
