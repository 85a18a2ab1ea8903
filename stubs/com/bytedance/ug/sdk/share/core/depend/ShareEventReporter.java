/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareEventReporter:
 * the host's analytics sink for the SDK's events.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareEventInfo;

import org.json.JSONObject;

import java.util.List;

public interface ShareEventReporter {

    void reportEvent(String event, JSONObject params);

    void reportCustom(Context context, String eventName, JSONObject extras, List<String> tagList, List<String> labelList);

    void reportEventInfo(String event, ShareEventInfo eventInfo);

    void reportFailure(int errorLevel, String errorMsg, String stack);
}
