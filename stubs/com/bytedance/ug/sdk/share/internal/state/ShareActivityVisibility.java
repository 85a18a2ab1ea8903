/*
 * Stands in for the share SDK's share-state singleton com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility
 * (the tree imports it from four packages: internal.state, internal.manager, impl.manager,
 * impl.lifecycle; this is the one class). It holds the application context, and the channel and
 * callback of the share in flight, so that the WeChat entry activity (BaseWXEntryActivity) can hand
 * WeChat's answer to the callback of the share that asked. fetchShareInfo stands in for the
 * vendor's share-info service: there is none here, so it reports "finished, nothing loaded".
 */
package com.bytedance.ug.sdk.share.internal.state;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.listener.ShareEventCallback;
import com.bytedance.ug.sdk.share.listener.ShareInfoCallback;

import org.json.JSONObject;

public class ShareActivityVisibility {

    private static final ShareActivityVisibility INSTANCE = new ShareActivityVisibility();

    private Context context;
    private volatile ShareChannelGroup channelGroup;
    private volatile ShareEventCallback eventCallback;
    private int visibility;

    private ShareActivityVisibility() {
    }

    public static ShareActivityVisibility getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context of {@code context}.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setCurrentChannel(ShareChannelGroup channelGroup) {
        this.channelGroup = channelGroup;
    }

    public ShareChannelGroup getChannelGroup() {
        return channelGroup;
    }

    public void setEventCallback(ShareEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public ShareEventCallback getEventCallback() {
        return eventCallback;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Forgets the share in flight once its answer was delivered.
     */
    public void reset() {
        channelGroup = null;
        eventCallback = null;
    }

    public void fetchShareInfo(String source, String scene, String targetUrl, ShareContent content,
                               JSONObject extras, ShareInfoCallback callback) {
        if (callback != null) {
            callback.onLoadFinish();
        }
    }
}
